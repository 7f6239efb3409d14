/*
 * Gives the Doudizhu base its room title, subtitle and extra info, calls init with the labels, and
 * sets frameHeight.
 */
package mm.qmt.com.spring.xjp.fw.xcx.cyddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class X_Cyddz_DdzService extends P_DdzService
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "禅游斗地主-微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "oc_ttddz";
		init(roomTitle, roomSubtitle);

		frameHeight = 720;		
	}
}
