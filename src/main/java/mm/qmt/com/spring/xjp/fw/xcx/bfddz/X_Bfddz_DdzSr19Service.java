package mm.qmt.com.spring.xjp.fw.xcx.bfddz;

import mm.qmt.com.spring.xjp.bse.p2.P2_Ddz19Service;

public class X_Bfddz_DdzSr19Service extends P2_Ddz19Service
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "边锋斗地主_微信小程序";
		roomSubtitle = "斗地主4人19张";
		extraInfo = "djl_test_jj";
		createWorkers(roomTitle, roomSubtitle);

		// Assigned after createWorkers, so createWorkers still reads the previous frameHeight.
		frameHeight = 540;
	}
}
