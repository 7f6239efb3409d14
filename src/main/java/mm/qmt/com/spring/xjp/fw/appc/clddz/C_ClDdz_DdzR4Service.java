/*
 * Sets the labels and extraInfo once the parent's onCreate finishes, passes the labels to
 * initComponents, then sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.clddz;

import mm.qmt.com.spring.xjp.bse.p2.P2_Ddzs25Service;

public class C_ClDdz_DdzR4Service extends P2_Ddzs25Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="长乐斗地主";
        roomSubtitle="斗地主4人25张";
        extraInfo="oc_clddz";
        initComponents(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
