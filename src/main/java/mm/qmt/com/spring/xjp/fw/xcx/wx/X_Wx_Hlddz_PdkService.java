/*
 * Configures a P_PdkService subclass: after the base onCreate it sets the room strings, calls
 * detectCardCount, calls initPanels with the title pair and finally sets frameHeight to 540.
 */
package mm.qmt.com.spring.xjp.fw.xcx.wx;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

/**
 * 微信欢乐斗地主
 */
public class X_Wx_Hlddz_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "微信欢乐斗地主-微信小程序";
        roomSubtitle = "跑的快3人16张";
        extraInfo = "oc_wx";
        detectCardCount();
        initPanels(roomTitle, roomSubtitle);
        frameHeight = 540;
    }
}
