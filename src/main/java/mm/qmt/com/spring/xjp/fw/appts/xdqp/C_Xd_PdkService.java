/*
 * Sets up the inherited three-player, 16-card Run Fast service for this room, with card-count
 * detection run before the panels are built.
 */
package mm.qmt.com.spring.xjp.fw.appts.xdqp;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Xd_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "兴动棋牌";
        roomSubtitle = "跑的快3人16张";
        extraInfo = "oc_xdqp";
        // Runs before initPanels, so whatever it sets is in place when the panels are created.
        detectCardCount();
        initPanels(roomTitle,roomSubtitle);
        frameHeight = 540;
    }
}
