package mm.qmt.com.spring.yojp.fw2.p4;

import mm.qmt.com.spring.yojp.bse2.p4.Y4_Bh_r5_Service;

/**
 * 通用游戏 - 4副牌保皇5人服务类 (Cy_bh_r5_Service)
 */
public class Cy_bh_r5_Service extends Y4_Bh_r5_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "威海保皇5人33张";
        this.extraInfo = "md1";
        detectRoomType();
        initPanels(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
