/*
 * Runs a screen-capture service that, while the device is landscape, takes a frame about every 50
 * ms and sends cropped regions of it to a hand tracker according to the game phase. On the first
 * usable frame, three rule-set objects are applied against MyApp.scale. If all three apply, their
 * values configure the worker tasks; otherwise every shot service is stopped and an error page is
 * shown. Orientation changes drive setCaptureEnabled, which starts the capture loop and four
 * worker threads in landscape and clears their running flags otherwise. The other methods
 * dereference fields that only initComponents assigns, so it has to run first.
 */
package mm.qmt.com.spring.xjp.bse.p2r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.game.rules.standoff.FifthRuleSet;
import com.game.rules.standoff.FourthRuleSet;
import com.game.rules.standoff.SixthRuleSet;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardshot.CardShotThread;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.capture.worker.PopRecognizeWorker;
import mm.qmt.com.spring.xjp.b.g.scan.FrameScannerB;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_XybcMp27Service extends BaseShotService {
    protected FourthRuleSet screenParams;
    protected SixthRuleSet selfHand;
    protected FifthRuleSet opponentHand5;
    protected CardShotThread playTask;
    protected PopRecognizeWorker occrTask;
    protected FrameScannerB handTask;
    protected HandFinderC tileTask;

    /**
     * Does its work at most once per start: the guard needs a positive scale and an unset
     * frameWidth, and frameWidth is assigned before the checks, so later calls skip the block
     * whenever timeoutA is positive, even if applying failed.
     */
    protected void checkRuntimeState() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // The capture loop keeps calling this method while frameWidth <= 0, so assigning it
            // here is what ends those retries.
            frameWidth = selfHand.timeoutA;
            // 1: 参数缺失，2: 参数就绪
            int errId = 0;
            String msg = "";

            // The checks are nested and stop at the first failure. For example, if screenParams
            // applies but selfHand does not, the result is errId 1 with "T2", and opponentHand5 is
            // never tried.
            if (screenParams.tryApply(MyApp.scale)) {
                if (selfHand.tryApply(MyApp.scale)) {
                    if (opponentHand5.tryApply(MyApp.scale)) {
                        errId = 2;
                    } else {
                        errId = 1;
                        msg = "缺少相关信息T3";
                    }
                } else {
                    errId = 1;
                    msg = "缺少相关信息T2";
                }
            } else {
                errId = 1;
                msg = "缺少相关信息T1";
            }

            if (errId == 1) {
                // On failure every shot service is stopped, and the error text carries the failing
                // tag followed by the room title and subtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", msg + "—" + roomTitle + "," + roomSubtitle);
            } else if (errId == 2) {
                // On success the workers receive values read from the rule sets just applied;
                // occrTask takes outIntsD[1] before outIntsD[0].
                tileTask.configure(selfHand.timeoutA,
                        selfHand.timeoutB, selfHand.workerCount);
                handTask.configure(selfHand.tickA, selfHand.tickB,
                        selfHand.delayA, selfHand.offsetA, selfHand.offsetB);
                occrTask.setup(screenParams.phase, screenParams.phaseB, opponentHand5.outIntsD[1], opponentHand5.outIntsD[0],
                        extraInfo);
            }

        }
        // Logged on every call, including calls where the guarded block is skipped.
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Builds the four workers, each given this service and both log ids, and then the three rule
     * sets whose values checkRuntimeState later applies; expectedLength is a base-class field set
     * to 108 here.
     */
    protected void initComponents(String logId1, String logId2) {
        tileTask = new HandFinderC("手牌", this, logId1, logId2);
        handTask = new FrameScannerB("对家手牌", this, logId1, logId2);
        playTask = new CardShotThread("出牌", this, logId1, logId2);
        occrTask = new PopRecognizeWorker("OCCR", this, this, logId1, logId2);
        screenParams = new FourthRuleSet(logId1, logId2);
        selfHand = new SixthRuleSet(logId1, logId2);
        opponentHand5 = new FifthRuleSet(logId1, logId2);
        expectedLength = 108;
    }

    /**
     * 设置线程开始与否
     */
    public void setCaptureEnabled(boolean b) {
        // Running flags are set before the threads start, so each worker's run begins in the
        // enabled state. Each call with true starts five new threads: the capture loop and the
        // four workers.
        if (b) {
            tileTask.setRunning(true);
            handTask.setRunning(true);
            occrTask.setOccluded(true, true);
            playTask.setRunning(true);
            new Thread(new CaptureLoop("截图")).start();
            new Thread(tileTask).start();
            new Thread(handTask).start();
            new Thread(occrTask).start();
            new Thread(playTask).start();
        } else {
            // Disabling only clears the flags; no thread is joined, and the capture loop ends on
            // its own once landscape is false.
            tileTask.setRunning(b);
            handTask.setRunning(b);
            occrTask.setOccluded(b, b);
            playTask.setRunning(b);
        }
    }

    /**
     * Binding is not supported; any bind request gets an exception.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The previous orientation is captured before the update so that a real change can be
        // detected below.
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);
        String st;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            st = "aaa";
        } else {
            landscape = false;
            st = "bbbbb";
        }
        DebugLog.logTest(st);
        // Only an actual flip toggles capture. A portrait-to-landscape change starts threads,
        // while a landscape-to-landscape event does nothing, which keeps repeated events from
        // starting duplicate threads.
        if (landscape != wasLandscape) {
            setCaptureEnabled(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the workers' running flags after the base class has done its own teardown.
        setCaptureEnabled(false);
    }

    /**
     * Polls frames while the shared landscape flag stays true; only the "截图" action does any work,
     * and any other tag would just sleep in the loop.
     */
    class CaptureLoop implements Runnable {
        private String action;

        CaptureLoop(String whichThread) {
            action = whichThread;
        }

        @Override
        public void run() {
            while (landscape) {
                // The start time is taken before the 50 ms sleep, so gap includes it. A capture
                // that finishes 8 ms after the sleep gives 58, and that frame is dropped; only
                // frames where the touch and capture take more than about 10 ms beyond the sleep
                // are processed.
                long now = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if ("截图".equals(action)) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        long gap = System.currentTimeMillis() - now;
                        //截图花了超过60ms，
                        if (gap > 60 && bitmap != null) {
                            // Until the parameters are applied, each usable frame only triggers
                            // checkRuntimeState and is otherwise skipped.
                            if (frameWidth <= 0) {
                                checkRuntimeState();
                                continue;
                            }
                            // Before the hand starts, the spValues crop goes to recycleFirst.
                            // Before the bottom card is taken, the auxValues crop goes to
                            // recycleThird. After that, the refValues inset crop goes to
                            // recycleSixth.
                            if (!handStarted) {
                                Bitmap bm = imageProcessor.cropByRatio(bitmap, screenParams.spValues[0],
                                        screenParams.spValues[1], screenParams.spValues[2], screenParams.spValues[3]);
                                handTracker.recycleFirst(bm);
                            } else if (!bottomCardTaken) {
                                Bitmap bm = imageProcessor.cropByRatio(bitmap, screenParams.auxValues[0],
                                        screenParams.auxValues[1], screenParams.auxValues[2], screenParams.auxValues[3]);
                                handTracker.recycleThird(bm);
                                // Saves the crop under a folder named after the bitmap's size
                                // description.
                                String subFolder = "Img/dsp/" + BitmapRotator.describeSize(bm) + "/";
                                BitmapRotator.saveBitmap(bm, subFolder);
                            } else {
                                // The spValues crop is also sent to recycleSecond, but only when
                                // manualResetMode is 0 and hasOver65Cards holds.
                                if (manualResetMode == 0 && hasOver65Cards()) {
                                    Bitmap bm = imageProcessor.cropByRatio(bitmap, screenParams.spValues[0],
                                            screenParams.spValues[1], screenParams.spValues[2], screenParams.spValues[3]);
                                    handTracker.recycleSecond(bm);
                                }

                                Bitmap bm13 = imageProcessor.cropByRatioInset(bitmap, screenParams.refValues[0],
                                        screenParams.refValues[1], screenParams.refValues[2], screenParams.refValues[3]);
                                handTracker.recycleSixth(bm13);
                                // Once checkGuessEndDeckTwo is true, occrTask is released on that
                                // frame and on every later frame where it still holds.
                                if (checkGuessEndDeckTwo())
                                    occrTask.release();
                            }
                            // Runs after every processed frame, whatever the phase.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed, and the loop carries on while
                    // landscape stays true.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + this.action + " over ");
        }
    }
}
