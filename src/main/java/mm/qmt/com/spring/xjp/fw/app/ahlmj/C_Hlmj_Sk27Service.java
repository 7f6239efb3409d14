package mm.qmt.com.spring.xjp.fw.app.ahlmj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27Service;

public class C_Hlmj_Sk27Service extends P2_Sk27Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "哈灵麻将";
        this.roomSubtitle = "双扣4人27张";
        this.extraInfo = "djl_test_jj";

        initTasks(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 720;
    }
}
