/*
 * On creation, after the parent's setup, assigns the labels and extraInfo, calls init with the
 * labels, and sets frameHeight to 720 afterward.
 */
package mm.qmt.com.spring.xjp.fw.appc.laijiju;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

public class C_Laijiju_DdzService extends P_DdzSpe2Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="来几局";
        roomSubtitle="斗地主3人17张";
        extraInfo="oc_laijiju";
        init(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
