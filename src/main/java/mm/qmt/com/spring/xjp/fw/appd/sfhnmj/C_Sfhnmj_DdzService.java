/*
 * Labels an inherited three-player, 17-card Dou Dizhu service, then initializes it.
 */
package mm.qmt.com.spring.xjp.fw.appd.sfhnmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;

public class C_Sfhnmj_DdzService extends P_DdzSpe2Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "四方河南麻将";
        roomSubtitle = "斗地主3人17张";
        // The same tag is used by the Pao De Kuai service in this package.
        extraInfo = "oc_hnsfmj_ddz";
        init(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
