/*
 * Startup override: the parent's onCreate runs first, then the labels and extraInfo are set, then
 * initTasks gets the two labels, and finally frameHeight is set to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.bbmj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27Service;

public class C_Bbmj_Sk27Service extends P2_Sk27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="宝宝麻将";
        roomSubtitle="双扣4人27张";
        extraInfo="oc_bbmj";
        initTasks(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
