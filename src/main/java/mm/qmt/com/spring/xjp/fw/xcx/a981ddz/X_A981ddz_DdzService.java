/*
 * Sets up the room after the parent's onCreate: assigns labels and extra info, calls init, then
 * sets frameHeight.
 */
package mm.qmt.com.spring.xjp.fw.xcx.a981ddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class X_A981ddz_DdzService extends P_DdzService
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "981斗地主_微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "djl_test_jj";
		init(roomTitle, roomSubtitle);
		
		frameHeight = 720;
	}
}
