/*
 * Sets room labels and extra info once the parent has created, builds panels from those labels and
 * uses a 540 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.jj;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;

public class C_JJ_DdzErService extends P_DdzErService {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "JJ";
        this.roomSubtitle = "斗地主2人17张";
        this.extraInfo = "djl_test_jj";

        // Panels get the title and subtitle set above, so those assignments must come first.
        createPanels(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 540;
    }
}
