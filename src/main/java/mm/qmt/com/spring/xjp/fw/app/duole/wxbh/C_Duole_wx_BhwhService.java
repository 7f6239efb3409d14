/*
 * Same creation steps as the other services on this base with its own subtitle: parent setup,
 * labels, tasks, then frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.wxbh;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_whbhService;

public class C_Duole_wx_BhwhService  extends P4_Bh_whbhService {

    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "多乐";
        this.roomSubtitle = "威海保皇5人33张-窄-微信小程序" ;
        this.extraInfo = "ajl_duole_bh";

        initTasks(this.roomTitle, this.roomSubtitle);

        // Set after initTasks, so that call sees whatever frameHeight held before.
        this.frameHeight = 720;
    }

}
