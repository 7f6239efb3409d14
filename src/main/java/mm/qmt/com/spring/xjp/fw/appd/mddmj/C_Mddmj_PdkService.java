/*
 * Labels an inherited three-player, 16-card Pao De Kuai service, then builds its panels.
 */
package mm.qmt.com.spring.xjp.fw.appd.mddmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkQuService;

public class C_Mddmj_PdkService extends P_PdkQuService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "米多多麻将";
        roomSubtitle = "跑的快3人16张";
        extraInfo = "djl_test_jj";
        // Card-count detection runs first, and frameHeight is set only after the panels exist.
        detectCardCount();
        initPanels(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
