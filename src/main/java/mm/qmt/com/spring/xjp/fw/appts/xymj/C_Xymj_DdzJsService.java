/*
 * Sets up the inherited three-player, 13-card Dou Dizhu service with this room's labels, starts
 * its workers, and sets a frame height of 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.xymj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzJsService;

public class C_Xymj_DdzJsService extends P_DdzJsService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "心悦麻将";
        roomSubtitle = "斗地主3人13张";
        extraInfo = "djl_test_jj";
        initWorkers(roomTitle,roomSubtitle);
        // Assigned only after initWorkers has run with the title and subtitle.
        frameHeight = 540;
    }
}
