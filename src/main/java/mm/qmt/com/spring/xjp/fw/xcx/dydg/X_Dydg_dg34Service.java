/*
 * Assigns the labels and extra info after the parent's onCreate, passes the labels to
 * initComponents, then sets frameHeight.
 */
package mm.qmt.com.spring.xjp.fw.xcx.dydg;

import mm.qmt.com.spring.xjp.bse.p2r3.P2_Dg34Service;

public class X_Dydg_dg34Service extends P2_Dg34Service
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		roomTitle = "大冶打拱-微信小程序";
		roomSubtitle = "三人拱3人34张";
		extraInfo = "djl_test_jj";
		initComponents(roomTitle, roomSubtitle);

		// Set last, so initComponents runs with the frameHeight inherited from the parent.
		frameHeight = 720;
	}
}
