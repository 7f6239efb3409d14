package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r4.P_Cdd4Service;

public class C_Wl_Cdd4Service extends P_Cdd4Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "锄大地4人13张";
        this.extraInfo = "djl_test_jj";

        initComponents(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
