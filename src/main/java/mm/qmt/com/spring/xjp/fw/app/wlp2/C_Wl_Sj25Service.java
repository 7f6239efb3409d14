/*
 * After the parent's onCreate, assigns the room strings and tag, calls initTasks, then sets
 * frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.app.wlp2;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sj25Service;

public class C_Wl_Sj25Service extends P2_Sj25Service {
	@Override
	public void onCreate() {
		super.onCreate();

		this.roomTitle = "微乐";
		this.roomSubtitle = "升级4人25张";
		this.extraInfo = "djl_test_jj";

		this.initTasks(this.roomTitle, this.roomSubtitle);
		this.frameHeight=720;
	}
}
