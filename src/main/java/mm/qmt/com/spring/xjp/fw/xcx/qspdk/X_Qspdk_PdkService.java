package mm.qmt.com.spring.xjp.fw.xcx.qspdk;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

/**
 * 牵手跑的快
 *
 */
public class X_Qspdk_PdkService extends P_PdkService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "牵手跑的快-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "oc_wx";
		// Runs before initPanels, so whatever it sets is already there when the panels are built.
		detectCardCount();
		initPanels(roomTitle,roomSubtitle);		

		frameHeight = 540;//屏幕高度
	}

}
