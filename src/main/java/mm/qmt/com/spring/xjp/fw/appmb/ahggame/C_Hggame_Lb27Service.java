/*
 * Configures a four-player, 27-card Liangbang room: it runs the base onCreate, sets room labels,
 * hands them to initRecognizers, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.ahggame;

import mm.qmt.com.spring.xjp.bse.p2.P2_Lb27SpeService;

public class C_Hggame_Lb27Service extends P2_Lb27SpeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏";
		roomSubtitle="两帮4人27张";
		extraInfo="oc_hggame";
		initRecognizers(roomTitle,roomSubtitle);

		frameHeight = 720;
	}
}
