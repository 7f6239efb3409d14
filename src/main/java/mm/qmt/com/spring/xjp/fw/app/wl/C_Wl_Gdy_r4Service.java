package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1gay.P1_Gdy_w4Service;

public class C_Wl_Gdy_r4Service extends P1_Gdy_w4Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "干瞪眼4人5张";
        this.extraInfo = "djl_test_jj";

        initWorkers(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
