package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Ye_zgz_r6_Service;

/**
 * 通用游戏 - 扎股子6人服务类 (Cy_zgz_r6_Service)
 */
public class Cy_zgz_r6_Service extends Ye_zgz_r6_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "扎股子6人9张";
        this.extraInfo = "md1";
        detectGameType();
        initComponents(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
