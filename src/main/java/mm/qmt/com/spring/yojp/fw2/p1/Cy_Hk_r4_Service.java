package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Y1_Hk_r4_Service;

public class Cy_Hk_r4_Service extends Y1_Hk_r4_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "红K-4人8张";
	    this.extraInfo = "md1";
        dismissOverlay();
        // Category and roomSubtitle are passed in; frameHeight 576 is set afterwards.
        initComponents(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

	
}
