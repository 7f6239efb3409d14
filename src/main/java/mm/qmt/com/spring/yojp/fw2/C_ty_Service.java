package mm.qmt.com.spring.yojp.fw2;

import mm.qmt.com.spring.yojp.bse2.P_ty2_Service;

/**
 * 通用-横-斗地主-自定义-3人17张
 */
public class C_ty_Service extends P_ty2_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.category = "通用";
        this.title = "横-斗地主-自定义-3人17张";
        this.version = "md1";
        setupDefaults();
        // Receives the category and title just set; frameHeight becomes 612 only after this call.
        initTrackers(this.category, this.title);
        this.frameHeight = 612;
    }

}
