/*
 * Configures a P_PdkService subclass on creation: base onCreate, room strings, detectCardCount,
 * initPanels with title and subtitle, then a frameHeight of 720 set after the panels.
 */
package mm.qmt.com.spring.xjp.fw.xcx.xyddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

/**
 闲逸斗地主跑的快
 */
public class X_Xyddz_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "闲逸斗地主-微信小程序";
        roomSubtitle = "跑的快3人16张";
        extraInfo = "djl_test_jj";
        detectCardCount();
        initPanels(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
