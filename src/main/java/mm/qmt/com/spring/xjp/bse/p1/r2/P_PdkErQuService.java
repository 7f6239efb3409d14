/*
 * Runs a landscape-only loop that grabs a frame about every 30 ms, crops regions using cardLayout
 * ratios and feeds the crops to handTracker, next to threads for handRecognizer, occrTask and
 * outCardRecognizer. initRecognizers must run first, since verifyConfig and setCapturing use the
 * objects it creates; it also sets expectedLength to 54. While frameWidth is not positive, each
 * accepted frame only runs verifyConfig, which loads the three rule sets for MyApp.scale and sizes
 * the workers, or else stops all services and shows an error. After isExpectedHandMatch turns
 * true, every later processed frame calls occrTask.stop.
 */
package mm.qmt.com.spring.xjp.bse.p1.r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.com.fast.FastRoundCheck;
import app.rules.com.fast.FastRuleSet;
import app.rules.com.fast.TurboRuleSet;

import com.spring.app.MyApp;

import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.recognize2.OptionSpRecognizer;
import mm.qmt.com.spring.ocr.worker.CardOcrWorker;
import mm.qmt.com.spring.xjp.b.c.c.popscan.PopScanThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_PdkErQuService extends BaseShotService {

	protected FastRuleSet cardLayout;
	protected TurboRuleSet tableRegion;
	protected FastRoundCheck handRegion;
	protected CardOcrWorker occrTask;
	protected OptionSpRecognizer handRecognizer;
	protected PopScanThread outCardRecognizer;
	/**
	 * Each field keeps the thread last returned by startIfIdle for its task and is passed back in
	 * on the next true call to setCapturing.
	 */
	private Thread captureThread;
	private Thread handThread;
	private Thread occrThread;
	private Thread outCardThread;
	
	protected void initRecognizers(String title, String subtitle){
		this.handRecognizer = new OptionSpRecognizer("手牌", this,title, subtitle);
		// This played-card worker takes no spareFlag.
		this.outCardRecognizer = new PopScanThread("出牌", this,title, subtitle);
		this.occrTask = new CardOcrWorker("OCCR", this,this, title, subtitle);
		this.cardLayout = new FastRuleSet(title, subtitle);
		this.tableRegion = new TurboRuleSet(title, subtitle);
		this.handRegion = new FastRoundCheck(title, subtitle);
		this.expectedLength = 54;
	}
	
	
	/**
	 * Does work only when a scale is known and frameWidth is not positive. The first failing check
	 * decides the message, T1, T2 or T3, and the room title and subtitle are appended to it.
	 */
	protected void verifyConfig(){
		if(MyApp.scale >0 && this.frameWidth <=0){
			// Set before the checks, so if timeoutA is positive, a failed check is not retried on
			// later frames.
			this.frameWidth = tableRegion.timeoutA;
			boolean isValid = true;
			String msgTitle = ""; 
			if(cardLayout.tryStartRound(MyApp.scale)){
				if(tableRegion.tryStartRound(MyApp.scale)){
					isValid = true;
					if(handRegion.tryStartRound(MyApp.scale)){
						// Reached only when all three rule sets have loaded.
						handRecognizer.setBaseSize(tableRegion.timeoutA, tableRegion.timeoutB, tableRegion.workerCount);
						occrTask.configure(cardLayout.phase, cardLayout.phaseB, handRegion.outIntsD[1], handRegion.outIntsD[0], this.extraInfo);
					}else{
						isValid = false;
						msgTitle = "缺少相关信息T3";
					}
				}else{
					isValid = false;
					msgTitle = "缺少相关信息T2";
				}
			}else{
				isValid = false;
				msgTitle = "缺少相关信息T1";
			}
			if(!isValid){
				ShotServiceStopper.stopAllServices(this);
				Navigation.showError(this, "记牌器启动异常", msgTitle+"—"+this.roomTitle+","+this.roomSubtitle);
			}
		}
		DebugLog.logTest("线程初始——设置参数");
	}
	
	/**
	 * Sets roomSubtitle only when the current game name contains 十五 or 15; any other name leaves
	 * the subtitle unchanged. A null name or a prefs failure is caught and printed.
	 */
	public void updateTitle() {
        String gameName;
		try {
			gameName = PaltingPrefs.getCurrentGameName(this);
			if(gameName!=""){
				if(gameName.contains("十五")|| gameName.contains("15")){
					this.roomSubtitle = "跑的快2人15张_扇形出牌";
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	class PdkQuCaptureLoop implements Runnable{
		private String action;
		PdkQuCaptureLoop(String action){
			this.action = action;
		}
		public void run() {
			// Runs while landscape stays true; the loop has no thread identity check.
			while(landscape) {
				// Timed before the 30 ms sleep, so a pass must take over 40 ms to count; for
				// example, 30 + 8 = 38 is skipped, while 30 + 12 = 42 is processed.
				long startTime = System.currentTimeMillis();
				try {
					Thread.sleep(30);
					if(this.action.equals("截图")) {	
						onScreenTouched();
						Bitmap firstImage =captureBitmap(frameHeight);
						long duration = System.currentTimeMillis()-startTime;
						if(duration > 40 && firstImage!= null) {
							if(frameWidth <=0) {
								P_PdkErQuService.this.verifyConfig();//校验区域设置
								// Skips cropping for this frame; cropping starts with the next
								// capture after setup.
								continue;
							}
							// Before handStarted, the spValues crop goes to recycleFirst. Once
							// bottomCardTaken is set, the bottom and inset crops are passed on.
							// While handStarted is true but bottomCardTaken is false, no crop is
							// sent.
							if(!handStarted) {
								firstImage = imageProcessor.cropByRatio(firstImage, cardLayout.spValues[0], cardLayout.spValues[1], cardLayout.spValues[2], cardLayout.spValues[3]);
								handTracker.recycleFirst(firstImage);
							}else if(bottomCardTaken) {
								if(manualResetMode ==0) {
									// Taken from the full frame before firstImage is replaced by
									// the inset crop, so both crops come from one capture.
									Bitmap bottomImage = imageProcessor.cropByRatio(firstImage, cardLayout.spValues[0], cardLayout.spValues[1], cardLayout.spValues[2], cardLayout.spValues[3]);
									handTracker.recycleSecond(bottomImage);
								}
								firstImage = imageProcessor.cropByRatioInset(firstImage, cardLayout.refValues[0], cardLayout.refValues[1], cardLayout.refValues[2], cardLayout.refValues[3]);
								handTracker.recycleSixth(firstImage);
								// Evaluated on every frame in the last phase, so occrTask.stop can
								// be called many times.
								if(P_PdkErQuService.this.isExpectedHandMatch()){
									occrTask.stop();
								}
							}
							// Runs for every accepted frame after setup, in every phase.
							P_PdkErQuService.this.checkCardOverflow();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DebugLog.logTest("线程="+this.action +" over ");
		}
	}
	
	/**
	 * Each true call starts the capture loop and worker threads that are not still running; false
	 * only clears the running flags.
	 */
	public void setCapturing(boolean capturing){
		if(capturing) {
			this.handRecognizer.setRunning(true);
			this.occrTask.setOccluded(true,true);
			this.outCardRecognizer.setRunning(true);
			// The result is stored back so that the next call compares against the current thread
			// for this task.
			this.captureThread = startIfIdle(this.captureThread, new PdkQuCaptureLoop("截图"));
			this.handThread = startIfIdle(this.handThread, this.handRecognizer);
			this.occrThread = startIfIdle(this.occrThread, this.occrTask);
			this.outCardThread = startIfIdle(this.outCardThread, this.outCardRecognizer);
		}else {
			// No thread is interrupted or joined; only the worker flags change.
			this.handRecognizer.setRunning(capturing);
			this.occrTask.setOccluded(capturing, capturing);
			this.outCardRecognizer.setRunning(capturing);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Every orientation other than landscape clears the flag.
		if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {//横屏
			this.landscape = true;
			DebugLog.logTest("aaa");
		}else {
			this.landscape = false;
			DebugLog.logTest("bbbbb");
		}
		// landscape is set first, so a loop started here passes its first check.
		this.setCapturing(this.landscape);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the worker flags after the superclass teardown; landscape is left as it was.
		this.setCapturing(false);
	}
	
}
