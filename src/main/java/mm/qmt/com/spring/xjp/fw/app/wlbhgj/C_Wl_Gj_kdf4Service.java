/*
 * Runs the parent's onCreate first, then replaces the room title, subtitle and tag before calling
 * init.
 */
package mm.qmt.com.spring.xjp.fw.app.wlbhgj;

import mm.qmt.com.spring.xjp.bse.p4r6.P4_Gj_kdf4Service;

public class C_Wl_Gj_kdf4Service extends P4_Gj_kdf4Service {
	@Override
	public void onCreate() {
		// Runs first, so the assignments below come after the parent's own setup.
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "够级-开点发4-6人33张";
		this.extraInfo = "ocr_wl_bh";

		this.init(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
