/*
 * Runs the parent's creation, sets fixed room strings and a tag, calls initTasks, and sets
 * frameHeight to 540.
 */
package mm.qmt.com.spring.xjp.fw.app.wlp2;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27Service;

public class C_Wl_Sk27Service extends P2_Sk27Service {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "双扣4人27张";
		this.extraInfo = "djl_test_jj";

		this.initTasks(this.roomTitle, this.roomSubtitle);
		this.frameHeight=540;
	}
}
