package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Y1_Rar_r4_Service;

public class Cy1_rar_r4_Service extends Y1_Rar_r4_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "肉挨肉-4人5张";
	   this.extraInfo = "md1";
        loadConfig();
        // Gets the roomTitle and roomSubtitle assigned above; frameHeight becomes 576 only afterwards.
        init(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

	
}
