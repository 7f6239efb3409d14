/*
 * Applies labels and extra info after the parent creation, runs detectCardCount, builds panels
 * from the labels and sets a 540 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.jj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_JJ_PdkService extends P_PdkService {
    @Override
    public void onCreate(){
        super.onCreate();
        this.roomTitle = "JJ";
        this.roomSubtitle = "跑的快3人16张";
        this.extraInfo = "djl_test_jj";

        // Placed after the labels and before initPanels; keep this order intact.
        detectCardCount();
        initPanels(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 540;
    }
}
