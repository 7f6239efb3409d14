package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_Ddz_r3_spe_Service;

/**
 * 底牌位置不固定的斗地主3人服务类
 */
public class Cy_Ddz3_spe_Service extends Y_Ddz_r3_spe_Service {

    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "斗地主3人17张-底牌位置不固定";
	    this.extraInfo = "md1";
        detectCardCount();
        // Receives the roomSubtitle set above; frameHeight changes to 612 only once this returns.
        initModules(roomTitle, roomSubtitle);
        this.frameHeight = 612;
    }

}
