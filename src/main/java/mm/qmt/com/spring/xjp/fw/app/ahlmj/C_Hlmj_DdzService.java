package mm.qmt.com.spring.xjp.fw.app.ahlmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Hlmj_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "哈灵麻将";
        this.roomSubtitle = "斗地主3人17张";
        this.extraInfo = "djl_test_jj";

        init(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
