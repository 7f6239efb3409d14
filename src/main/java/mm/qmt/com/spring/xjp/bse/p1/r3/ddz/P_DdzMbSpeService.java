/*
 * A screen-capture service runs a capture loop and four worker runnables while the device is in
 * landscape, and routes cropped frames to a hand tracker by game phase. initWorkers must run
 * first, because setRunning, validateConfig and the loop all dereference its fields. On the first
 * frame captured while frameWidth is not positive, validateConfig checks three rules against
 * MyApp.scale. It then either stops all services and shows an error, or configures the workers.
 * setRunning keeps no thread handles, so onConfigurationChanged calls it only when the orientation
 * actually flips.
 */
package mm.qmt.com.spring.xjp.bse.p1.r3.ddz;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.rules.GameScorer;
import bxt.dvptu.com.rules.ScoringRule;
import bxt.dvptu.com.rules.TableLayoutConfig;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.ShotRecognizer;
import mm.qmt.com.spring.xjp.b.c.c.a.PlayTaskNormal;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzMbSpeService extends BaseShotService {

    /**
     * All three are built in initWorkers. validateConfig requires each to match the scale, and
     * regionLayout also provides the spValues, spBackup and refValues crop ratios used by the
     * loop.
     */
    protected GameScorer regionLayout;
    protected TableLayoutConfig sizeLayout;
    protected ScoringRule ratioLayout;

    protected ShotRecognizer ocrWorker;
    protected DualSpRecognizer handRecognizer;
    protected CardScanThread bottomScanner;
    protected PlayTaskNormal playTask;

    /**
     * Does nothing but log unless the scale is known and frameWidth is unset. The rules are
     * checked in order, and the first failure sets the reason to T1, T2 or T3.
     */
    protected void validateConfig() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // Set before the checks, so after this call frameWidth holds timeoutA's current value
            // even if a check fails.
            frameWidth = sizeLayout.timeoutA;
            int matchType = 2;
            String failReason = "";
            if (!regionLayout.scoreHand(MyApp.scale)) {
                failReason = "缺少相关信息T1";
                matchType = 1;
            } else if (!sizeLayout.applyIfMatch(MyApp.scale)) {
                failReason = "缺少相关信息T2";
                matchType = 1;
            } else if (!ratioLayout.applyIfMatched(MyApp.scale)) {
                failReason = "缺少相关信息T3";
                matchType = 1;
            }
            // A value of 1 means a rule failed: every shot service is stopped, and the error shows
            // the reason with the room title and subtitle.
            if (matchType == 1) {

                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", failReason + "—" + roomTitle + "," + roomSubtitle);
            } else {
                // This branch is the only place in this class that sets the workers' sizes and
                // timings.
                handRecognizer.setBaseSize(sizeLayout.timeoutA, sizeLayout.timeoutB, sizeLayout.workerCount);
                bottomScanner.setMetrics(sizeLayout.idleMs, sizeLayout.waitMs, sizeLayout.pollMs);
                // outIntsD is passed with index 1 before index 0.
                ocrWorker.configure(regionLayout.phase, regionLayout.phaseB, ratioLayout.outIntsD[1], ratioLayout.outIntsD[0], extraInfo);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Must be called before setRunning or validateConfig, since both use these fields without a
     * null check.
     */
    protected void initWorkers(String extra, String info) {
        handRecognizer = new DualSpRecognizer("手牌", this, extra, info);
        bottomScanner = new CardScanThread("底牌", this, extra, info);
        playTask = new PlayTaskNormal("出牌", this, extra, info);
        ocrWorker = new ShotRecognizer("OCCR", this, this, extra, info);

        regionLayout = new GameScorer(extra, info);
        sizeLayout = new TableLayoutConfig(extra, info);
        ratioLayout = new ScoringRule(extra, info);
        expectedLength = 54;
    }

    /**
     * Each call with true starts five new threads, and no handles are kept. Nothing here stops a
     * second call with true from starting a second set of threads.
     */
    public void setRunning(boolean isRunning) {
        if (isRunning) {
            handRecognizer.setRunning(true);
            ocrWorker.setOccluded(true, true);
            playTask.setRunning(true);
            bottomScanner.setRunning(true);

            // The loop thread is held only in a local variable, so it ends only when its loop sees
            // landscape as false.
            Thread captureThread = new Thread(new CaptureLoop("截图"));
            captureThread.start();
            new Thread(handRecognizer).start();
            new Thread(ocrWorker).start();
            new Thread(bottomScanner).start();
            new Thread(playTask).start();
        } else {
            handRecognizer.setRunning(isRunning);
            ocrWorker.setOccluded(isRunning, isRunning);
            bottomScanner.setRunning(isRunning);
            playTask.setRunning(isRunning);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The previous value is saved before super runs and before the update, so the comparison
        // reflects the change. For example, going from portrait to landscape calls
        // setRunning(true), while landscape to landscape calls nothing.
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        if (wasLandscape != landscape) {
            setRunning(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    /**
     * Only the label "截图" triggers capture work; any other label just sleeps and repeats.
     */
    class CaptureLoop implements Runnable {
        private String task;

        CaptureLoop(String info) {
            task = info;
        }

        @Override
        public void run() {
            while (landscape) {
                // The start time includes the 50 ms sleep, so a frame is processed only if the
                // sleep and the capture together take more than 60 ms. For example, 50 plus 12
                // gives 62, and that frame is processed.
                long start = System.currentTimeMillis();

                try {
                    Thread.sleep(50L);
                    if (task.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);

                        if (System.currentTimeMillis() - start > 60) {
                            if (bitmap != null) {
                                // layouts are not configured yet
                                if (frameWidth <= 0) {
                                    validateConfig();
                                } else {
                                    // Before the hand starts, the spValues crop goes to
                                    // recycleFirst.
                                    if (!handStarted) {
                                        Bitmap bitmap2 = imageProcessor.cropByRatio(bitmap, regionLayout.spValues[0], regionLayout.spValues[1], regionLayout.spValues[2], regionLayout.spValues[3]);
                                        handTracker.recycleFirst(bitmap2);
                                    } else if (!bottomCardTaken) {
                                        // With debugEnabled set, the bottom phase finishes with an
                                        // empty value and 0 and no crop. Otherwise spBackup is
                                        // scanned.
                                        if (debugEnabled) {
                                            onBottomCardTaken("", 0);
                                        } else {
                                            Bitmap leftBottom = imageProcessor.cropByRatio(bitmap, regionLayout.spBackup[0], regionLayout.spBackup[1], regionLayout.spBackup[2], regionLayout.spBackup[3]);
                                            handTracker.recycleFourth(leftBottom);
                                        }
                                    } else {
                                        // Only case 0 does anything here: the spValues crop goes
                                        // to recycleSecond without a card-count check.
                                        switch (manualResetMode) {
                                            case 0:
                                                Bitmap bitmap2 = imageProcessor.cropByRatio(bitmap, regionLayout.spValues[0], regionLayout.spValues[1], regionLayout.spValues[2], regionLayout.spValues[3]);
                                                handTracker.recycleSecond(bitmap2);
                                                break;
                                        }

                                        // The inset refValues crop is sent on every processed
                                        // frame in this phase.
                                        Bitmap bitmap2 = imageProcessor.cropByRatioInset(bitmap, regionLayout.refValues[0], regionLayout.refValues[1], regionLayout.refValues[2], regionLayout.refValues[3]);
                                        handTracker.recycleSixth(bitmap2);

                                        // ocrWorker is stopped whenever isExpectedHandMatch is
                                        // true on a processed frame.
                                        if (isExpectedHandMatch()) {
                                            ocrWorker.stop();
                                        }
                                    }
                                    // Runs on every processed frame once the layouts are
                                    // configured, in any phase.
                                    checkCardOverflow();
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + task + " over ");
        }
    }
}
