/*
 * Startup override that sets the labels and extraInfo after the parent's onCreate, calls init with
 * the labels, then sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.dtqp;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Dtqp_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="大同棋牌";
        roomSubtitle="斗地主3人17张";
        extraInfo="djl_test_jj";
        init(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
