/*
 * Configures a P_DdzSpe2Service subclass: after the base onCreate it sets the room strings, passes
 * title and subtitle to init, then sets frameHeight to 648.
 */
package mm.qmt.com.spring.xjp.fw.xcx.zz.gpq;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

/**
 * 中至赣牌圈
 */
public class X_Zz_Gpq_DdzService extends P_DdzSpe2Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "中至赣牌圈-微信小程序";
        roomSubtitle = "斗地主3人17张";
        extraInfo = "oc_xdqp";
        init(roomTitle, roomSubtitle);
        frameHeight = 648;
    }
}
