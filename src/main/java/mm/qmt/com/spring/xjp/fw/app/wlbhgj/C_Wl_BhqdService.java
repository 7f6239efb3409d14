/*
 * Sets the parent service's room title, subtitle and tag on creation, then runs initTasks with the
 * title and subtitle.
 */
package mm.qmt.com.spring.xjp.fw.app.wlbhgj;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_qdbhService;

public class C_Wl_BhqdService extends P4_Bh_qdbhService {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "青岛保皇5人43张";
		this.extraInfo = "ocr_wl_bh";

		this.initTasks(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
