package mm.qmt.com.spring.xjp.fw.app.douqi;

import mm.qmt.com.spring.xjp.bse.p2.P2_Cbdg27Service;

public class C_Douqi_Cbdg27Service extends P2_Cbdg27Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "斗棋";
        this.roomSubtitle = "赤壁打滚4人27张";
        this.extraInfo = "oc_douqi";

        initTasks(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 720;
    }
}
