package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.yojp.bse2.p1.r2.Ye_Lmz_r2_Service;

public class C_Wl_ZlmzErService extends Ye_Lmz_r2_Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "捉老麻子2人16张";
        this.extraInfo = "djl_test_jj";

        detectGameType();
        initComponents(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
