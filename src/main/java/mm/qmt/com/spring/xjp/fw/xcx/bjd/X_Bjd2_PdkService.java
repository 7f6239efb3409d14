/*
 * Sets the labels, runs detectCardCount, then initPanels with those labels, and sets frameHeight
 * to 720.
 */
package mm.qmt.com.spring.xjp.fw.xcx.bjd;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class X_Bjd2_PdkService extends P_PdkService {
  @Override
  public void onCreate() {
    super.onCreate();

    roomTitle = "白金岛2-微信小程序";
    roomSubtitle = "跑的快3人16张";

    extraInfo = "djl_test_jj";

    // Runs after the three fields are set, so it sees this subclass's values rather than the
    // parent's.
    detectCardCount();
    initPanels(roomTitle, roomSubtitle);

    frameHeight = 720;
  }
}
