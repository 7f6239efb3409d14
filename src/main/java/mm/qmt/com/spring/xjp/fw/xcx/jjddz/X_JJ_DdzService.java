package mm.qmt.com.spring.xjp.fw.xcx.jjddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class X_JJ_DdzService extends P_DdzService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "JJ-微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "djl_test_jj";
		init(roomTitle,roomSubtitle);		

		// Assigned after init() has already run, so init() cannot see this 540 value.
		frameHeight = 540;//屏幕高度
	}

}
