package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r4.P_SandayiService;

public class C_Wl_SandayiService extends P_SandayiService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "三打一4人13张";
        this.extraInfo = "djl_test_jj";

        initTasks(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
