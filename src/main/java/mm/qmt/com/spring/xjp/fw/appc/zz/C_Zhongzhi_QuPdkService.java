/*
 * Runs the parent setup, then sets the labels and extra info. It calls detectCardCountShape before
 * initPanels with the labels and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.zz;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkQuService;

public class C_Zhongzhi_QuPdkService extends P_PdkQuService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "中至麻将";
		roomSubtitle = "跑的快3人16张_扇形出牌";
		extraInfo = "djl_test_jj";
		detectCardCountShape();
		initPanels(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
