package mm.qmt.com.spring.xjp.fw.app.douqi;

import mm.qmt.com.spring.xjp.bse.p2.P2_Cbdg28Service;

public class C_Douqi_Cbdg28Service extends P2_Cbdg28Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "斗棋";
        this.roomSubtitle = "赤壁打滚4人28张";
        this.extraInfo = "oc_douqi";

        initTasks(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 720;
    }
}
