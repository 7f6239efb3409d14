/*
 * Same steps as the other services on this base with its own subtitle: parent creation, labels,
 * detectors from those labels, 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.wxgj;

import mm.qmt.com.spring.xjp.bse.p6r6.P6_Gj_liuService;

public class C_Duole_wx_Gj_liuService extends P6_Gj_liuService {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "多乐";
        this.roomSubtitle = "够级-6副牌-6人51张-窄-微信小程序";
        this.extraInfo = "ajl_duole_bh";

        // Starts detectors with the labels just assigned, so keep those assignments ahead of it.
        initDetectors(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }
}
