/*
 * Creation hook that sets the room strings and tag, then calls initComponents, then sets
 * frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.app.xianyiddz;

import mm.qmt.com.spring.xjp.bse.p2.P2_Ddz25Service;

public class C_Xianyiddz_Ddz25Service extends P2_Ddz25Service {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "闲逸";
		this.roomSubtitle = "斗地主4人25张";
		this.extraInfo = "djl_test_jj";

		// Reads the title and subtitle assigned just above.
		this.initComponents(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
