/*
 * Configures the inherited service at creation by setting the room title, subtitle and tag first,
 * then calling initTasks.
 */
package mm.qmt.com.spring.xjp.fw.app.wlbhgj;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_wfbhService;

public class C_Wl_BhwfService extends P4_Bh_wfbhService {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "潍坊保皇5人40张";
		this.extraInfo = "ocr_wl_bh";

		// Needs the two strings assigned just above.
		this.initTasks(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
