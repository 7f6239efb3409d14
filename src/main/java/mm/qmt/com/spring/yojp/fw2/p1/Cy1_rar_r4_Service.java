package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Y1_Rar_r4_Service;

public class Cy1_rar_r4_Service extends Y1_Rar_r4_Service {


    @Override
    public void onCreate() {
         super.onCreate();
        this.category = "通用";
        this.title = "肉挨肉-4人5张";
	   this.version = "md1";
        loadConfig();
        // Gets the category and title assigned above; frameHeight becomes 576 only afterwards.
        initComponents(category, title);
        this.frameHeight = 576;
    }

	
}
