/*
 * Configures a four-player, 27-card Shuangkou room with a different title: it runs the base
 * onCreate, sets labels, calls initPanels, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.bhggame;

import mm.qmt.com.spring.xjp.bse.p2mb.P2_Sk27MbSpeService;

public class C_Hggameb_Sk27Service extends P2_Sk27MbSpeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏-新竖版";
		roomSubtitle="双扣4人27张";	
		extraInfo="oc_hggame";
		initPanels(roomTitle,roomSubtitle);		
		frameHeight = 720;
		}	
}
