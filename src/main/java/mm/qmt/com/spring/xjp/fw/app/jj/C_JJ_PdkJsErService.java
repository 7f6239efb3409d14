/*
 * Assigns labels and extra info after the parent creation, starts workers with those labels, then
 * sets a 540 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.jj;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkJsErService;

public class C_JJ_PdkJsErService extends P_PdkJsErService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "JJ";
        this.roomSubtitle = "跑的快2人13张";
        this.extraInfo = "djl_test_jj";

        initWorkers(this.roomTitle, this.roomSubtitle);

        // Set after initWorkers, so that call sees the earlier frameHeight value.
        this.frameHeight = 540;
    }
}
