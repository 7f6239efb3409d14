package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Sandai_r3_Service;

/**
 * 通用游戏 - 三代3人服务类 (Cye_sd_r3_Service)
 */
public class Cye_sd_r3_Service extends Ye_Sandai_r3_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "三代3人17张";
        this.extraInfo = "md1";
        detectPlayerCount();
        initModules(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
