package mm.qmt.com.spring.yojp.fw2.p2;

import mm.qmt.com.spring.yojp.bse2.p2.Y2_Xtqf_r4_Service;

/**
 * 通用游戏 - 2副牌仙桃千分4人服务类 (Cy_Xtqf_r4_Service)
 */
public class Cy_Xtqf_r4_Service extends Y2_Xtqf_r4_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "仙桃千分4人27张";
        this.extraInfo = "md1";
        applyGameName();
        initWorkers(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
