/*
 * Configures a four-player, 25-card Sankouyi room: it runs the base onCreate first, then sets room
 * labels, passes them to initTasks, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.bhggame;

import mm.qmt.com.spring.xjp.bse.p2mb.P2_Sky25MbSpeService;

public class C_Hggameb_Sky25Service extends P2_Sky25MbSpeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏-新竖版";
		roomSubtitle="三扣一4人25张";	
		extraInfo="oc_hggame";
		
		initTasks(roomTitle,roomSubtitle);
		
		frameHeight = 720;
		}	
}
