package mm.qmt.com.spring.xjp.fw.xcx.jjddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class X_JJ_PdkService extends P_PdkService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "JJ-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "djl_test_jj";
		detectCardCount();
		// Takes the title pair assigned just above, so those assignments must stay before this
		// call.
		initPanels(roomTitle,roomSubtitle);		

		frameHeight = 540;//屏幕高度
	}

}
