package mm.qmt.com.spring.xjp.fw.app.douqi;

import mm.qmt.com.spring.xjp.bse.p2mb.P2_Xtqf28MbService;

public class C_Douqi_Xtqf28Service extends P2_Xtqf28MbService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "斗棋";
        this.roomSubtitle = "千分4人28张";
        this.extraInfo = "oc_douqi";

        initTasks(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 720;
    }
}
