/*
 * Startup override: the parent's onCreate runs, then the labels and extraInfo are set, then
 * initPanels gets the labels, then frameHeight is set to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.nbyxdt;

import mm.qmt.com.spring.xjp.bse.p2mb.P2_Skmp27Mb_Spe2Service;

public class C_Nbyxdt_Skmp27Service extends P2_Skmp27Mb_Spe2Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="宁波游戏大厅";
        roomSubtitle="双扣4人27张对家明牌";
        extraInfo="oc_bbmj";
        initPanels(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
