/*
 * Sets the Doudizhu room labels and extra info, passes the labels to init, and then sets
 * frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.xcx.douqi;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class X_Douqi_DdzService extends P_DdzService
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "斗棋-微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "oc_wx";
		init(roomTitle, roomSubtitle);

		frameHeight = 720;		
	}
}
