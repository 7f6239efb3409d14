/*
 * Runs the parent's onCreate, sets the labels and extraInfo, calls detectCardCount ahead of
 * initPanels with the labels, and sets frameHeight to 540 rather than 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.bjd;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Bjd_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="白金岛";
        roomSubtitle="跑的快3人16张";
        extraInfo="djl_test_jj";
        detectCardCount();
        initPanels(roomTitle, roomSubtitle);
        frameHeight=540;
    }
}
