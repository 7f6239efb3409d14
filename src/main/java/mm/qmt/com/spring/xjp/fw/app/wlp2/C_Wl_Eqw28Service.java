/*
 * On creation, sets the room strings and tag, calls initComponents with the title and subtitle,
 * then sets frameHeight to 540.
 */
package mm.qmt.com.spring.xjp.fw.app.wlp2;

import mm.qmt.com.spring.xjp.bse.p2r3.P2_Eqw28Service;

public class C_Wl_Eqw28Service extends P2_Eqw28Service {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "二七王-3人28张";
		this.extraInfo = "djl_test_jj";

		this.initComponents(this.roomTitle, this.roomSubtitle);
		this.frameHeight=540;
	}
}
