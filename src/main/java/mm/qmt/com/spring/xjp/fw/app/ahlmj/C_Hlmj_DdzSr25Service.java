package mm.qmt.com.spring.xjp.fw.app.ahlmj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Ddz25Service;

public class C_Hlmj_DdzSr25Service extends P2_Ddz25Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "哈灵麻将";
        this.roomSubtitle = "斗地主4人25张";
        this.extraInfo = "djl_test_jj";

        initComponents(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 720;
    }
}
