/*
 * Sets up the inherited four-player red-ten service, with 3 to 7 removed and 8 cards per hand,
 * using this room's labels and a frame height of 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.xymj;

import mm.qmt.com.spring.xjp.bse.p1.r4.P_Hs_w34567Service;

public class C_Xymj_Hs_q34567Service extends P_Hs_w34567Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "心悦麻将";
        roomSubtitle = "红十-去34567-4人-8张";
        extraInfo = "djl_test_jj";
        initComponents(roomTitle,roomSubtitle);
        frameHeight = 540;
    }
}
