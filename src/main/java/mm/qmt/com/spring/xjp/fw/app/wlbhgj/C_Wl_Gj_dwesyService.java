/*
 * Sets the room title, subtitle and tag after the parent's onCreate, then passes the title and
 * subtitle to init.
 */
package mm.qmt.com.spring.xjp.fw.app.wlbhgj;

import mm.qmt.com.spring.xjp.bse.p4r6.P4_Gj_dwesyService;

public class C_Wl_Gj_dwesyService extends P4_Gj_dwesyService {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "够级-大王二杀一-6人33张";
		this.extraInfo = "ocr_wl_bh";

		this.init(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
