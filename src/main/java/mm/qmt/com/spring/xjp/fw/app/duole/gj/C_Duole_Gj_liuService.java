/*
 * Sets room labels once the parent has created, starts detectors with those labels and uses a 720
 * frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.gj;

import mm.qmt.com.spring.xjp.bse.p6r6.P6_Gj_liuService;

public class C_Duole_Gj_liuService extends P6_Gj_liuService {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "多乐";
        this.roomSubtitle = "够级-6副牌-6人51张-窄";
        this.extraInfo = "ajl_duole_bh";

        // The detectors get the title and subtitle assigned above, so keep those lines before this
        // one.
        initDetectors(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }

}
