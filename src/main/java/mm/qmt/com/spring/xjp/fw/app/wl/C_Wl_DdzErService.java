package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;

public class C_Wl_DdzErService extends P_DdzErService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "斗地主2人17张";
        this.extraInfo = "djl_test_jj";

        createPanels(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
