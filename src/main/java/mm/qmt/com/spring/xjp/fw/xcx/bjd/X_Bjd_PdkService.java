/*
 * After the parent's setup, assigns labels, calls detectCardCount, builds panels from the labels,
 * and sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.xcx.bjd;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class X_Bjd_PdkService extends P_PdkService {
  @Override
  public void onCreate() {
    super.onCreate();

    roomTitle = "白金岛-微信小程序";
    roomSubtitle = "跑的快3人16张";

    extraInfo = "djl_test_jj";

    // Must stay ahead of initPanels, which follows it here.
    detectCardCount();
    initPanels(roomTitle, roomSubtitle);

    frameHeight = 720;
  }
}
