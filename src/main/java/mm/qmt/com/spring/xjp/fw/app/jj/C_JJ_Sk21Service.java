/*
 * Runs the parent creation, assigns labels and extra info, builds tasks from those labels and
 * fixes the frame height at 720.
 */
package mm.qmt.com.spring.xjp.fw.app.jj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sk21Service;

public class C_JJ_Sk21Service extends P2_Sk21Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "JJ";
        this.roomSubtitle = "双扣4人21张";
        this.extraInfo = "djl_test_jj";

        // Depends on the labels set above; reordering would pass the earlier field values.
        initTasks(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }
}
