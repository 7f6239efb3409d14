package mm.qmt.com.spring.xjp.fw.xcx.kxpdk;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkSpeService;

/*
 * 开心跑的快3人
 * 
 */
public class X_Kxpdk_PdkService extends P_PdkSpeService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "开心跑的快-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "djl_test_jj";
		// detectRoundMode runs after extraInfo is assigned, so it sees this room's value and not
		// the base one.
		detectRoundMode();
		initComponents(roomTitle,roomSubtitle);

		frameHeight = 540;//屏幕高度
	}

}
