/*
 * Applies labels and extra info after the parent creation, initializes with those labels and ends
 * with a 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.gj;

import mm.qmt.com.spring.xjp.bse.p4r6.P4_Gj_kdf4Service;

public class C_Duole_Gj_kdfsService extends P4_Gj_kdf4Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "多乐";
        this.roomSubtitle = "够级-开点发4-6人33张-窄";
        this.extraInfo = "ajl_duole_bh";

        init(this.roomTitle, this.roomSubtitle);

        // Set after init returns, so init cannot observe 720 through this field.
        this.frameHeight = 720;
    }

}
