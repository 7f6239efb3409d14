package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Y1_Gdy_r3_Service;

public class Cy1_gdy_r3_Service extends Y1_Gdy_r3_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.category = "通用";
        this.title = "干瞪眼-3人5张";
	    this.version = "md1";
        loadConfig();
        // Receives the category and title set above; frameHeight 576 is assigned only afterwards.
        initComponents(category, title);
        this.frameHeight = 576;
    }

	
}
