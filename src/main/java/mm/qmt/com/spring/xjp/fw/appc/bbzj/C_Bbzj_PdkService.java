/*
 * After the parent's onCreate, sets the labels and extraInfo, runs detectCardCount before
 * initPanels gets the labels, then sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.bbzj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Bbzj_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="宝宝浙江";
        roomSubtitle="跑的快3人16张";
        extraInfo="oc_bbmj";
        detectCardCount();
        initPanels(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
