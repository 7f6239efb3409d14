package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_CddErService;

public class C_Wl_Cdd2Service extends P_CddErService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "锄大地2人13张";
        this.extraInfo = "djl_test_jj";

        createPanels(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
