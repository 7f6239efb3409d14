package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r2.Y_Ddz_r2_Service;

/**
 * 通用游戏斗地主2人服务类 (Cy_Ddz2)
 */
public class Cy_Ddz2_Service extends Y_Ddz_r2_Service {

    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "斗地主2人17张";
	    this.extraInfo = "md1";
        detectGameType();
        // Uses the roomTitle and roomSubtitle just set; frameHeight is changed to 612 afterwards.
        initComponents(roomTitle, roomSubtitle);
        this.frameHeight = 612;
    }

    
}
