/*
 * Labels an inherited two-player, 16-card Pao De Kuai service, then prepares its workers.
 */
package mm.qmt.com.spring.xjp.fw.appd.bflyqp;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErService;

public class C_Bflyqp_PdkErService extends P_PdkErService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "边锋老友棋牌";
        roomSubtitle = "跑的快2人16张";
        extraInfo = "djl_test_jj";
        // Mode detection runs before the workers are built, and frameHeight is set after both.
        detectGameMode();
        initWorkers(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
