/*
 * After the parent's onCreate, sets the labels and extraInfo, calls detectRoundMode before
 * initComponents receives the labels, and sets frameHeight to 540.
 */
package mm.qmt.com.spring.xjp.fw.appc.bjdmjq;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkSpeService;

public class C_Bjdmjq_PdkService extends P_PdkSpeService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="白金岛麻将圈";
        roomSubtitle="跑的快3人16张";
        extraInfo="djl_test_jj";
        detectRoundMode();
        initComponents(roomTitle, roomSubtitle);
        frameHeight=540;
    }
}
