/*
 * Customizes the inherited service at creation: after the parent setup it sets room labels, extra
 * info and a flag, runs mode detection, starts workers, and sets a 540 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErService;

public class C_Duole_PdkErService extends P_PdkErService {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "多乐";
        this.roomSubtitle = "跑的快2人16张";
        this.extraInfo = "djl_test_jj";
        this.spareFlag = 1;

        detectGameMode();
        // Receives the title and subtitle assigned just above, so those assignments must stay
        // ahead of this call.
        initWorkers(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 540;
    }
}
