/*
 * Runs the parent creation, then sets labels and extra info, builds tasks from those labels and
 * sets the frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.bh;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_whbhService;

public class C_Duole_BhwhService  extends P4_Bh_whbhService {

    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "多乐";
        this.roomSubtitle = "威海保皇5人33张-窄" ;
        this.extraInfo = "ajl_duole_bh";

        initTasks(this.roomTitle, this.roomSubtitle);

        // Assigned last, so any read of frameHeight inside initTasks sees the earlier value, not
        // 720.
        this.frameHeight = 720;
    }

}
