/*
 * Labels an inherited two-player, 17-card Dou Dizhu service, then builds its panels.
 */
package mm.qmt.com.spring.xjp.fw.appd.bflyqp;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;

public class C_Bflyqp_DdzErService extends P_DdzErService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "边锋老友棋牌";
        roomSubtitle = "斗地主2人17张";
        extraInfo = "djl_test_jj";
        // This runs with the inherited frameHeight, which is replaced just afterwards.
        createPanels(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
