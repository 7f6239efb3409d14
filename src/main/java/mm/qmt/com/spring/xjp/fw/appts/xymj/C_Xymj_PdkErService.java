/*
 * Sets up the inherited two-player, 16-card Run Fast service for this room, with game-mode
 * detection run before the workers start and a frame height of 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.xymj;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErService;

public class C_Xymj_PdkErService extends P_PdkErService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "心悦麻将";
        roomSubtitle = "跑的快2人16张";
        extraInfo = "djl_test_jj";
        // Runs before initWorkers, so the detected mode is in place when the workers are created.
        detectGameMode();
        initWorkers(roomTitle,roomSubtitle);
        frameHeight = 540;
    }
}
