/*
 * A screen-capture service runs a capture loop and four worker runnables while the device is in
 * landscape, and feeds cropped frames to a hand tracker according to the current game phase.
 * initWorkers must run first, because setRunning, validateConfig and the loop all use the fields
 * it sets. On the first captured frame while frameWidth is not positive, validateConfig checks
 * three layout rules against MyApp.scale. It then either stops all services and shows an error, or
 * pushes the rule values into the workers. Orientation changes start and stop the work through
 * setRunning. The thread fields stop a restart from starting a second copy of a live worker.
 */
package mm.qmt.com.spring.xjp.bse.p1.r3.ddz;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rule.wechat.WeChatLandlordRule;
import app.rule.wechat.WeChatLandlordScaleRule;
import app.rule.wechat.WeChatPlatformRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.FixedSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.b.c.c.a.DualSideThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzLfService extends BaseShotService {

    /**
     * All three rules are built in initWorkers from the same extra and info. validateConfig
     * requires each one to match the scale, and regionLayout also supplies the crop ratios that
     * the capture loop uses.
     */
    protected WeChatPlatformRule regionLayout;
    protected WeChatLandlordScaleRule sizeLayout;
    protected WeChatLandlordRule ratioLayout;

    protected AltScanWorker ocrWorker;
    protected FixedSpRecognizer handRecognizer;
    protected CardScanThread bottomScanner;
    protected DualSideThread playTask;

    /**
     * setRunning writes this field and each capture loop reads it on every pass, so volatile makes
     * a replaced loop see the newer thread and exit.
     */
    private volatile Thread captureThread;
    /**
     * These handles are kept only so that startIfStopped can reuse a thread that is still alive.
     */
    private Thread handThread;
    private Thread ocrThread;
    private Thread bottomThread;
    private Thread playThread;

    /**
     * Returns the given thread if it is still alive; otherwise it starts a new thread on the same
     * Runnable and returns that. For example, a null handle starts a thread, and a second call
     * while that thread runs returns it unchanged.
     */
    private Thread startIfStopped(Thread thread, Runnable worker) {
        if (thread != null && thread.isAlive()) {
            return thread;
        }
        Thread started = new Thread(worker);
        started.start();
        return started;
    }

    /**
     * Does nothing but log unless the scale is known and frameWidth is still unset. The rules are
     * checked in order and the first failure decides the reason: T1 for the region rule, T2 for
     * size and T3 for ratio.
     */
    protected void validateConfig() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // Assigned before the rules are checked. If timeoutA is already positive, a failed
            // check below will not be retried from the capture loop.
            frameWidth = sizeLayout.timeoutA;
            // A value of 2 means every rule matched, and 1 means one of them failed.
            int matchType = 2;
            String failReason = "";
            if (!regionLayout.startIfMatched(MyApp.scale)) {
                failReason = "缺少相关信息T1";
                matchType = 1;
            } else if (!sizeLayout.startIfMatched(MyApp.scale)) {
                failReason = "缺少相关信息T2";
                matchType = 1;
            } else if (!ratioLayout.startIfMatched(MyApp.scale)) {
                failReason = "缺少相关信息T3";
                matchType = 1;
            }
            if (matchType == 1) {
                // On failure all shot services are stopped, and the error text adds the room title
                // and subtitle after the reason.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", failReason + "—" + roomTitle + "," + roomSubtitle);
            } else {
                // This is the only place in this class where the workers receive their sizes and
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
     * Called before anything else, because every other method here dereferences these fields and
     * would throw on null.
     */
    protected void initWorkers(String extra, String info) {
        handRecognizer = new FixedSpRecognizer("手牌", this, extra, info);
        bottomScanner = new CardScanThread("底牌", this, extra, info);
        playTask = new DualSideThread("出牌", this, extra, info);
        ocrWorker = new AltScanWorker("OCCR", this, this, extra, info);

        regionLayout = new WeChatPlatformRule(extra, info);
        sizeLayout = new WeChatLandlordScaleRule(extra, info);
        ratioLayout = new WeChatLandlordRule(extra, info);
        expectedLength = 52;
    }

    public void setRunning(boolean isRunning) {
        if (isRunning) {
            handRecognizer.setRunning(true);
            ocrWorker.setOccluded(true, true);
            playTask.setRunning(true);
            bottomScanner.setRunning(true);

            // A new capture loop is created on every start and published before it runs. Any older
            // loop then fails its captureThread check on its next pass and exits.
            Thread capture = new Thread(new CaptureLoop("截图"));
            captureThread = capture;
            capture.start();
            // Each worker thread is restarted only if its previous thread has finished.
            handThread = startIfStopped(handThread, handRecognizer);
            ocrThread = startIfStopped(ocrThread, ocrWorker);
            bottomThread = startIfStopped(bottomThread, bottomScanner);
            playThread = startIfStopped(playThread, playTask);
        } else {
            // Only clears the flags. Nothing is joined, and the capture loop ends when
            // landscape is false or a newer capture loop replaces it.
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
        super.onConfigurationChanged(newConfig);
        // setRunning is called on every configuration change, even when the orientation stays the
        // same. A repeated landscape change therefore replaces the capture loop and leaves live
        // workers alone.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    /**
     * Only the label "截图" does work; with any other label the loop just sleeps and repeats.
     */
    class CaptureLoop implements Runnable {
        private String task;

        CaptureLoop(String info) {
            task = info;
        }

        @Override
        public void run() {
            while (landscape && Thread.currentThread() == captureThread) {
                // The start time is taken before the 50 ms sleep, so the elapsed time includes it.
                // With a 10 ms capture the total is 60 ms and the frame is skipped; with a 15 ms
                // capture the total is 65 ms and the frame is processed.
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
                                    // Before the hand starts, the spValues region is cropped and
                                    // sent to recycleFirst. Once the hand has started, the bottom
                                    // phase is marked done with an empty value and 0.
                                    if (!handStarted) {
                                        Bitmap bitmap2 = imageProcessor.cropByRatio(bitmap, regionLayout.spValues[0], regionLayout.spValues[1], regionLayout.spValues[2], regionLayout.spValues[3]);
                                        handTracker.recycleFirst(bitmap2);
                                    } else {
                                        if (!bottomCardTaken) {
                                            onBottomCardTaken("", 0);
                                        } else {
                                            if (manualResetMode == 0) {
                                                // The spValues crop goes to recycleSecond only when
                                                // manualResetMode is 0 and hasOver25Cards is true.
                                                if (hasOver25Cards()) {
                                                    Bitmap bitmap2 = imageProcessor.cropByRatio(bitmap, regionLayout.spValues[0], regionLayout.spValues[1], regionLayout.spValues[2], regionLayout.spValues[3]);
                                                    handTracker.recycleSecond(bitmap2);
                                                }
                                            }

                                            // In this phase the inset refValues crop is sent on
                                            // every processed frame, whatever manualResetMode is.
                                            Bitmap bitmap2 = imageProcessor.cropByRatioInset(bitmap, regionLayout.refValues[0], regionLayout.refValues[1], regionLayout.refValues[2], regionLayout.refValues[3]);
                                            handTracker.recycleSixth(bitmap2);

                                            if (isExpectedHandMatch()) {
                                                ocrWorker.release();
                                            }
                                        }
                                    }
                                    // Runs on every processed frame once the layouts are
                                    // configured, in every phase.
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
