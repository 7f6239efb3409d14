package mm.qmt.com.spring.xjp.fw.app.qmnmgmj;

import mm.qmt.com.spring.xjp.bse.p2r5.P2_Dda21Service;

public class C_Qmnmgmj_Dda21Service extends P2_Dda21Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "全民内蒙古麻将";
        this.roomSubtitle = "打大A-5人21张";
        this.extraInfo = "djl_test_jj";

        initHelpers(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 720;
    }
}
