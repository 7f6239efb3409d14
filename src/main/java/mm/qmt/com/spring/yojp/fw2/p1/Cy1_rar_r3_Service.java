package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Y1_Rar_r3_Service;

public class Cy1_rar_r3_Service extends Y1_Rar_r3_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "肉挨肉-3人5张";
	    this.extraInfo = "md1";
        dismissOverlay();
        // Takes the roomSubtitle set above; the 576 frame height is applied after it returns.
        initComponents(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

	
}
