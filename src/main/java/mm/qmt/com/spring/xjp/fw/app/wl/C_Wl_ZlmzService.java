package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Zlmz_r3_Service;

public class C_Wl_ZlmzService extends Ye_Zlmz_r3_Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "捉老麻子3人16张";
        this.extraInfo = "djl_test_jj";

        detectRoundText();
        initRecognizers(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
