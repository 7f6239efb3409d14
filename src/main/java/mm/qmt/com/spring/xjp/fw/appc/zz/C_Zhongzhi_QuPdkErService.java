/*
 * After the parent setup, assigns the labels and extra info and calls updateTitle. It then passes
 * the labels to initRecognizers and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.zz;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErQuService;

public class C_Zhongzhi_QuPdkErService extends P_PdkErQuService {

	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "中至麻将";
		roomSubtitle = "跑的快2人16张_扇形出牌";
		extraInfo = "djl_test_jj";
		updateTitle();
		initRecognizers(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
