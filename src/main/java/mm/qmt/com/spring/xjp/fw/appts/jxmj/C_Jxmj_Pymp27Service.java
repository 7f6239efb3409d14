/*
 * Configures the four-player, 27-card Paoyao variant with the partner's hand shown: it runs the
 * base onCreate, sets labels, calls init, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appts.jxmj;

import mm.qmt.com.spring.xjp.bse.p2r2.P2_Pymp27Service;

public class C_Jxmj_Pymp27Service extends P2_Pymp27Service {
	@Override
	public void onCreate() {
		super.onCreate();
        roomTitle = "吉祥麻将";
        roomSubtitle="刨幺4人27张-对家明牌";
        extraInfo="djl_test_jj";
        init(roomTitle,roomSubtitle);
        frameHeight = 720;
        }
}
