/*
 * Sets the room strings and frame height for a P_PdkBaiService subclass when it is created.
 */
package mm.qmt.com.spring.xjp.fw.xcx.zjpdk;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkBaiService;

/**
 * 指尖跑的快
 */
public class X_Zjpdk_PdkService extends P_PdkBaiService {

    /**
     * The base is P_PdkBaiService, and detectCardCount runs before initPanels.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "指尖跑的快-微信小程序";
        roomSubtitle = "跑的快3人16张";
        extraInfo = "oc_ttddz";

        detectCardCount();
        // Receives the strings assigned just above, so moving those assignments below this call
        // would pass the earlier values.
        initPanels(roomTitle, roomSubtitle);
        frameHeight = 540;
    }

}
