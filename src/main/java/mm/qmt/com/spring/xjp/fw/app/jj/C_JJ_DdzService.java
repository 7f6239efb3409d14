/*
 * Labels the inherited room after the parent creation, calls init with those labels and fixes the
 * frame height at 540.
 */
package mm.qmt.com.spring.xjp.fw.app.jj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzBg1Service;

public class C_JJ_DdzService extends P_DdzBg1Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "JJ";
        this.roomSubtitle = "斗地主3人17张";
        this.extraInfo = "djl_test_jj";

        // init gets the title and subtitle from the fields set just before, so order matters.
        init(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 540;
    }
}
