package mm.qmt.com.spring.xjp.fw.app.dtmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Dtmj_PdkService extends P_PdkService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "大唐麻将";
        this.roomSubtitle = "跑的快3人16张";
        this.extraInfo = "oc_dtmj_ddz";

        detectCardCount();
        initPanels(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
