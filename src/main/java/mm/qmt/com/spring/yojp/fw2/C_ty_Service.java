package mm.qmt.com.spring.yojp.fw2;

import mm.qmt.com.spring.yojp.bse2.P_ty2_Service;

/**
 * 通用-横-斗地主-自定义-3人17张
 */
public class C_ty_Service extends P_ty2_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "横-斗地主-自定义-3人17张";
        this.extraInfo = "md1";
        startNormalDisplay();
        // Receives the roomTitle and roomSubtitle just set; cardHeight becomes 612 only after this call.
        initTrackers(this.roomTitle, this.roomSubtitle);
        this.cardHeight = 612;
    }

}
