package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Ye_zgz_r5_Service;

/**
 * 通用游戏 - 扎股子5人服务类 (Cy_zgz_r5_Service)
 */
public class Cy_zgz_r5_Service extends Ye_zgz_r5_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "扎股子5人10张";
        this.extraInfo = "md1";
        detectCardType();
        // Receives the roomTitle and roomSubtitle assigned above; frameHeight 540 is set only after this
        // call.
        initRecognizers(roomTitle, roomSubtitle);
        this.frameHeight = 540;
    }
}
