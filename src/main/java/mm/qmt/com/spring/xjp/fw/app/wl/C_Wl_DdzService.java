package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Wl_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "斗地主3人17张";
        this.extraInfo = "djl_test_jj";

        init(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
