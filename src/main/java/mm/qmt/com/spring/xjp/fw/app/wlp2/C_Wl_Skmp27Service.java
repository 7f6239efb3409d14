/*
 * Creation hook that sets the room strings and tag on the parent, then calls init with the title
 * and subtitle.
 */
package mm.qmt.com.spring.xjp.fw.app.wlp2;

import mm.qmt.com.spring.xjp.bse.p2r2.P2_Skmp27Service;

public class C_Wl_Skmp27Service extends P2_Skmp27Service {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "双扣4人27张-对家明牌";
		this.extraInfo = "djl_test_jj";

		this.init(this.roomTitle, this.roomSubtitle);
		this.frameHeight=540;
	}
}
