package mm.qmt.com.spring.xjp.fw.app.wl;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_Ddz8eService;

public class C_Wl_Ddz8eService extends P_Ddz8eService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "微乐";
        this.roomSubtitle = "免洗斗地主3人8王";
        this.extraInfo = "djl_test_jj";

        initPanels(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
