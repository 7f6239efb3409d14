package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Pdk_r3_spe_Service;

public class Cy_Pdk_r3_spe_Service extends Ye_Pdk_r3_spe_Service {


    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "跑的快3人16张";
        this.extraInfo = "md1";
        detectPlayerCount();
        // Shares its roomSubtitle with Cy_Pdk3_Service; frameHeight 576 is set only after this call.
        initModules(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }

}
