/*
 * Reuses the three-player Doudizhu base with its own title and extra info, then calls init and
 * sets frameHeight.
 */
package mm.qmt.com.spring.xjp.fw.xcx.bfgdy;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class X_Bfgdy_DdzService extends P_DdzService
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "边锋干瞪眼-微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "oc_wx";
		init(roomTitle, roomSubtitle);

		frameHeight = 720;		
	}
}
