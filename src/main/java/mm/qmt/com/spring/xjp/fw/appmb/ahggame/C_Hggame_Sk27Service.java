/*
 * Configures a four-player, 27-card Shuangkou room: it runs the base onCreate, sets room labels,
 * hands them to initPanels, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.ahggame;

import mm.qmt.com.spring.xjp.bse.p2mb.P2_Sk27MbSpeService;

public class C_Hggame_Sk27Service extends P2_Sk27MbSpeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏";
		roomSubtitle="双扣4人27张";	
		extraInfo="oc_hggame";
		initPanels(roomTitle,roomSubtitle);		
		frameHeight = 720;
		}	
}
