package mm.qmt.com.spring.xjp.fw.app.dqjzxlmj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Tsdg28Service;

public class C_Dq_jzxlmj_Tsdg28Service extends P2_Tsdg28Service {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "决战血流麻将";
        this.roomSubtitle = "打拐4人28张";
        this.extraInfo = "oc_douqi";

        init(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 720;
    }
}
