/*
 * Configures a three-player, 17-card Dou Dizhu room: after the base onCreate runs, it sets room
 * labels, passes them to initWorkers, then sets a 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.appmb.ahggame;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzMbSpeService;

public class C_Hggame_DdzService extends P_DdzMbSpeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏";
		roomSubtitle="斗地主3人17张";	
		extraInfo="oc_hggame";
		initWorkers(roomTitle,roomSubtitle);
		
		frameHeight = 720;
		}	
}
