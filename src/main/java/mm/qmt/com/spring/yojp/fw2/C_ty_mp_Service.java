package mm.qmt.com.spring.yojp.fw2;

import mm.qmt.com.spring.yojp.bse2.P_ty2_mp_Service;

/**
 * 通用-横-自定义-3人17张
 */
public class C_ty_mp_Service extends P_ty2_mp_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        this.runningState = "通用";
        this.currentStatus = "横-自定义-3人17张";
        this.secondaryStatus = "md1";
        startNormalDisplay();
        // Gets the runningState and currentStatus set above; the 612 frame height is applied afterwards.
        initTrackers(this.runningState, this.currentStatus);
        this.cardHeight = 612;
    }

}
