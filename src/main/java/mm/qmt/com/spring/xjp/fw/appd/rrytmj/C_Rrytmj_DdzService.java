/*
 * Labels an inherited three-player, 17-card Dou Dizhu service, then initializes it.
 */
package mm.qmt.com.spring.xjp.fw.appd.rrytmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

public class C_Rrytmj_DdzService extends P_DdzSpe2Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "人人烟台麻将";
        roomSubtitle = "斗地主3人17张";
        extraInfo = "djl_test_jj";
        // The title and subtitle must be set before this call receives them.
        init(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
