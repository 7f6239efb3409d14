package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Y1_Hk_r4_Service;

public class Cy_Hk_r4_Service extends Y1_Hk_r4_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.category = "通用";
        this.title = "红K-4人8张";
	    this.version = "md1";
        loadConfig();
        // Category and title are passed in; frameHeight 576 is set afterwards.
        initComponents(category, title);
        this.frameHeight = 576;
    }

	
}
