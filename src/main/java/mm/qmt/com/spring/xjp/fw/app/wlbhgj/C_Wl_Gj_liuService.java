/*
 * Configures the parent at creation with fixed room strings and a tag, then calls initDetectors,
 * then sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.app.wlbhgj;

import mm.qmt.com.spring.xjp.bse.p6r6.P6_Gj_liu2Service;

public class C_Wl_Gj_liuService extends P6_Gj_liu2Service {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "够级-6副牌-6人51张";
		this.extraInfo = "ocr_wl_bh";

		this.initDetectors(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
