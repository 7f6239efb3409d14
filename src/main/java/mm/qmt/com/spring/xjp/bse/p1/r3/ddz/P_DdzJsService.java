package mm.qmt.com.spring.xjp.bse.p1.r3.ddz;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.c.c.a.presetc.LandlordLayoutD;
import bxt.dvptu.com.c.c.a.presetc.LandlordLayoutE;
import bxt.dvptu.com.c.c.a.presetc.LandlordLayoutF;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.FixedSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.b.c.c.a.PlayTaskMode1002;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * Screen-capture service whose capture loop walks each frame through the hand, bottom-card and
 * played-card phases, using the three layout objects for crop rectangles and worker sizes.
 */
public class P_DdzJsService extends BaseShotService {

    protected LandlordLayoutD regionLayout;
    protected LandlordLayoutF sizeLayout;
    protected LandlordLayoutE ratioLayout;
    protected AltScanWorker ocrWorker;
    protected FixedSpRecognizer handRecognizer;
    protected CardScanThread bottomScanner;
    protected PlayTaskMode1002 playTask;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread bottomThread;
    private Thread playThread;

    public P_DdzJsService() {
        // Set in the constructor here, while the sibling services set expectedLength in
        // initWorkers.
        expectedLength = 42;
    }

    protected void validateConfig() {
        // Runs once per configuration. Capture stays unconfigured while frameWidth is not
        // positive, and the capture loop calls this on every frame until then.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // Assigned before any layout is applied, so frameWidth holds whatever timeoutA is at
            // this point. If that is positive, the loop will not call this method again, even when
            // a check below fails.
            frameWidth = sizeLayout.timeoutA;
            int matchType = 2;
            String failReason = "";
            // The checks short-circuit in order T1, T2, T3. The first failure skips the later
            // applies, and the tag in failReason names it.
            if (!regionLayout.apply(MyApp.scale)) {
                failReason = "缺少相关信息T1";
                matchType = 1;
            } else if (!sizeLayout.apply(MyApp.scale)) {
                failReason = "缺少相关信息T2";
                matchType = 1;
            } else if (!ratioLayout.apply(MyApp.scale)) {
                failReason = "缺少相关信息T3";
                matchType = 1;
            }
            if (matchType == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", failReason + "—" + roomTitle + "," + roomSubtitle);
            } else {
                handRecognizer.setBaseSize(sizeLayout.timeoutA, sizeLayout.timeoutB, sizeLayout.workerCount);
                bottomScanner.setMetrics(sizeLayout.idleMs, sizeLayout.waitMs, sizeLayout.pollMs);
                // outIntsD is passed with index 1 before index 0.
                ocrWorker.configure(regionLayout.phase, regionLayout.phaseB, ratioLayout.outIntsD[1], ratioLayout.outIntsD[0], extraInfo);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Must run before validateConfig or setRunning, since both dereference every field created
     * here.
     */
    protected void initWorkers(String extraInfo, String name) {
        handRecognizer = new FixedSpRecognizer("手牌", this, extraInfo, name);
        bottomScanner = new CardScanThread("底牌", this, extraInfo, name);
        playTask = new PlayTaskMode1002("出牌", this, extraInfo, name);
        ocrWorker = new AltScanWorker("OCCR", this, this, extraInfo, name);

        regionLayout = new LandlordLayoutD(extraInfo, name);
        sizeLayout = new LandlordLayoutF(extraInfo, name);
        ratioLayout = new LandlordLayoutE(extraInfo, name);
    }

    public void setRunning(boolean isRunning) {
        // Run flags are set before the threads start, so each worker sees itself as running from
        // its first iteration.
        if (isRunning) {
            handRecognizer.setRunning(true);
            ocrWorker.setOccluded(true, true);
            playTask.setRunning(true);
            bottomScanner.setRunning(true);

            // A call with true starts a thread only for each worker that is not already alive.
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handRecognizer);
            ocrThread = startIfIdle(ocrThread, ocrWorker);
            bottomThread = startIfIdle(bottomThread, bottomScanner);
            playThread = startIfIdle(playThread, playTask);
        } else {
            // Only clears the flags. The threads are not joined and finish on their own loops. The
            // capture thread stops only when landscape turns false.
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
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        // Orientation drives everything: landscape starts capture and the workers, and any other
        // orientation stops them.
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    /**
     * One capture pass per iteration while landscape holds. Only the task tag "截图" does any work;
     * any other tag just sleeps in the loop.
     */
    class CaptureLoop implements Runnable {
        private String task;

        CaptureLoop(String info) {
            task = info;
        }

        @Override
        public void run() {
            while (landscape) {
                long start = System.currentTimeMillis();

                try {
                    Thread.sleep(50L);
                    if (task.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);

                        // The elapsed time includes the 50 ms sleep, so a frame is used only if
                        // the touch and capture took over about 10 ms. For example, 50 + 8 = 58 ms
                        // is dropped and 50 + 15 = 65 ms is processed.
                        if (System.currentTimeMillis() - start > 60) {
                            if (bitmap != null) {
                                // layouts are not configured yet
                                if (frameWidth <= 0) {
                                    validateConfig();
                                } else {
                                    if (!handStarted) {
                                        // Each rect is read as four values at indices 0 to 3, so
                                        // it needs at least four entries.
                                        Bitmap bitmap2 = imageProcessor.cropByRatio(bitmap, regionLayout.spValues[0], regionLayout.spValues[1], regionLayout.spValues[2], regionLayout.spValues[3]);
                                        handTracker.recycleFirst(bitmap2);
                                    } else {
                                        if (!bottomCardTaken) {
                                            Bitmap bitmap2 = imageProcessor.cropByRatio(bitmap, regionLayout.spBackup[0], regionLayout.spBackup[1], regionLayout.spBackup[2], regionLayout.spBackup[3]);
                                            handTracker.recycleFourth(bitmap2);
                                        } else {
                                            if (manualResetMode == 0) {
                                                // The hand is rechecked only in reset mode 0, and
                                                // only while hasOver20Cards holds.
                                                if (hasOver20Cards()) {
                                                    Bitmap bitmap2 = imageProcessor.cropByRatio(bitmap, regionLayout.spValues[0], regionLayout.spValues[1], regionLayout.spValues[2], regionLayout.spValues[3]);
                                                    handTracker.recycleSecond(bitmap2);
                                                }
                                            }

                                            // The played area is tracked on every frame once both
                                            // the hand and the bottom cards are done.
                                            Bitmap bitmap2 = imageProcessor.cropByRatioInset(bitmap, regionLayout.refValues[0], regionLayout.refValues[1], regionLayout.refValues[2], regionLayout.refValues[3]);
                                            handTracker.recycleSixth(bitmap2);

                                            if (isExpectedHandMatch()) {
                                                ocrWorker.release();
                                            }
                                        }
                                    }
                                    // Runs on every processed frame, whatever phase it is in.
                                    checkCardOverflow();
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed. The loop keeps going until landscape is false.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + task + " over ");
        }
    }
}
