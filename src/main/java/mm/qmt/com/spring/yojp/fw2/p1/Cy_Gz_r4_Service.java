package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Ye_Gz_r4_Service;

/**
 * 通用游戏拱猪4人服务类 (Cy_Gz_r4_Service)
 */
public class Cy_Gz_r4_Service extends Ye_Gz_r4_Service {

    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "拱猪4人13张";
	    this.extraInfo = "md1";
        detectCardType();
        // Gets the roomTitle and roomSubtitle just assigned; frameHeight 540 is applied after this call.
        initRecognizers(roomTitle, roomSubtitle);
        this.frameHeight = 540;
    }

   
}
