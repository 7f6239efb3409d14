/*
 * Assigns the room strings and tag after the parent's onCreate, then calls initTasks with the
 * title and subtitle.
 */
package mm.qmt.com.spring.xjp.fw.app.wyqp;

import mm.qmt.com.spring.xjp.bse.p1.r5.P1_ZgzService;

public class C_Wyqp_ZgzService extends P1_ZgzService {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "网易棋牌";
		this.roomSubtitle = "扎股子5人10张";
		this.extraInfo = "djl_test_jj";

		this.initTasks(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
