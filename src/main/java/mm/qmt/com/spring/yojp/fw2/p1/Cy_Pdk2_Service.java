package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r2.Ye_Pdk_r2_Service;

public class Cy_Pdk2_Service extends Ye_Pdk_r2_Service {

    @Override
    public void onCreate() {
         super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "跑的快2人16张";
	    this.extraInfo = "md1";
        readPlayerCount();
        // Receives the roomTitle and roomSubtitle assigned above; frameHeight 576 is applied after it.
        initModules(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

}
