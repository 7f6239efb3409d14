/*
 * Sets the four-player labels and extra info after the parent's onCreate, passes them to
 * setupTasks, and then sets frameHeight.
 */
package mm.qmt.com.spring.xjp.fw.xcx.bfgdy;

import mm.qmt.com.spring.xjp.bse.p1gay.P1_Gdypop_w4Service;

public class X_Bfgdy_GdypopService extends P1_Gdypop_w4Service
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "边锋干瞪眼-微信小程序";
		roomSubtitle = "干瞪眼4人5张";
		extraInfo = "oc_jj_ddz";

		setupTasks(roomTitle, roomSubtitle);
		
		frameHeight = 648;		
	}
}
