/*
 * Runs a landscape-only loop that grabs a frame about every 50 ms, crops regions from it using
 * cardLayout ratios and passes the crops to handTracker. Alongside it, handRecognizer, occrTask,
 * bottomRecognizer and outCardRecognizer each run on their own thread. initRecognizers must run
 * before verifyConfig or setCapturing, because both use the objects it builds. Setup is lazy:
 * while frameWidth is not positive, each accepted frame only calls verifyConfig, which loads the
 * rule sets for MyApp.scale and sizes the workers, or else stops all services and shows an error.
 * Orientation changes drive setCapturing.
 */
package mm.qmt.com.spring.xjp.bse.p1.r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.com.standard.QuickRuleSet;
import app.rules.com.standard.StandardRoundCheck;
import app.rules.com.standard.StandardRuleSet;

import com.spring.app.MyApp;

import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.ShotRecognizer;
import mm.qmt.com.spring.xjp.card.scan.WideTileDetector;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_GpErMbSpeService extends BaseShotService {
	/**
	 * These rule sets are built by initRecognizers; verifyConfig reads sizes, phases and crop
	 * ratios from them once tryStartRound has succeeded for the current scale.
	 */
	protected StandardRuleSet cardLayout;
	protected QuickRuleSet tableRegion;
	protected StandardRoundCheck handRegion;
	protected ShotRecognizer occrTask;
	protected DualSpRecognizer handRecognizer;
	protected CardScanThread bottomRecognizer;
	protected WideTileDetector outCardRecognizer;
	/**
	 * This is volatile so that a running loop sees a replacement thread at once; a loop whose own
	 * thread no longer equals this value exits at its next check.
	 */
	private volatile Thread captureThread;
	/**
	 * Holds one slot per worker, in the order of the workers array in setCapturing.
	 */
	private final Thread[] workerThreads = new Thread[4];
	
	protected void initRecognizers(String title, String subtitle){
		this.handRecognizer = new DualSpRecognizer("手牌", this,title, subtitle);
		this.bottomRecognizer = new CardScanThread("底牌",this,title, subtitle);
		this.outCardRecognizer = new WideTileDetector("出牌", this,title, subtitle);
		this.occrTask = new ShotRecognizer("OCCR", this,this, title, subtitle);
		this.cardLayout = new StandardRuleSet(title, subtitle);
		this.tableRegion = new QuickRuleSet(title, subtitle);
		this.handRegion = new StandardRoundCheck(title, subtitle);
	}
	
	/**
	 * Does work only when a scale is known and frameWidth is not yet positive. The three
	 * tryStartRound checks are chained, and the first failure picks T1, T2 or T3. For example, if
	 * cardLayout passes but tableRegion fails, T2 is shown with the room title and subtitle
	 * appended.
	 */
	protected void verifyConfig(){
		if(MyApp.scale >0 && this.frameWidth <=0){
			// frameWidth is assigned before the checks run, so if timeoutA is positive, later
			// frames stop calling this method even when a check below fails.
			this.frameWidth = tableRegion.timeoutA;
			boolean isValid = true;
			String msgTitle = ""; 
			if(cardLayout.tryStartRound(MyApp.scale)){
				if(tableRegion.tryStartRound(MyApp.scale)){
					isValid = true;
					if(handRegion.tryStartRound(MyApp.scale)){
						// Worker sizes are set only when all three rule sets have loaded.
						handRecognizer.setBaseSize(tableRegion.timeoutA, tableRegion.timeoutB, tableRegion.workerCount);
						bottomRecognizer.setMetrics(tableRegion.idleMs, tableRegion.waitMs, tableRegion.pollMs);
						// The OCR size is passed as outIntsD[1], then outIntsD[0].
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
				// The services are stopped before the error screen is shown.
				ShotServiceStopper.stopAllServices(this);
				Navigation.showError(this, "记牌器启动异常", msgTitle+"—"+this.roomTitle+","+this.roomSubtitle);
			}
		}
		// This is logged on every call, including calls where setup was skipped.
		DebugLog.logTest("线程初始——设置参数");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is unsupported; every call throws.
		throw new UnsupportedOperationException("Not yet implemented");
	}
	/**
	 * Runs until landscape turns false or a newer capture loop replaces it; an interrupt during the
	 * sleep is logged and the loop goes on.
	 */
	class ScreenCaptureLoop implements Runnable{
		private String action;
		ScreenCaptureLoop(String action){
			this.action = action;
		}
		public void run() {
			// The condition is checked once per pass, so clearing landscape or replacing
			// captureThread ends the loop only after the current frame finishes.
			while(landscape && Thread.currentThread() == captureThread) {
				// Timed before the sleep, so duration covers the sleep plus the capture; for
				// example, 50 + 8 = 58 ms is skipped, while 50 + 12 = 62 ms is processed.
				long startTime = System.currentTimeMillis();
				try {
					Thread.sleep(50);
					if(this.action.equals("截图")) {	
						onScreenTouched();
						Bitmap firstImage =captureBitmap(frameHeight);
						long duration = System.currentTimeMillis()-startTime;
						if(duration > 60 && firstImage!= null) {
							if(frameWidth <=0) {
								P_GpErMbSpeService.this.verifyConfig();//校验区域设置
								// Skips cropping for this frame; cropping starts with the next
								// capture after setup.
								continue;
							}
							// Three phases follow from the inherited flags: before handStarted,
							// the spValues crop goes to recycleFirst; after handStarted but before
							// bottomCardTaken, only onBottomCardTaken("", 0) is called; after
							// both, the crops go to recycleSecond and recycleSixth.
							if(!handStarted) {
								firstImage = imageProcessor.cropByRatio(firstImage, cardLayout.spValues[0], cardLayout.spValues[1], cardLayout.spValues[2], cardLayout.spValues[3]);
								handTracker.recycleFirst(firstImage);
							}else if(!bottomCardTaken) {
								P_GpErMbSpeService.this.onBottomCardTaken("",0);
							}else {
								//track底牌图像
								if(manualResetMode ==0) {
									// Cropped from the full frame; firstImage is replaced by the
									// inset crop only afterwards, so both crops come from the same
									// capture.
									Bitmap bottomImage = imageProcessor.cropByRatio(firstImage, cardLayout.spValues[0], cardLayout.spValues[1], cardLayout.spValues[2], cardLayout.spValues[3]);
									handTracker.recycleSecond(bottomImage);
								}
								//track出牌图像
								firstImage = imageProcessor.cropByRatioInset(firstImage, cardLayout.refValues[0], cardLayout.refValues[1], cardLayout.refValues[2], cardLayout.refValues[3]);
								handTracker.recycleSixth(firstImage);
							}
							// Runs for every accepted frame after setup, in all three phases.
							P_GpErMbSpeService.this.checkCardOverflow();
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
	 * Each true call starts a fresh capture loop replacing any earlier one, and starts each worker
	 * thread whose previous thread has ended, with running flags set before the threads start;
	 * false only clears the flags.
	 */
	public void setCapturing(boolean capturing){
		if(capturing) {
			this.handRecognizer.setRunning(true);
			this.occrTask.setOccluded(true,true);
			this.outCardRecognizer.setRunning(true);
			this.bottomRecognizer.setRunning(true);
			// Each true call builds a new loop, and assigning captureThread makes any older loop
			// fail its identity check.
			this.captureThread = new Thread(new ScreenCaptureLoop("截图"));
			this.captureThread.start();
			Runnable[] workers = {this.handRecognizer, this.occrTask, this.bottomRecognizer, this.outCardRecognizer};
			for (int i = 0; i < workers.length; i++) {
				// A finished Thread cannot be restarted, so an empty or dead slot gets a new
				// Thread around the same runnable, and a live slot is left alone.
				if (workerThreads[i] == null || !workerThreads[i].isAlive()) {
					workerThreads[i] = new Thread(workers[i]);
					workerThreads[i].start();
				}
			}
		}else {
			// No thread is interrupted or joined here; only the worker flags change.
			this.handRecognizer.setRunning(capturing);
			this.occrTask.setOccluded(capturing, capturing);
			this.bottomRecognizer.setRunning(capturing);
			this.outCardRecognizer.setRunning(capturing);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any orientation other than landscape, including undefined, counts as not landscape.
		if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {//横屏
			this.landscape = true;
			DebugLog.logTest("aaa");
		}else {
			this.landscape = false;
			DebugLog.logTest("bbbbb");
		}
		// landscape is written before this call, so a loop started here passes its first check.
		this.setCapturing(this.landscape);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the worker flags after the superclass teardown; landscape is not changed here.
		this.setCapturing(false);
	}
	
}
