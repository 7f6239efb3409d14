package mm.qmt.com.spring.yojp.fw2;

import mm.qmt.com.spring.yojp.bse2.P_ty_shu_mp_Service;

/**
 * 通用-竖-自定义-明牌-3人17张
 */
public class C_ty_Shu_mp_Service extends P_ty_shu_mp_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.category = "通用";
        this.title = "竖-自定义-明牌-3人17张";
        this.version = "md1";
        prepareSettings();
        // Category and title must be assigned first, since they are passed here; frameHeight
        // follows.
        initTrackers(this.category, this.title);
        this.frameHeight = 612;
    }

}
