/*
 * Same steps as the other services on this base with its own subtitle: parent creation, labels,
 * init with those labels, 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.wxgj;

import mm.qmt.com.spring.xjp.bse.p4r6.P4_Gj_dwesyService;

public class C_Duole_wx_Gj_dwedyService extends P4_Gj_dwesyService {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "多乐";
        this.roomSubtitle = "够级-大王二杀一-6人33张-窄-微信小程序";
        this.extraInfo = "ajl_duole_bh";

        // init reads the labels through the arguments just assigned, so the assignments must come
        // first.
        init(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }

}
