package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Pdk_r3_spe_Service;

public class Cy_Pdk_r3_spe_Service extends Ye_Pdk_r3_spe_Service {


    @Override
    public void onCreate() {
        super.onCreate();
        this.category = "通用";
        this.title = "跑的快3人16张";
        this.version = "md1";
        detectGameType();
        // Shares its title with Cy_Pdk3_Service; frameHeight 576 is set only after this call.
        initRecognizers(category, title);
        this.frameHeight = 576;
    }

}
