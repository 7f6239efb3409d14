/*
 * Sets up the inherited four-player, 27-card Paoyao service, with the partner's cards shown, using
 * this room's labels and a frame height of 720.
 */
package mm.qmt.com.spring.xjp.fw.appts.kelexin;

import mm.qmt.com.spring.xjp.bse.p2r2.P2_Pymp27Service;

public class C_Kelexin_PyErService extends P2_Pymp27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "新科乐棋牌";
        roomSubtitle = "刨幺4人27张-对家明牌";
        extraInfo = "djl_test_jj";
        // The title and subtitle are set on the line above, so init receives the values just
        // assigned.
        init(roomTitle,roomSubtitle);
        frameHeight = 720;
    }
}
