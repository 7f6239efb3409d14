package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Ye_Cdd_r4_Service;

/**
 * Cy_cdd_r4_Service - 锄大地服务 - 4人13张
 */
public class Cy_cdd_r4_Service extends Ye_Cdd_r4_Service {

    @Override

        public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "锄大地4人13张";
        this.extraInfo = "md1";
        detectName();
        // Category and roomSubtitle must be set before this call; frameHeight 576 is applied after it.
        init(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }


}
