/*
 * Configures a two-player, 17-card Dou Dizhu room: after the base onCreate runs, it sets title,
 * subtitle and extra info, builds panels, then sets a 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.appmb.ahggame;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErMbSpeService;

public class C_Hggame_DdzErService extends P_DdzErMbSpeService{
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏";
		roomSubtitle="斗地主2人17张";	
		extraInfo="oc_hggame";
		createPanels(roomTitle,roomSubtitle);
		
		frameHeight = 720;
		}	
}
