/*
 * After the parent creation, sets labels and extra info, initializes components from those labels
 * and uses a 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.jj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Ddz25Service;

public class C_JJ_DdzSr25Service extends P2_Ddz25Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "JJ";
        this.roomSubtitle = "斗地主4人25张";
        this.extraInfo = "djl_test_jj";

        // Needs the labels assigned above; moving them below would pass the earlier field values.
        initComponents(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }
}
