package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_Ddz_r3_Service;

/**
 * 通用游戏斗地主3人服务类 (Cy_Ddz3)
 */
public class Cy_Ddz3_Service extends Y_Ddz_r3_Service {

    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "斗地主3人17张";
	    this.extraInfo = "md1";
        readPlayerCount();
        // Category and roomSubtitle must precede this call; the 612 frame height comes after it.
        initModules(roomTitle, roomSubtitle);
        this.frameHeight = 612;
    }

}
