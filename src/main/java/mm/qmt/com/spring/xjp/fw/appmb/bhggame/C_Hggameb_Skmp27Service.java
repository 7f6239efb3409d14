/*
 * Configures the partner-hand-shown Shuangkou variant, four players and 27 cards, under a
 * different title: it runs the base onCreate, sets labels, calls initPanels, sets height 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.bhggame;

import mm.qmt.com.spring.xjp.bse.p2mb.P2_Skmp27MbspeService;

public class C_Hggameb_Skmp27Service extends P2_Skmp27MbspeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏-新版本";
		roomSubtitle="双扣4人27张对家明牌";	
		extraInfo="oc_hggame";
		initPanels(roomTitle,roomSubtitle);		
		frameHeight = 720;
		}	
}
