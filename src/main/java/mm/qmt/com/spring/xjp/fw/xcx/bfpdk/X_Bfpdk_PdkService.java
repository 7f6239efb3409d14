/*
 * Sets the labels and extra info, runs detectCardCount, builds panels from the labels, then sets
 * frameHeight to 540.
 */
package mm.qmt.com.spring.xjp.fw.xcx.bfpdk;

import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;

public class X_Bfpdk_PdkService extends P_PdkService {
  @Override
  public void onCreate() {
    super.onCreate();

    roomTitle = "边锋跑的快-微信小程序";
    roomSubtitle = "跑的快3人16张";

    extraInfo = "djl_test_jj";

    // Called after extraInfo is assigned and before initPanels, which keeps that order on every
    // run.
    detectCardCount();
    initPanels(roomTitle, roomSubtitle);

    frameHeight = 540;
  }
}
