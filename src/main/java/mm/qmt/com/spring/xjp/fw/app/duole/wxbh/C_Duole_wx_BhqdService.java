/*
 * Same creation steps as the other services on this base, differing only in the subtitle string:
 * parent setup, labels, tasks, 720 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole.wxbh;

import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_qdbhService;

public class C_Duole_wx_BhqdService  extends P4_Bh_qdbhService {


    @Override
    public void onCreate() {
        super.onCreate();

        this.roomTitle = "多乐";
        this.roomSubtitle = "青岛保皇5人43张-窄-微信小程序" ;
        this.extraInfo = "ajl_duole_bh";

        // Passes the freshly assigned labels, which must therefore be set before this call.
        initTasks(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 720;
    }



}
