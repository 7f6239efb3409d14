package mm.qmt.com.spring.yojp.fw2;

import mm.qmt.com.spring.yojp.bse2.P_ty_shu_mp_Service;

/**
 * 通用-竖-自定义-明牌-3人17张
 */
public class C_ty_Shu_mp_Service extends P_ty_shu_mp_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "竖-自定义-明牌-3人17张";
        this.extraInfo = "md1";
        startRotatedDisplay();
        // Category and roomSubtitle must be assigned first, since they are passed here; cardHeight
        // follows.
        startDetection(this.roomTitle, this.roomSubtitle);
        this.cardHeight = 612;
    }

}
