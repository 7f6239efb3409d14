/*
 * Labels an inherited two-player, 27-card Shuang Kou service, then initializes it.
 */
package mm.qmt.com.spring.xjp.fw.appd.yhl;

import mm.qmt.com.spring.xjp.bse.p2r2.P2_SkEr27Service;

public class C_Yhl_SkEr27Service extends P2_SkEr27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "玉海楼";
        roomSubtitle = "双扣2人27张";
        extraInfo = "oc_yhl_sk";
        // This runs before frameHeight is changed to 720.
        init(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
