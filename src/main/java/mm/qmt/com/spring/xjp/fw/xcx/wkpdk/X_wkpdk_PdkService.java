package mm.qmt.com.spring.xjp.fw.xcx.wkpdk;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

/**
 * 微壳跑的快
 *
 */
public class X_wkpdk_PdkService extends P_PdkService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "微壳跑的快-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "oc_wx";
		detectCardCount();
		initPanels(roomTitle,roomSubtitle);		

		// Assigned after initPanels. This PDK room uses 720, where the other PDK rooms use 540.
		frameHeight = 720;//屏幕高度
	}

}
