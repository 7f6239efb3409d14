/*
 * Sets up the inherited four-player, 27-card Paoyao service, with the partner's cards shown, using
 * this room's labels and a frame height of 720.
 */
package mm.qmt.com.spring.xjp.fw.appts.xdqp;

import mm.qmt.com.spring.xjp.bse.p2r2.P2_Pymp27Service;

public class C_Xd_Pymp27Service extends P2_Pymp27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "兴动棋牌";
        roomSubtitle = "刨幺4人27张-对家明牌";
        extraInfo = "oc_xdqp";
        init(roomTitle,roomSubtitle);
        frameHeight = 720;
    }
}
