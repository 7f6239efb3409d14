/*
 * Configures a four-player, 27-card Qianbian Shuangkou room: it runs the base onCreate first, then
 * sets room labels, passes them to initTasks, and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appmb.bhggame;

import mm.qmt.com.spring.xjp.bse.p2mb.P2_Skqb27MbSpeService;

public class C_Hggameb_Skqb27Service extends P2_Skqb27MbSpeService {
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "哈狗游戏-新竖版";
		roomSubtitle="千变双扣4人27张";	
		extraInfo="oc_hggame";
		
		initTasks(roomTitle,roomSubtitle);	
		
		frameHeight = 720;
		}	
}
