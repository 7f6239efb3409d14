package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Ye_As_r4_Service;

/**
 * Cy_As_r4_Service - A3纸牌服务 - 4人13张
 */
public class Cy_As_r4_Service extends Ye_As_r4_Service {

    @Override

        public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "A3纸牌-4人13张";
        this.extraInfo = "md1";
        detectSpec();
        // Receives the roomTitle and roomSubtitle assigned above; frameHeight 576 is set only after this
        // call.
        init(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }


}
