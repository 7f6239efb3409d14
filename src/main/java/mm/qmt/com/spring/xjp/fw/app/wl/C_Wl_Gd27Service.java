package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p2.P2_Gd27Service;

public class C_Wl_Gd27Service extends P2_Gd27Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "掼蛋4人27张";
        this.extraInfo = "djl_test_jj";

        initRecognizers(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 720;
    }
}
