/*
 * Runs the parent setup, then sets the room labels and extra info. It calls init with both labels
 * and finally sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.xlmjgd;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

public class C_Xlmjgd_DdzService extends P_DdzSpe2Service {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "闲来麻将广东地区";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "djl_test_jj";
		init(roomTitle, roomSubtitle);
		frameHeight = 720;
	}

}
