/*
 * Labels an inherited three-player, 16-card Pao De Kuai service, then builds its components.
 */
package mm.qmt.com.spring.xjp.fw.appd.sfhnmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkSpeService;

public class C_Sfhnmj_PdkService extends P_PdkSpeService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "四方河南麻将";
        roomSubtitle = "跑的快3人16张";
        // The same tag is used by the Dou Dizhu service in this package.
        extraInfo = "oc_hnsfmj_ddz";
        initComponents(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
