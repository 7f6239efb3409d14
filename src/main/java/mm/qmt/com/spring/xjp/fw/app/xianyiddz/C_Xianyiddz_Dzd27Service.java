/*
 * Sets the room strings and tag on creation, then calls initRecognizers and sets frameHeight to
 * 720.
 */
package mm.qmt.com.spring.xjp.fw.app.xianyiddz;

import mm.qmt.com.spring.xjp.bse.p2.P2_Dzd27Service;

public class C_Xianyiddz_Dzd27Service extends P2_Dzd27Service {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "闲逸";
		this.roomSubtitle = "打炸弹4人27张";
		this.extraInfo = "oc_xianyi_dzd";

		this.initRecognizers(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
