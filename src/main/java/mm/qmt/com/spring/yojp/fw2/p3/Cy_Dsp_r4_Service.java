package mm.qmt.com.spring.yojp.fw2.p3;

import mm.qmt.com.spring.yojp.bse2.p3.Y3_Dsp_r4_Service;

/**
 * 通用游戏 - 3副牌打三片4人服务类 (Cy_Dsp_r4_Service)
 */
public class Cy_Dsp_r4_Service extends Y3_Dsp_r4_Service {
    @Override
    public void onCreate() {
        super.onCreate();
        this.roomTitle = "通用";
        this.roomSubtitle = "打三片4人40张";
        this.extraInfo = "md1";
        bindHelper();
        initModules(roomTitle, roomSubtitle);
        this.frameHeight = 576;
    }
}
