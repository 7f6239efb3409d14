package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1gay.P1_Gdy_w2Service;

public class C_Wl_Gdy_r2Service extends P1_Gdy_w2Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "干瞪眼2人5张";
        this.extraInfo = "djl_test_jj";

        initWorkers(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
