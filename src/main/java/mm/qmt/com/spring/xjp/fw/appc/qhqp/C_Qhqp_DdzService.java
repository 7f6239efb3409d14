/*
 * After the parent setup, sets the room labels and extra info, passes both labels to init, then
 * sets frame height to 540.
 */
package mm.qmt.com.spring.xjp.fw.appc.qhqp;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

public class C_Qhqp_DdzService extends P_DdzSpe2Service {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "情怀棋牌";
		roomSubtitle = "斗地主3人17张";
		extraInfo = "oc_qhqphn";
		init(roomTitle, roomSubtitle);
		frameHeight = 540;
	}

}
