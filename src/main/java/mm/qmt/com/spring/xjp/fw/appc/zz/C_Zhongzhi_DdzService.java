/*
 * After the parent setup, assigns the room labels and extra info and calls init with them. Frame
 * height is then set to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.zz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Zhongzhi_DdzService extends P_DdzService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "中至麻将";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "djl_test_jj";
		init(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
