/*
 * After the parent creation, sets labels and extra info, runs detectCardCount, builds panels from
 * the labels and sets a 540 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.dymj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Dymj_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "东游麻将";
        this.roomSubtitle = "跑的快3人16张";
        this.extraInfo = "oc_dtmj_ddz";

        // Sits after the field assignments and before initPanels; keep that order when adding
        // steps.
        detectCardCount();
        initPanels(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 540;
    }
}
