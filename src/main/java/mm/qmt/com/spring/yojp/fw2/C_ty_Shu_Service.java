package mm.qmt.com.spring.yojp.fw2;

import mm.qmt.com.spring.yojp.bse2.P_ty_shu_Service;

/**
 * 通用-竖-自定义-3人17张
 */
public class C_ty_Shu_Service extends P_ty_shu_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.category = "通用";
        this.title = "竖-自定义-3人17张";
        this.version = "md1";
        prepareSettings();
        // Uses the title assigned above; frameHeight is still unset to 612 during this call.
        initTrackers(this.category, this.title);
        this.frameHeight = 612;
    }

}
