package mm.qmt.com.spring.yojp.fw2;

import mm.qmt.com.spring.yojp.bse2.P_ty_shu_Service;

/**
 * 通用-竖-自定义-3人17张
 */
public class C_ty_Shu_Service extends P_ty_shu_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "竖-自定义-3人17张";
        this.extraInfo = "md1";
        startRotatedDisplay();
        // Uses the roomSubtitle assigned above; cardHeight is still unset to 612 during this call.
        startDetection(this.roomTitle, this.roomSubtitle);
        this.cardHeight = 612;
    }

}
