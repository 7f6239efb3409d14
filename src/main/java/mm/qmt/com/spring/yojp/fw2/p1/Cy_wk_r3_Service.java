package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_Wk_r3_Service;

public class Cy_wk_r3_Service extends Y_Wk_r3_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "挖坑3人16张";
	    this.extraInfo = "md1";
        detectCardCount();
        // Takes the roomTitle and roomSubtitle set above; frameHeight becomes 576 afterwards.
        initModules(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

	
}
