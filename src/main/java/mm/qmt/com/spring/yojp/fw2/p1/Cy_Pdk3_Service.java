package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Pdk_r3_Service;

public class Cy_Pdk3_Service extends Ye_Pdk_r3_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "跑的快3人16张";
	    this.extraInfo = "md1";
        detectPlayerCount();
        // Category and roomSubtitle are set first because they are passed here; frameHeight follows.
        initModules(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

	
}
