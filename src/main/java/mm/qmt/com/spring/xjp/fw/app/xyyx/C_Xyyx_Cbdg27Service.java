/*
 * After the parent's onCreate, sets the room labels and extraInfo, passes both labels to
 * initTasks, then sets frameHeight to 720 last.
 */
package mm.qmt.com.spring.xjp.fw.app.xyyx;

import mm.qmt.com.spring.xjp.bse.p2.P2_Cbdg27Service;

public class C_Xyyx_Cbdg27Service extends P2_Cbdg27Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="星耀游戏";
        roomSubtitle="赤壁打滚4人27张";
        extraInfo="oc_douqi";
        initTasks(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
