/*
 * Configures a four-player, 27-card Liangbang room with a different title: it runs the base
 * onCreate, sets labels, calls initRecognizers, and sets height 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.bhggame;

import mm.qmt.com.spring.xjp.bse.p2.P2_Lb27SpeService;

public class C_Hggameb_Lb27Service extends P2_Lb27SpeService{
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏-新版本";
		roomSubtitle="两帮4人27张";	
		extraInfo="oc_hggame";
		initRecognizers(roomTitle,roomSubtitle);
		
		frameHeight = 720;
		}	
}
