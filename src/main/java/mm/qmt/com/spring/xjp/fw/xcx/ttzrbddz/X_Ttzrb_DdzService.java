package mm.qmt.com.spring.xjp.fw.xcx.ttzrbddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

/* 天天斗地主真人版 */
public class X_Ttzrb_DdzService extends P_DdzService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "天天斗地主真人版-微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "oc_ttddz";
		// Receives the title pair just assigned. extraInfo is also set before this call.
		init(roomTitle,roomSubtitle);		

		frameHeight = 540;//屏幕高度
	}

}
