/*
 * Labels an inherited four-player, 27-card Shuang Kou service, then sets up its tasks.
 */
package mm.qmt.com.spring.xjp.fw.appd.yhl;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27Service;

public class C_Yhl_Sk27Service extends P2_Sk27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "玉海楼";
        roomSubtitle = "双扣4人27张";
        // All three services in this package share this tag.
        extraInfo = "oc_yhl_sk";
        initTasks(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
