package mm.qmt.com.spring.yojp.fw2.p2;

import mm.qmt.com.spring.yojp.bse2.p2.Y_Sk_r4_Service;

/**
 * 通用游戏 - 2副牌双扣4人服务类 (Cy_Sk_r4_Service)
 */
public class Cy_Sk_r4_Service extends Y_Sk_r4_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "双扣4人27张";
        this.extraInfo = "md1";
        detectPlayMode();
        initComponents(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
