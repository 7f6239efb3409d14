/*
 * Sets up the inherited three-player, 17-card Dou Dizhu service with this room's title, subtitle
 * and extra info string, and a frame height of 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.xdqp;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Xd_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "兴动棋牌";
        roomSubtitle = "斗地主3人17张";
        extraInfo = "oc_xdqp";
        init(roomTitle,roomSubtitle);
        frameHeight = 540;
    }
}
