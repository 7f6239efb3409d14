/*
 * Configures a three-player, 17-card Dou Dizhu room: it runs the base onCreate, sets room labels,
 * passes them to init, and sets frame height to 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.jxmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Jxmj_DdzService extends P_DdzService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "吉祥麻将";
		roomSubtitle="斗地主3人17张";	
		extraInfo="djl_test_jj";
		init(roomTitle,roomSubtitle);
		frameHeight =540;
		}	
}
