/*
 * Configures a two-player, 17-card Dou Dizhu room: it runs the base onCreate, sets room labels,
 * builds panels from them, and sets a 540 frame height.
 */
package mm.qmt.com.spring.xjp.fw.appts.jxmj;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;

public class C_Jxmj_DdzErService extends P_DdzErService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "吉祥麻将";
		roomSubtitle="斗地主2人17张";	
		extraInfo="djl_test_jj";
		createPanels(roomTitle,roomSubtitle);
		frameHeight = 540;
		}	
}
