/*
 * At creation, assigns the room strings and tag, calls detectCardCount, then calls initPanels with
 * the title and subtitle, and sets frameHeight.
 */
package mm.qmt.com.spring.xjp.fw.app.xianyiddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Xianyiddz_PdkService extends P_PdkService {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "闲逸";
		this.roomSubtitle = "跑的快3人16张";
		this.extraInfo = "djl_test_jj";

		this.detectCardCount();
		this.initPanels(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
