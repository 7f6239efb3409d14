package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Wl_ZsyService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "争上游3人16张";
        this.extraInfo = "djl_test_jj";

        detectCardCount();
        initPanels(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
