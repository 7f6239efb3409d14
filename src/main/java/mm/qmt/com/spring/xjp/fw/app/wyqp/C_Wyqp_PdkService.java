/*
 * On creation, sets the room strings and tag, runs detectCardCount before initPanels, and sets
 * frameHeight last.
 */
package mm.qmt.com.spring.xjp.fw.app.wyqp;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Wyqp_PdkService extends P_PdkService {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle="网易棋牌";
		this.roomSubtitle="跑的快3人16张";
		this.extraInfo="djl_test_jj";

		this.detectCardCount();
		this.initPanels(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
