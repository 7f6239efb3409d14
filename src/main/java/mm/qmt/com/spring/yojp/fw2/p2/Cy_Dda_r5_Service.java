package mm.qmt.com.spring.yojp.fw2.p2;

import mm.qmt.com.spring.yojp.bse2.p2.Y2_Dda_r5_Service;

/**
 * 通用游戏 - 2副牌打大A5人服务类 (Cy_Dda_r5_Service)
 */
public class Cy_Dda_r5_Service extends Y2_Dda_r5_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "打大A-5人";
        this.extraInfo = "md1";
        initRecognizers(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
