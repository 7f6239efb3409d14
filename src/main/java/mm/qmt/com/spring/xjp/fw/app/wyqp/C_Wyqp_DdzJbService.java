/*
 * On creation, overrides the inherited room title, subtitle and tag, then calls init and sets
 * frameHeight.
 */
package mm.qmt.com.spring.xjp.fw.app.wyqp;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

public class C_Wyqp_DdzJbService extends P_DdzSpe2Service {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "网易棋牌";
		this.roomSubtitle = "斗地主3人17张-金币场";
		this.extraInfo = "djl_test_jj";

		this.init(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
