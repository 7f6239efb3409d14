/*
 * Configures a three-player, 16-card Paodekuai room: after the base onCreate, it sets labels,
 * calls detectCardCount before initPanels, then sets frame height to 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.jxmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Jxmj_PdkService extends P_PdkService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "吉祥麻将";
		roomSubtitle="跑的快3人16张";	
		extraInfo="djl_test_jj";
		detectCardCount();
		initPanels(roomTitle,roomSubtitle);		
		frameHeight = 540;
		}	
}
