package mm.qmt.com.spring.xjp.fw.xcx.ggyx;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzCutService;

/*
 * 哥哥斗地主
 */
public class X_Gg_DdzService extends P_DdzCutService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "哥哥斗地主-微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "oc_jj_ddz";
		// Must stay after the assignments above, or it receives whatever super.onCreate() left in
		// the fields.
		init(roomTitle,roomSubtitle);		

		frameHeight = 720;//屏幕高度
	}

}
