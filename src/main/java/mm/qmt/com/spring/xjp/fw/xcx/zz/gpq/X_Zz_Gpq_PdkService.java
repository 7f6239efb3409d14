/*
 * Sets the room strings and frame height for a P_PdkSpeService subclass when it is created.
 */
package mm.qmt.com.spring.xjp.fw.xcx.zz.gpq;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkSpeService;

/**
 * 中至赣牌圈
 */
public class X_Zz_Gpq_PdkService extends P_PdkSpeService {

    /**
     * Extends P_PdkSpeService, and detectRoundMode runs before initComponents.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "中至赣牌圈-微信小程序";
        roomSubtitle = "跑的快3人16张";
        extraInfo = "oc_jsmj";

        detectRoundMode();
        // Reads the title and subtitle assigned above, so those assignments have to stay ahead of
        // this call.
        initComponents(roomTitle, roomSubtitle);
        frameHeight = 540;
    }
}
