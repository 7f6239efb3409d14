/*
 * Labels an inherited three-player, 17-card Dou Dizhu service, then initializes it.
 */
package mm.qmt.com.spring.xjp.fw.appd.lddlmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Lddlmj_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "乐达大连麻将";
        roomSubtitle = "斗地主3人17张";
        extraInfo = "djl_test_jj";
        // This runs before frameHeight is changed to 720.
        init(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
