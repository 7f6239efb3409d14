/*
 * Sets the labels and extraInfo after the parent's onCreate, then calls init with both labels;
 * frameHeight becomes 720 only after init returns.
 */
package mm.qmt.com.spring.xjp.fw.app.zjyxdt;

import mm.qmt.com.spring.xjp.bse.p2r2.P2_Skmp27speService;

public class C_Zjyxdt_Skmp27Service extends P2_Skmp27speService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="浙江游戏大厅";
        roomSubtitle="双扣4人27张-对家明牌";
        extraInfo="oc_zjyx_sk";
        init(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
