/*
 * After the parent setup, assigns the labels and extra info and runs detectCardCount. It then
 * builds panels from the labels and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.qqhlddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Qqhlddz_PdkService extends P_PdkService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "QQ游戏欢乐斗地主腾讯";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "djl_test_jj";
		detectCardCount();
		initPanels(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
