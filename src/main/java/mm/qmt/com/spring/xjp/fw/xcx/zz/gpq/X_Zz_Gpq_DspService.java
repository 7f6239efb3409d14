/*
 * Configures a P3_DspService subclass: after the base onCreate it sets the room strings, passes
 * title and subtitle to initHelpers, then sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.xcx.zz.gpq;

import mm.qmt.com.spring.xjp.bse.p3.P3_DspService;

/**
 *中至赣牌圈
 */
public class X_Zz_Gpq_DspService extends P3_DspService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "中至赣牌圈-微信小程序";
        roomSubtitle = "打三狗4人40张";
        extraInfo = "oc_jj_ddz";
        initHelpers(roomTitle, roomSubtitle);
        frameHeight = 720;
    }

}
