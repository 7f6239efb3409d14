/*
 * Runs the parent setup, then assigns the labels and extra info. It builds panels through
 * createPanels with those labels and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.zz;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;

public class C_Zhongzhi_DdzErService extends P_DdzErService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "中至麻将";
		roomSubtitle = "斗地主2人17张";
		extraInfo = "djl_test_jj";
		createPanels(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
