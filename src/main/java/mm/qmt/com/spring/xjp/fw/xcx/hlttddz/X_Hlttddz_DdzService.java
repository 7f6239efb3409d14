package mm.qmt.com.spring.xjp.fw.xcx.hlttddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class X_Hlttddz_DdzService extends P_DdzService {

	@Override
	public void onCreate() {
		// Base setup runs first. The fields below are assigned afterwards, so they override any
		// values it sets.
		super.onCreate();
		
		roomTitle = "欢乐天天斗地主_微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "djl_test_jj";
		init(roomTitle,roomSubtitle);		

		frameHeight = 720;//屏幕高度
	}

}
