package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzLfService;

public class C_Wl_DdzLfService extends P_DdzLfService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "斗地主3人16张";
        this.extraInfo = "djl_test_jj";

        initWorkers(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
