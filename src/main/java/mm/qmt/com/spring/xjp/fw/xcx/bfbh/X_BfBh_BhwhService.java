package mm.qmt.com.spring.xjp.fw.xcx.bfbh;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_whbhService;

public class X_BfBh_BhwhService extends P4_Bh_whbhService
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "边锋保皇-微信小程序";
		roomSubtitle = "威海保皇5人33张";
		extraInfo = "ocr_wl_bh";
		// initTasks receives the strings assigned just above, so keep them before this call.
		initTasks(roomTitle, roomSubtitle);
		
		frameHeight = 720;
	}
}
