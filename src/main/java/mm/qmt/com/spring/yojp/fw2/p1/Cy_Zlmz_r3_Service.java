package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Zlmz_r3_Service;

public class Cy_Zlmz_r3_Service extends Ye_Zlmz_r3_Service {

    @Override

    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "捉老麻子3人16张";
        this.extraInfo = "md1";
        detectRoundText();
        // Uses the roomTitle and roomSubtitle assigned above; frameHeight becomes 540 only afterwards.
        initRecognizers(roomTitle, roomSubtitle);
        this.frameHeight = 540;
    }


}
