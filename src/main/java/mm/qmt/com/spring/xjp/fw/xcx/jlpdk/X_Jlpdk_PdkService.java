package mm.qmt.com.spring.xjp.fw.xcx.jlpdk;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class X_Jlpdk_PdkService extends P_PdkService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "久乐跑的快-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "djl_test_jj";
		// Runs after extraInfo is set and before initPanels. The assignments and this call keep
		// that order.
		detectCardCount();
		initPanels(roomTitle,roomSubtitle);		

		frameHeight = 540;//屏幕高度
	}

}
