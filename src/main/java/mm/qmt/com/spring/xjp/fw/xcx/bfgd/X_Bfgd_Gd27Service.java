package mm.qmt.com.spring.xjp.fw.xcx.bfgd;

import mm.qmt.com.spring.xjp.bse.p2.P2_Gd27Service;

public class X_Bfgd_Gd27Service extends P2_Gd27Service
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "边锋掼蛋-微信小程序";
		roomSubtitle = "掼蛋4人27张";
		extraInfo = "oc_jj_ddz";
		// The title and subtitle must be assigned before initRecognizers, which takes them as arguments.
		initRecognizers(roomTitle, roomSubtitle);
		
		frameHeight = 720;
	}
}
