package mm.qmt.com.spring.xjp.fw.xcx.douqi;

import mm.qmt.com.spring.xjp.bse.p2.P2_Cydg27Service;

public class X_Douqi_Cydg27Service extends P2_Cydg27Service
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "斗棋-微信小程序";
		roomSubtitle = "崇阳打拱4人27张";
		extraInfo = "oc_douqi";
		// Title and subtitle must be assigned before this call, since createWorkers receives them.
		createWorkers(roomTitle, roomSubtitle);
		
		frameHeight = 720;
	}
}
