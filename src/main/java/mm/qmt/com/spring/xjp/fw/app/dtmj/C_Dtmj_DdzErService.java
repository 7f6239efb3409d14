package mm.qmt.com.spring.xjp.fw.app.dtmj;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;

public class C_Dtmj_DdzErService extends P_DdzErService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "大唐麻将";
        this.roomSubtitle = "斗地主2人17张";
        this.extraInfo = "oc_dtmj_ddz";

        createPanels(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
