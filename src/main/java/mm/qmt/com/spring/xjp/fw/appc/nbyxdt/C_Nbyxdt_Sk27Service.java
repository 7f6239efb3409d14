/*
 * After the parent's onCreate, sets the labels and extraInfo, passes the labels to init, and only
 * then sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.nbyxdt;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27speService;

public class C_Nbyxdt_Sk27Service extends P2_Sk27speService {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="宁波游戏大厅";
        roomSubtitle="双扣4人27张";
        extraInfo="oc_bbmj";
        init(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
