package mm.qmt.com.spring.xjp.fw.xcx.ggyx;

import mm.qmt.com.spring.xjp.bse.p2r5.P2_Dda21Service;

/*
 * 哥哥斗地主21张
 */
public class X_Gg_Dda21Service extends P2_Dda21Service{

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "哥哥斗地主-微信小程序";
		roomSubtitle = "打大A-5人21张";
		extraInfo = "oc_jj_ddz";
		// Runs after the three assignments above, so the helpers receive this room's title and
		// subtitle.
		initHelpers(roomTitle,roomSubtitle);	

		frameHeight = 720;//屏幕高度
	}

}
