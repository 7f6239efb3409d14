/*
 * Configures a P_DdzService subclass: after the base onCreate it sets the room strings, passes
 * title and subtitle to init, and only then sets frameHeight to 540.
 */
package mm.qmt.com.spring.xjp.fw.xcx.wx;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

/**
 * 微信欢乐斗地主
 */
public class X_Wx_Hlddz_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "微信欢乐斗地主-微信小程序";
        roomSubtitle = "斗地主3人17张";
        extraInfo = "djl_test_jj";
        init(roomTitle, roomSubtitle);
        frameHeight = 540;
    }
}
