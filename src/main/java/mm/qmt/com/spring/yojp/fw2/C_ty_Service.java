package mm.qmt.com.spring.yojp.fw2;

import mm.qmt.com.spring.yojp.bse2.P_ty2_Service;

/**
 * 通用-横-斗地主-自定义-3人17张
 */
public class C_ty_Service extends P_ty2_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.runningState = "通用";
        this.currentStatus = "横-斗地主-自定义-3人17张";
        this.secondaryStatus = "md1";
        startNormalDisplay();
        // Receives the runningState and currentStatus just set; cardHeight becomes 612 only after this call.
        initTrackers(this.runningState, this.currentStatus);
        this.cardHeight = 612;
    }

}
