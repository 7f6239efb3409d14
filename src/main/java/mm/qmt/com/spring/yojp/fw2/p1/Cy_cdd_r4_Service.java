package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.Ye_Cdd_r4_Service;

/**
 * Cy_cdd_r4_Service - 锄大地服务 - 4人13张
 */
public class Cy_cdd_r4_Service extends Ye_Cdd_r4_Service {

    @Override

        public void onCreate() {
        super.onCreate();
        this.category = "通用";
        this.title = "锄大地4人13张";
        this.version = "md1";
        loadConfig();
        // Category and title must be set before this call; frameHeight 576 is applied after it.
        initComponents(category, title);
        this.frameHeight = 576;
    }


}
