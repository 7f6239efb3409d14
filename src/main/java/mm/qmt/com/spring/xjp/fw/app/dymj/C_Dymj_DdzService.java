/*
 * Sets room labels and extra info after the parent creation, calls init with the labels, then sets
 * a 540 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.dymj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Dymj_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "东游麻将" ;
        this.roomSubtitle = "斗地主3人17张" ;
        this.extraInfo = "oc_dtmj_ddz" ;

        // Needs the title and subtitle assigned above, so those lines must precede it.
        init(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
