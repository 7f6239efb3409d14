/*
 * The parent's onCreate runs first, then the labels and extraInfo are set, detectCardCount runs,
 * initPanels gets the labels, and frameHeight is set to 720, in that order.
 */
package mm.qmt.com.spring.xjp.fw.appc.gxpdk;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Gxpdk_PdkService extends P_PdkService{
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="珙县跑的快";
        roomSubtitle="跑的快3人16张";
        extraInfo="djl_test_jj";
        detectCardCount();
        initPanels(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
