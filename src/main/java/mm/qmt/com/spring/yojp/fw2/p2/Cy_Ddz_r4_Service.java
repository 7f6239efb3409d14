package mm.qmt.com.spring.yojp.fw2.p2;

import mm.qmt.com.spring.yojp.bse2.p2.Y2_Ddz_r4_Service;

/**
 * 通用游戏 - 2副牌斗地主4人服务类 (Cy_Ddz_r4_Service)
 */
public class Cy_Ddz_r4_Service extends Y2_Ddz_r4_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "斗地主4人25张";
        this.extraInfo = "md1";
        detectRoundText();
        initRecognizers(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
