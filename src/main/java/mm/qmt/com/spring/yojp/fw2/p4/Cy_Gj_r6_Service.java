package mm.qmt.com.spring.yojp.fw2.p4;

import mm.qmt.com.spring.yojp.bse2.p4.Y4_Gj_r6_Service;

/**
 * 通用游戏 - 4副牌够级6人服务类 (Cy_Gj_r6_Service)
 */
public class Cy_Gj_r6_Service extends Y4_Gj_r6_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "够级-开点发4-6人33张";
        this.extraInfo = "md1";
        detectRoomType();
        initPanels(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
