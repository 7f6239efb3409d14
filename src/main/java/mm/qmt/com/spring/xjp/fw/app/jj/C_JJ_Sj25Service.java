/*
 * Sets room labels and extra info once the parent has created, builds tasks from those labels and
 * uses a 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.jj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sj25Service;

public class C_JJ_Sj25Service extends P2_Sj25Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "JJ";
        this.roomSubtitle = "升级4人25张";
        this.extraInfo = "djl_test_jj";

        // Tasks get the title and subtitle assigned just above, so those lines must precede it.
        initTasks(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }
}
