/*
 * Sets up the inherited four-player, 27-card Xiuyan Bancheng service, with the partner's cards
 * shown, using this room's labels and a frame height of 720.
 */
package mm.qmt.com.spring.xjp.fw.appts.xdqp;

import mm.qmt.com.spring.xjp.bse.p2r2.P2_XybcMp27Service;

public class C_Xd_Xybc27Service extends P2_XybcMp27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "兴动棋牌";
        roomSubtitle = "岫岩板城-4人27张-对家明牌";
        extraInfo = "oc_xdqp";
        // Receives the title and subtitle assigned just above, so those fields must be set before
        // this call.
        initComponents(roomTitle,roomSubtitle);
        frameHeight = 720;
    }
}
