/*
 * Sets up the inherited two-player, 17-card Dou Dizhu service with this room's labels, then builds
 * its panels and sets a frame height of 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.xdqp;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;

public class C_Xd_DdzErService extends P_DdzErService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "兴动棋牌";
        roomSubtitle = "斗地主2人17张";
        extraInfo = "oc_xdqp";
        createPanels(roomTitle,roomSubtitle);
        frameHeight = 540;
    }
}
