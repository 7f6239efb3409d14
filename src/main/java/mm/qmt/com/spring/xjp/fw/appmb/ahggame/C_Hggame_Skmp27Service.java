/*
 * Configures the four-player, 27-card Shuangkou variant with the partner's hand shown: it runs the
 * base onCreate, sets labels, calls initPanels, and sets height 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.ahggame;

import mm.qmt.com.spring.xjp.bse.p2mb.P2_Skmp27MbspeService;

public class C_Hggame_Skmp27Service extends P2_Skmp27MbspeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏";
		roomSubtitle="双扣4人27张对家明牌";	
		extraInfo="oc_hggame";
		initPanels(roomTitle,roomSubtitle);		
		frameHeight = 720;
		}	
}
