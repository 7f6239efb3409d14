/*
 * Sets up the inherited three-player, 16-card Run Fast service for this room, with card-count
 * detection run before the panels are built.
 */
package mm.qmt.com.spring.xjp.fw.appts.xymj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Xymj_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "心悦麻将";
        roomSubtitle = "跑的快3人16张";
        extraInfo = "djl_test_jj";
        // Runs before initPanels, so whatever it sets is in place when the panels are created.
        detectCardCount();
        initPanels(roomTitle,roomSubtitle);
        frameHeight = 540;
    }
}
