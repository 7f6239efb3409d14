/*
 * Labels an inherited three-player, 16-card Pao De Kuai service, then builds its panels.
 */
package mm.qmt.com.spring.xjp.fw.appe.qhdmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Qhdmj_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();
        // This title differs from the one the Dou Dizhu service in this package uses.
        roomTitle = "上燕秦皇岛麻将";
        roomSubtitle = "跑的快3人16张";
        extraInfo = "djl_test_jj";
        // Card-count detection runs before the panels are built.
        detectCardCount();
        initPanels(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
