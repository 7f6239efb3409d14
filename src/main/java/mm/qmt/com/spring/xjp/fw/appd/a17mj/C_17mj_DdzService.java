/*
 * After the parent setup, sets the room labels and extra info and calls init with both labels.
 * Frame height is set to 720 last.
 */
package mm.qmt.com.spring.xjp.fw.appd.a17mj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

public class C_17mj_DdzService extends P_DdzSpe2Service {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "17麻将";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "djl_test_jj";
		init(roomTitle, roomSubtitle);
		frameHeight = 720;
	}

}
