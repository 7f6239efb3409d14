package mm.qmt.com.spring.yojp.fw2.p3;

import mm.qmt.com.spring.yojp.bse2.p3.Y3_Eqw_r3_Service;

/**
 * 通用游戏 - 3副牌二七王3人服务类 (Cy_Eqw_r3_Service)
 */
public class Cy_Eqw_r3_Service extends Y3_Eqw_r3_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "二七王3人28张";
        this.extraInfo = "md1";
        bindHelper();
        initModules(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
