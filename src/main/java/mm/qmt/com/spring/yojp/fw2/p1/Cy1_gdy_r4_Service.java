package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Y1_Gdy_r4_Service;

public class Cy1_gdy_r4_Service extends Y1_Gdy_r4_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "干瞪眼-4人5张";
	    this.extraInfo = "md1";
        initShotHelper();
        // Uses the roomTitle and roomSubtitle just set; frameHeight changes to 576 after this.
        initRecognizers(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

	
}
