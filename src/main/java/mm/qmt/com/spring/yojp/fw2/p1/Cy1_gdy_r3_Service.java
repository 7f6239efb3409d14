package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Y1_Gdy_r3_Service;

public class Cy1_gdy_r3_Service extends Y1_Gdy_r3_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "干瞪眼-3人5张";
	    this.extraInfo = "md1";
        initShotHelper();
        // Receives the roomTitle and roomSubtitle set above; frameHeight 576 is assigned only afterwards.
        initRecognizers(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

	
}
