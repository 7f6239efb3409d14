/*
 * Configures the inherited service on creation: labels and extraInfo are assigned before init
 * receives the labels, and frameHeight 720 is set last.
 */
package mm.qmt.com.spring.xjp.fw.app.zjyxdt;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27speService;

public class C_Zjyxdt_Sk27Service extends P2_Sk27speService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="浙江游戏大厅";
        roomSubtitle="双扣4人27张";
        extraInfo="oc_zjyx_sk";
        init(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
