package mm.qmt.com.spring.xjp.fw.xcx.jsmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class X_Jsmj_DdzService extends P_DdzService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "决胜麻将-微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "djl_test_jj";
		init(roomTitle,roomSubtitle);		

		// Set last, after init(). This room uses 540, where some sibling rooms use 720.
		frameHeight = 540;//屏幕高度
	}

}
