/*
 * Sets up the inherited four-player, 27-card Paoyao service with this room's labels, then
 * initialises its recognizers and sets a frame height of 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.xymj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Py27Service;

public class C_Xymj_Py27Service extends P2_Py27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "心悦麻将";
        roomSubtitle = "刨幺4人27张";
        extraInfo = "djl_test_jj";
        initRecognizers(roomTitle,roomSubtitle);
        frameHeight = 540;
    }
}
