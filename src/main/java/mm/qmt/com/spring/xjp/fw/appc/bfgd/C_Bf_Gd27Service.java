/*
 * On creation, sets the labels and extraInfo after the parent's setup, hands the labels to
 * initRecognizers, then sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.bfgd;

import mm.qmt.com.spring.xjp.bse.p2.P2_Gd27Service;

public class C_Bf_Gd27Service extends P2_Gd27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="边锋掼蛋";
        roomSubtitle="掼蛋4人27张";
        extraInfo="oc_bfgd_gd";
        initRecognizers(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
