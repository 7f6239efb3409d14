package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Zlmz_r3_Service;

public class Cy_Zlmz_r3_Service extends Ye_Zlmz_r3_Service {

    @Override

    public void onCreate() {
        super.onCreate();
        this.category = "通用";
        this.title = "捉老麻子3人16张";
        this.version = "md1";
        detectGameType();
        // Uses the category and title assigned above; frameHeight becomes 540 only afterwards.
        initRecognizers(category, title);
        this.frameHeight = 540;
    }


}
