/*
 * Labels an inherited four-player, 27-card Da Zhadan service, then builds its recognizers.
 */
package mm.qmt.com.spring.xjp.fw.appd.lhdzd;

import mm.qmt.com.spring.xjp.bse.p2.P2_Dzd27Service;

public class C_Lhdzd_DzdService extends P2_Dzd27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "莲花打炸弹";
        roomSubtitle = "打炸弹4人27张";
        extraInfo = "djl_test_jj";
        // The recognizers are built before frameHeight is changed to 720.
        initRecognizers(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
