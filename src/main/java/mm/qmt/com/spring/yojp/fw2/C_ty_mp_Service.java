package mm.qmt.com.spring.yojp.fw2;

import mm.qmt.com.spring.yojp.bse2.P_ty2_mp_Service;

/**
 * 通用-横-自定义-3人17张
 */
public class C_ty_mp_Service extends P_ty2_mp_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "横-自定义-3人17张";
        this.extraInfo = "md1";
        startNormalDisplay();
        // Gets the roomTitle and roomSubtitle set above; the 612 frame height is applied afterwards.
        initTrackers(this.roomTitle, this.roomSubtitle);
        this.cardHeight = 612;
    }

}
