package mm.qmt.com.spring.yojp.fw2.p2;

import mm.qmt.com.spring.yojp.bse2.p2.Y_Py_r4_Service;

/**
 * 通用游戏 - 2副牌刨幺4人服务类 (Cy_Py_r4_Service)
 */
public class Cy_Py_r4_Service extends Y_Py_r4_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "刨幺4人27张";
        this.extraInfo = "md1";
        detectRoundInfo();
        initTasks(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
