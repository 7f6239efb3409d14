/*
 * Configures a four-player, 27-card Paoyao room: it runs the base onCreate, sets room labels,
 * hands them to initRecognizers, and sets frame height to 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.jxmj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Py27Service;

public class C_Jxmj_Py27Service extends P2_Py27Service {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "吉祥麻将";
		roomSubtitle="刨幺4人27张";	
		extraInfo="djl_test_jj";
		initRecognizers(roomTitle,roomSubtitle);
		frameHeight = 540;
		}	
}
