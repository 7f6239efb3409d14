package mm.qmt.com.spring.xjp.fw.app.dtmj;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;

public class C_Dtmj_DdzService extends P_DdzService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "大唐麻将";
        this.roomSubtitle = "斗地主3人17张";
        this.extraInfo = "oc_dtmj_ddz";

        init(this.roomTitle, this.roomSubtitle);
        this.frameHeight = 540;
    }
}
