/*
 * After the parent setup, assigns the room labels and extra info and builds panels from the
 * labels. Frame height is then set to 648.
 */
package mm.qmt.com.spring.xjp.fw.appc.qqhlddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzBaiService;

public class C_Qqhlddz_DdzService extends P_DdzBaiService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "QQ游戏欢乐斗地主腾讯";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "oc_wx";
		initPanels(roomTitle, roomSubtitle);
		frameHeight = 648;
	}
}
