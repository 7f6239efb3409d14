package mm.qmt.com.spring.xjp.fw.xcx.bfddz;

import mm.qmt.com.spring.xjp.bse.p2.P2_Ddz25Service;

public class X_Bfddz_DdzSr25Service extends P2_Ddz25Service
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "边锋斗地主_微信小程序";
		roomSubtitle = "斗地主4人25张";
		extraInfo = "djl_test_jj";
		initComponents(roomTitle, roomSubtitle);

		// Set after initComponents, so initComponents still works with the inherited value.
		frameHeight = 648;
	}
}
