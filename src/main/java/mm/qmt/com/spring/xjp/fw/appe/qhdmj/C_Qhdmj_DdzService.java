/*
 * Labels an inherited three-player, 17-card Dou Dizhu service, then builds its components.
 */
package mm.qmt.com.spring.xjp.fw.appe.qhdmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzTxqhdService;

public class C_Qhdmj_DdzService extends P_DdzTxqhdService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "秦皇岛麻将";
        roomSubtitle = "斗地主3人17张";
        extraInfo = "djl_test_jj";
        // The title and subtitle must be set before this call receives them.
        initComponents(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
