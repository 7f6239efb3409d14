package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r4.P_Hs_w34567Service;

public class C_Wl_Hs_q34567Service extends P_Hs_w34567Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "红十-去34567-4人-8张";
        this.extraInfo = "djl_test_jj";

        initComponents(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
