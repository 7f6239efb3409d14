package mm.qmt.com.spring.xjp.fw.xcx.qspdk;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErKuaiService;

/*
 * 牵手跑的快2人
 *
 */
public class X_Qspdk_PdkErService extends P_PdkErKuaiService{

	@Override
	public void onCreate() {
		super.onCreate();

		roomTitle = "牵手跑的快-微信小程序";
		roomSubtitle = "跑的快2人16张";
		extraInfo = "oc_wx";
		// Called once roomTitle and roomSubtitle are set and before initRecognizers takes them.
		updateTitle();
		initRecognizers(roomTitle,roomSubtitle);

		frameHeight = 540;//屏幕高度
	}

}
