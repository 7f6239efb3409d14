package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Ye_Hs_r4_Service;

/***
 * 通用游戏快红十服务类 (Cy_Hs_r4_Service)
 */
public class Cy_Hs_r4_Service extends Ye_Hs_r4_Service {

    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "快红十4人10张";
	    this.extraInfo = "md1";
        detectCardType();
        // Uses the roomTitle and roomSubtitle set above; frameHeight becomes 576 only after this call.
        initRecognizers(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
	
}
