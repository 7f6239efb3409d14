/*
 * Same steps as the other services on this base with its own subtitle: parent creation, labels and
 * extra info, init, 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.wxgj;

import mm.qmt.com.spring.xjp.bse.p4r6.P4_Gj_kdf4Service;

public class C_Duole_wx_Gj_kdfsService extends P4_Gj_kdf4Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "多乐";
        this.roomSubtitle = "够级-开点发4-6人33张-窄-微信小程序";
        this.extraInfo = "ajl_duole_bh";

        // Depends on the title and subtitle being assigned above before it runs.
        init(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }

}
