package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErService;

public class C_Wl_PdkErService extends P_PdkErService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "跑的快2人16张";
        this.extraInfo = "djl_test_jj";

        detectGameMode();
        initWorkers(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
