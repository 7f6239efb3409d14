package mm.qmt.com.spring.xjp.fw.app.dtmj;

import mm.qmt.com.spring.xjp.bse.p1.r5.P1_ZgzService;

public class C_Dtmj_ZgzService extends P1_ZgzService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "大唐麻将";
        this.roomSubtitle = "扎股子5人10张";
        this.extraInfo = "oc_dtmj_ddz";

        initTasks(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 720;
    }
}
