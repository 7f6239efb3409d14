/*
 * Same creation steps as the other services on this base except for the subtitle: parent setup,
 * labels, task setup, 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.wxbh;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_wfbhService;

public class C_Duole_wx_BhwfService  extends P4_Bh_wfbhService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "多乐";
        this.roomSubtitle = "潍坊保皇5人40张-窄-微信小程序" ;
        this.extraInfo = "ajl_duole_bh";

        // Builds tasks from the labels set just above; swapping the order would pass the earlier
        // field values.
        initTasks(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }

}
