/*
 * Labels the inherited room once the parent has created it, then builds tasks from the labels and
 * uses a 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.bh;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_wfbhService;

public class C_Duole_BhwfService  extends P4_Bh_wfbhService {
    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "多乐";
        this.roomSubtitle = "潍坊保皇5人40张-窄" ;
        this.extraInfo = "ajl_duole_bh";

        // Moving the label assignments below this call would pass whatever values the fields held
        // before.
        initTasks(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }

}
