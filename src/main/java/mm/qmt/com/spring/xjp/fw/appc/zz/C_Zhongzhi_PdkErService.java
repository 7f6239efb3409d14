/*
 * Runs the parent setup and sets the labels and extra info. It calls detectGameMode, then
 * initWorkers with the labels, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.zz;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErService;

public class C_Zhongzhi_PdkErService extends P_PdkErService {

	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "中至麻将";
		roomSubtitle = "跑的快2人16张";
		extraInfo = "djl_test_jj";
		detectGameMode();
		initWorkers(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
