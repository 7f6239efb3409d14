/*
 * Sets the labels, calls detectRoundMode, then initComponents with the labels, and sets
 * frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.xcx.douqi;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkSpeService;

public class X_Douqi_PdkService extends P_PdkSpeService
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "斗棋-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "djl_test_jj";
		// Runs after extraInfo is assigned and before initComponents.
		detectRoundMode();

		initComponents(roomTitle, roomSubtitle);

		frameHeight = 720;		
	}
}
