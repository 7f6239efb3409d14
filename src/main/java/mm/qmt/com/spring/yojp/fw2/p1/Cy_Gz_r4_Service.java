package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Ye_Gz_r4_Service;

/**
 * 通用游戏拱猪4人服务类 (Cy_Gz_r4_Service)
 */
public class Cy_Gz_r4_Service extends Ye_Gz_r4_Service {

    @Override
    public void onCreate() {
         super.onCreate();
        this.category = "通用";
        this.title = "拱猪4人13张";
	    this.version = "md1";
        loadConfig();
        // Gets the category and title just assigned; frameHeight 540 is applied after this call.
        initComponents(category, title);
        this.frameHeight = 540;
    }

   
}
