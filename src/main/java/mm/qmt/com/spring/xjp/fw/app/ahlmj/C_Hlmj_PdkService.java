package mm.qmt.com.spring.xjp.fw.app.ahlmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Hlmj_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "哈灵麻将";
        this.roomSubtitle = "跑的快3人16张";
        this.extraInfo = "djl_test_jj";

        detectCardCount();
        initPanels(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
