/*
 * Runs the parent creation, then assigns labels and extra info, starts workers with those labels
 * and sets a 540 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.jj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzJsService;

public class C_JJ_DdzJsService extends P_DdzJsService {

    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "JJ";
        this.roomSubtitle = "斗地主3人13张";
        this.extraInfo = "djl_test_jj";

        // Workers receive the labels just assigned, so keep the assignments before this call.
        initWorkers(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 540;
    }
}
