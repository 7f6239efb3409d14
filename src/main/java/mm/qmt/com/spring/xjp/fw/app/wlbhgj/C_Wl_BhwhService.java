/*
 * Creation hook that sets the room strings and tag, then calls initTasks, then sets frameHeight.
 */
package mm.qmt.com.spring.xjp.fw.app.wlbhgj;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_whbhService;

public class C_Wl_BhwhService extends P4_Bh_whbhService {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "威海保皇5人33张";
		this.extraInfo = "ocr_wl_bh";

		this.initTasks(this.roomTitle, this.roomSubtitle);
		// Assigned after initTasks, so that call still reads the earlier value.
		this.frameHeight=720;
	}
}
