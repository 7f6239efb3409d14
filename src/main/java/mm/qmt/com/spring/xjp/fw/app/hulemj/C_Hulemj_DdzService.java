/*
 * Applies room labels and extra info after the parent creation, initializes with those labels,
 * then fixes the frame height at 540.
 */
package mm.qmt.com.spring.xjp.fw.app.hulemj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Hulemj_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "胡乐麻将" ;
        this.roomSubtitle = "斗地主3人17张" ;
        this.extraInfo = "oc_hulemj" ;

        // Receives the labels assigned just above, so reordering would pass the earlier field
        // values.
        init(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
