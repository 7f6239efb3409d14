/*
 * Configures a three-player, 17-card Dou Dizhu room with a different title: it runs the base
 * onCreate, sets labels, calls initWorkers, then sets height 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.bhggame;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzMbSpeService;

public class C_Hggameb_DdzService extends P_DdzMbSpeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏-新竖版";
		roomSubtitle="斗地主3人17张";	
		extraInfo="oc_hggame";
		initWorkers(roomTitle,roomSubtitle);
		
		frameHeight = 720;
		}	
}
