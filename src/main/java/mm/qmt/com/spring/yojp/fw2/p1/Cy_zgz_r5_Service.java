package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Ye_zgz_r5_Service;

/**
 * 通用游戏 - 扎股子5人服务类 (Cy_zgz_r5_Service)
 */
public class Cy_zgz_r5_Service extends Ye_zgz_r5_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.category = "通用";
        this.title = "扎股子5人10张";
        this.version = "md1";
        detectGameType();
        // Receives the category and title assigned above; frameHeight 540 is set only after this
        // call.
        initRecognizers(category, title);
        this.frameHeight = 540;
    }
}
