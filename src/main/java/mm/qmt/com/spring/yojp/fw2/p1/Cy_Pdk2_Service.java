package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r2.Ye_Pdk_r2_Service;

public class Cy_Pdk2_Service extends Ye_Pdk_r2_Service {

    @Override
    public void onCreate() {
         super.onCreate();
        this.category = "通用";
        this.title = "跑的快2人16张";
	    this.version = "md1";
        detectGameType();
        // Receives the category and title assigned above; frameHeight 576 is applied after it.
        initRecognizers(category, title);
        this.frameHeight = 576;
    }

}
