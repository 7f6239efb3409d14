/*
 * After the parent setup, sets the room labels and extra info and hands the labels to
 * createPanels. Frame height 720 is assigned last.
 */
package mm.qmt.com.spring.xjp.fw.appc.xlmjgd;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;

public class C_Xlmjgd_DdzErService extends P_DdzErService {

	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "闲来麻将广东地区";
		roomSubtitle = "斗地主2人17张";
		extraInfo = "djl_test_jj";
		createPanels(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
