package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r2.Ye_Lmz_r2_Service;

/**
 * 通用游戏捉老麻子2人服务类 (Cy_Zlmz_r2_Service)
 */
public class Cy_Zlmz_r2_Service extends Ye_Lmz_r2_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "捉老麻子2人16张";
        this.extraInfo = "md1";
        detectGameType();
        // Receives the roomTitle and roomSubtitle just set; frameHeight 540 is assigned after this
        // returns.
        initComponents(roomTitle, roomSubtitle);
        this.frameHeight = 540;
    }


}
