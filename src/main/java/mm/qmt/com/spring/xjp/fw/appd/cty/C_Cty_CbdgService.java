package mm.qmt.com.spring.xjp.fw.appd.cty;

import mm.qmt.com.spring.xjp.bse.p2.P2_CbdgSrg27Service;

public class C_Cty_CbdgService extends P2_CbdgSrg27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "楚天游";
        roomSubtitle = "赤壁打滚4人27张";
        extraInfo = "oc_jj_ddz";
        // createWorkers runs with the inherited frameHeight, which is overwritten just afterwards.
        createWorkers(roomTitle, roomSubtitle);
        frameHeight = 720;
    }
}
