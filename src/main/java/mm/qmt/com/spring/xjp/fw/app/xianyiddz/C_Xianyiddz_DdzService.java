/*
 * After the parent's onCreate, replaces the room title, subtitle and tag, and calls init with the
 * title and subtitle.
 */
package mm.qmt.com.spring.xjp.fw.app.xianyiddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Xianyiddz_DdzService extends P_DdzService {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "闲逸";
		this.roomSubtitle = "斗地主3人17张";
		this.extraInfo = "djl_test_jj";

		this.init(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
