/*
 * Labels an inherited three-player, 17-card Dou Dizhu service, then initializes it.
 */
package mm.qmt.com.spring.xjp.fw.appd.hhddz;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

public class C_Hhddz_DdzService extends P_DdzSpe2Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "和和斗地主";
        roomSubtitle = "斗地主3人17张";
        extraInfo = "oc_hhddz";
        // This runs before frameHeight is changed to 720.
        init(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
