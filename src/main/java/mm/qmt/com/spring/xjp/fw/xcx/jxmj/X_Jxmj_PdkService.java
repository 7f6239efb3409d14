package mm.qmt.com.spring.xjp.fw.xcx.jxmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class X_Jxmj_PdkService extends P_PdkService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "吉祥麻将-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "djl_test_jj";
		// Same order as the other three-player PDK rooms: fields first, then detectCardCount, then
		// initPanels.
		detectCardCount();
		initPanels(roomTitle,roomSubtitle);		

		frameHeight = 540;//屏幕高度
	}

}
