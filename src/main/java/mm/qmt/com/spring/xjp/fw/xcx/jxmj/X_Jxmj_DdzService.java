package mm.qmt.com.spring.xjp.fw.xcx.jxmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class X_Jxmj_DdzService extends P_DdzService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "吉祥麻将-微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "djl_test_jj";
		init(roomTitle,roomSubtitle);		

		// Applied after init() has run with the titles. Only the height differs from the other 540
		// rooms.
		frameHeight = 540;//屏幕高度
	}

}
