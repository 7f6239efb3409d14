/*
 * Extends the higher-tier Doudizhu base, sets room labels and extra info, calls init with them,
 * then sets frameHeight.
 */
package mm.qmt.com.spring.xjp.fw.xcx.bfddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzHighService;

public class X_Bfddz_DdzService extends P_DdzHighService
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "边锋斗地主_微信小程序";
		roomSubtitle = "好友斗地主3人17张";
		extraInfo = "djl_test_jj";
		init(roomTitle, roomSubtitle);

		frameHeight = 720;
	}
}
