package mm.qmt.com.spring.xjp.fw.xcx.ggyx;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkSpeService;

/*
 * 哥哥斗地主
 */
public class X_Gg_PdkService extends P_PdkSpeService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "哥哥斗地主-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "oc_gg";
		// Runs after extraInfo is assigned and before initComponents, so the room-specific fields
		// are in place first.
		detectRoundMode();
		initComponents(roomTitle,roomSubtitle);

		frameHeight = 540;//屏幕高度
	}

}
