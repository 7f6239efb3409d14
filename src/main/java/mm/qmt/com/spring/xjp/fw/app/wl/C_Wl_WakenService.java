package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r3.P_WakenService;

public class C_Wl_WakenService extends P_WakenService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "挖坑3人16张";
        this.extraInfo = "djl_test_jj";

        initPanels(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
