/*
 * Sets the labels and extra info, calls detectCardCount, then initPanels with the labels, and sets
 * frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.xcx.cyddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class X_Cyddz_PdkService extends P_PdkService
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "禅游斗地主-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "oc_ttddz";
		
		detectCardCount();

		// Runs after detectCardCount.
		initPanels(roomTitle, roomSubtitle);

		frameHeight = 720;		
	}
}
