package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_Wk_r3_Service;

public class Cy_wk_r3_Service extends Y_Wk_r3_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.category = "通用";
        this.title = "挖坑3人16张";
	    this.version = "md1";
        loadConfig();
        // Takes the category and title set above; frameHeight becomes 576 afterwards.
        initComponents(category, title);
        this.frameHeight = 576;
    }

	
}
