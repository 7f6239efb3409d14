/*
 * After the parent creation, assigns room labels and extra info, builds tasks from those labels
 * and fixes the frame height at 720.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.bh;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_qdbhService;

public class C_Duole_BhqdService  extends P4_Bh_qdbhService {


    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "多乐";
        this.roomSubtitle = "青岛保皇5人43张-窄" ;
        this.extraInfo = "ajl_duole_bh";

        // Reads the title and subtitle set just above, so keep those assignments before this call.
        initTasks(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }



}
