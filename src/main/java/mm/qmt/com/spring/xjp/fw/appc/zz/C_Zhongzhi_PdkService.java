/*
 * After the parent setup, assigns the labels and extra info and calls detectCardCount. It then
 * builds panels from the labels and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.zz;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Zhongzhi_PdkService extends P_PdkService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "中至麻将";
		roomSubtitle = "跑的快3人16张_扇形出牌";
		extraInfo = "djl_test_jj";
		detectCardCount();
		initPanels(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
