/*
 * Follows the parent creation with room labels, extra info and a flag, then runs detectCardCount
 * before building panels from the labels, and ends with a 540 frame height.
 */
package mm.qmt.com.spring.xjp.fw.app.duole;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class C_Duole_PdkService extends P_PdkService {
    @Override
    public void onCreate(){
        super.onCreate();
        this.roomTitle = "多乐";
        this.roomSubtitle = "跑的快3人16张";
        this.extraInfo = "djl_test_jj";
        this.spareFlag = 1;

        detectCardCount();
        initPanels(this.roomTitle, this.roomSubtitle);

        this.frameHeight = 540;
    }
}
