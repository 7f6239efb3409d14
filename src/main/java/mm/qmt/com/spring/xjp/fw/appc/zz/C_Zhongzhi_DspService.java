/*
 * After the parent setup, sets the room labels, extra info and a capture delay of 80. It then
 * calls initHelpers with the labels and sets frame height to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.zz;

import mm.qmt.com.spring.xjp.bse.p3.P3_DspService;

public class C_Zhongzhi_DspService extends P3_DspService {
	
	@Override
	public void onCreate() {
		super.onCreate();
		roomTitle = "中至";
		roomSubtitle = "打三片4人40张";
		extraInfo = "oc_zz_dsp";
		captureDelay = 80;
		initHelpers(roomTitle, roomSubtitle);
		frameHeight = 720;
	}
}
