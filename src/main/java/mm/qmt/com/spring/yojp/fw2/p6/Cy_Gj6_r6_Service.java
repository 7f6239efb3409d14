package mm.qmt.com.spring.yojp.fw2.p6;

import mm.qmt.com.spring.yojp.bse2.p6.Y6_Gj_r6_Service;

/**
 * 通用游戏 - 6副牌够级6人服务类 (Cy_Gj6_r6_Service)
 */
public class Cy_Gj6_r6_Service extends Y6_Gj_r6_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "够级-6副牌-6人51张";
        this.extraInfo = "md1";
        detectLevel();
        initDetectors(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
