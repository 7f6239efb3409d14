/*
 * Creation hook that sets the room strings and tag, then calls initRecognizers; frameHeight is 540
 * here and is set after that call.
 */
package mm.qmt.com.spring.xjp.fw.app.wlp2;

import mm.qmt.com.spring.xjp.bse.p2.P2_Py27Service;

public class C_Wl_Py27Service extends P2_Py27Service {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "刨幺4人27张";
		this.extraInfo = "djl_test_jj";

		this.initRecognizers(this.roomTitle, this.roomSubtitle);
		this.frameHeight=540;
	}
}
