/*
 * Labels an inherited three-player, 16-card Pao De Kuai service, then builds its panels.
 */
package mm.qmt.com.spring.xjp.fw.appd.bflyqp;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Bflyqp_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "边锋老友棋牌";
        roomSubtitle = "跑的快3人16张";
        extraInfo = "djl_test_jj";
        // Card-count detection runs before the panels are built, and frameHeight is set after
        // both.
        detectCardCount();
        initPanels(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
