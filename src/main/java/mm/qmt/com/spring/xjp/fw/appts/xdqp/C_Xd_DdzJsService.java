/*
 * Sets up the inherited three-player, 13-card Dou Dizhu service with this room's labels, then
 * starts its workers and sets a frame height of 540.
 */
package mm.qmt.com.spring.xjp.fw.appts.xdqp;

import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzJsService;

public class C_Xd_DdzJsService extends P_DdzJsService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle = "兴动棋牌";
        roomSubtitle = "斗地主3人13张";
        extraInfo = "oc_xdqp";
        initWorkers(roomTitle,roomSubtitle);
        frameHeight = 540;
    }
}
