/*
 * Labels an inherited four-player, 27-card Shuang Kou service with the partner's hand shown.
 */
package mm.qmt.com.spring.xjp.fw.appd.yhl;

import mm.qmt.com.spring.xjp.bse.p2r2.P2_Skmp27Service;

public class C_Yhl_Skmp27Service extends P2_Skmp27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "玉海楼";
        roomSubtitle = "双扣4人27张-对家明牌";
        extraInfo = "oc_yhl_sk";
        // This runs before frameHeight is changed to 720.
        init(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
