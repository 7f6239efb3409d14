/*
 * Configures the partner-hand-shown Paoyao variant, four players and 27 cards, using the second
 * base class: it runs onCreate, sets labels, calls init, sets height 720.
 */
package mm.qmt.com.spring.xjp.fw.appts.kele;

import mm.qmt.com.spring.xjp.bse.p2r2.P2_Pymp27aService;

public class C_Kele_Pymp27Service extends P2_Pymp27aService {

	@Override
	public void onCreate() {
		super.onCreate();
        roomTitle = "科乐麻将";
        roomSubtitle="刨幺4人27张-对家明牌";
        extraInfo="djl_test_jj";
        init(roomTitle,roomSubtitle);
        frameHeight = 720;
        }
}
