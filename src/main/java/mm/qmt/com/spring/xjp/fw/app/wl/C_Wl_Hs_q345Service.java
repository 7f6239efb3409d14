package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r4.P_Hs_w345Service;

public class C_Wl_Hs_q345Service extends P_Hs_w345Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "红十-去345-4人-10张";
        this.extraInfo = "djl_test_jj";

        initComponents(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
