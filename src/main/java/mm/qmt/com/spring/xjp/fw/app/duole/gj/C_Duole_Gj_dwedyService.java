/*
 * Sets room labels and extra info after parent creation, passes the labels to init, then fixes the
 * frame height at 720.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.gj;

import mm.qmt.com.spring.xjp.bse.p4r6.P4_Gj_dwesyService;

public class C_Duole_Gj_dwedyService extends P4_Gj_dwesyService {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "多乐";
        this.roomSubtitle = "够级-大王二杀一-6人33张-窄";
        this.extraInfo = "ajl_duole_bh";

        // init gets the title and subtitle from the fields assigned just before, so their order
        // matters.
        init(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }

}
