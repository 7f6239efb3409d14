/*
 * Assigns this room's labels and extraInfo once the parent's onCreate has run, passes the labels
 * to initTasks, and ends by setting frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.bbzj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27Service;

public class C_Bbzj_Sk27Service extends P2_Sk27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="宝宝浙江";
        roomSubtitle="双扣4人27张";
        extraInfo="oc_bbmj";
        initTasks(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
