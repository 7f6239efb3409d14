package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r3.P_SandaiService;

public class C_Wl_SandaiService extends P_SandaiService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "三带一3人17张";
        this.extraInfo = "djl_test_jj";

        initWorkers(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
