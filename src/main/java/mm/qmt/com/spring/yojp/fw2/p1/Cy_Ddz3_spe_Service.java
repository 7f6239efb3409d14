package mm.qmt.com.spring.yojp.fw2.p1;

import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_Ddz_r3_spe_Service;

/**
 * 底牌位置不固定的斗地主3人服务类
 */
public class Cy_Ddz3_spe_Service extends Y_Ddz_r3_spe_Service {

    @Override
    public void onCreate() {
         super.onCreate();
        this.category = "通用";
        this.title = "斗地主3人17张-底牌位置不固定";
	    this.version = "md1";
        loadConfig();
        // Receives the title set above; frameHeight changes to 612 only once this returns.
        initComponents(category, title);
        this.frameHeight = 612;
    }

}
