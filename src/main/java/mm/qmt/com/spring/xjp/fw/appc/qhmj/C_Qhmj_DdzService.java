/*
 * Runs the parent's onCreate, sets the labels and extraInfo, calls init with the labels, and sets
 * frameHeight to 540 at the end.
 */
package mm.qmt.com.spring.xjp.fw.appc.qhmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Qhmj_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="情怀麻将";
        roomSubtitle="斗地主3人17张";
        extraInfo="djl_test_jj";
        init(roomTitle, roomSubtitle);
        frameHeight=540;
    }
}
