package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r4.P_A3Service;

public class C_Wl_A3Service extends P_A3Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "A3纸牌4人13张";
        this.extraInfo = "djl_test_jj";

        initComponents(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
