package mm.qmt.com.spring.xjp.fw.xcx.tuyou;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

/*
 * 途游斗地主
 */
public class X_Tuyou_DdzService  extends P_DdzService {

	@Override
	public void onCreate() {
		super.onCreate();
		
		roomTitle = "途游斗地主-微信小程序";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "oc_wx";
		// Called after all three fields are set. frameHeight still follows it.
		init(roomTitle,roomSubtitle);		
		
		frameHeight = 540;//屏幕高度
	}
}
