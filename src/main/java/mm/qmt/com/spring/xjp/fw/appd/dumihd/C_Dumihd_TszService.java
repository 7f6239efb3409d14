/*
 * Labels an inherited four-player, 41-card Tuo San Zi service, then builds its helpers.
 */
package mm.qmt.com.spring.xjp.fw.appd.dumihd;

import mm.qmt.com.spring.xjp.bse.p3.P3_TszService;

public class C_Dumihd_TszService extends P3_TszService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "嘟咪互动";
        roomSubtitle = "拖三字4人41张";
        extraInfo = "oc_dumi_tsz2";
        // This sees the inherited frameHeight, which is replaced right after.
        initHelpers(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
