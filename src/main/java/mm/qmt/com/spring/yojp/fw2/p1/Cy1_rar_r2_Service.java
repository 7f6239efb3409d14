package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Y1_Rar_r2_Service;

public class Cy1_rar_r2_Service extends Y1_Rar_r2_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "肉挨肉-2人5张";
	    this.extraInfo = "md1";
        dismissOverlay();
        // Category and roomSubtitle are passed in here, so they must be set first.
        initComponents(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

	
}
