package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r4.P_Pdk4Service;

public class C_Wl_Pdk4Service extends P_Pdk4Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "跑的快4人12张";
        this.extraInfo = "djl_test_jj";

        initTasks(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
