package mm.qmt.com.spring.xjp.fw.xcx.tuyou;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

/**
 * 途游跑的快
 *
 */
public class X_Tuyou_PdkService extends P_PdkService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "途游斗地主-微信小程序";
		roomSubtitle = "跑的快3人16张";
		extraInfo = "oc_wx";
		// The title is the DDZ room name while the subtitle is PDK. Both reach initPanels as
		// assigned here.
		detectCardCount();
		initPanels(roomTitle,roomSubtitle);		

		frameHeight = 540;//屏幕高度
	}

}
