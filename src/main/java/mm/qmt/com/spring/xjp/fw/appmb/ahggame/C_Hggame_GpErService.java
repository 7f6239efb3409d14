/*
 * Configures a two-player, 17-card Guanpai room: it runs the base onCreate, sets room labels,
 * hands them to initRecognizers, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.ahggame;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_GpErMbSpeService;

public class C_Hggame_GpErService extends P_GpErMbSpeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏";
		roomSubtitle="关牌2人17张";
		extraInfo="oc_hggame";
		initRecognizers(roomTitle,roomSubtitle);

		frameHeight = 720;
	}
}
