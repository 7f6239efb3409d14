/*
 * Configures a four-player, 27-card Paoyao room: it runs the base onCreate, sets room labels,
 * hands them to initRecognizers, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appts.kele;

import mm.qmt.com.spring.xjp.bse.p2.P2_Py27Service;

public class C_Kele_Py27Service extends P2_Py27Service {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "科乐麻将";
		roomSubtitle="刨幺4人27张";	
		extraInfo="djl_test_jj";
		initRecognizers(roomTitle,roomSubtitle);
		frameHeight = 720;
		}	
}
