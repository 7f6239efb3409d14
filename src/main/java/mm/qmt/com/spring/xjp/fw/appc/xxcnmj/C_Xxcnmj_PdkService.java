/*
 * Runs the parent setup and assigns the room labels and extra info. It calls detectCardCount, then
 * initPanels with the labels, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.xxcnmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Xxcnmj_PdkService extends P_PdkService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "小闲川南麻将";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "djl_test_jj";
		detectCardCount();
		initPanels(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
