/*
 * After the parent's onCreate, sets the labels and extraInfo, runs detectRoundMode before
 * initComponents takes the labels, then sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.pppdk;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkSpeService;

public class C_Pppdk_PdkService extends P_PdkSpeService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="皮皮跑的快";
        roomSubtitle="跑的快3人16张";
        extraInfo="djl_test_jj";
        detectRoundMode();
        initComponents(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
