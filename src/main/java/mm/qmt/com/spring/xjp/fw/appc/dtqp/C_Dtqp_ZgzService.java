/*
 * After the parent's onCreate, sets the labels and extraInfo, gives the labels to initTasks, and
 * sets frameHeight to 720 last.
 */
package mm.qmt.com.spring.xjp.fw.appc.dtqp;

import mm.qmt.com.spring.xjp.bse.p1.r5.P1_ZgzService;

public class C_Dtqp_ZgzService extends P1_ZgzService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="大同棋牌";
        roomSubtitle="扎股子5人10张";
        extraInfo="oc_wx";
        initTasks(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
