/*
 * Sets up the inherited three-player, 17-card coin Dou Dizhu service with this room's title,
 * subtitle and extra info string, and a frame height of 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.xdqp;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

public class C_Xd_DdzJbService extends P_DdzSpe2Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "兴动棋牌";
        roomSubtitle = "金币斗地主3人17张";
        extraInfo = "oc_xdqp";
        init(roomTitle,roomSubtitle);
        frameHeight = 540;
    }
}
