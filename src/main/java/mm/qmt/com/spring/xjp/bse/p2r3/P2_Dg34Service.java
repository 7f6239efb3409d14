/*
 * Drives a landscape-only screen-capture service that polls frames, crops regions by game phase
 * and passes them to a hand tracker, with three workers running beside it. On the first usable
 * frame, three rule sets are applied against MyApp.scale. Success configures handTask and
 * occrTask; failure stops all shot services and shows an error. setCaptureEnabled keeps one thread
 * per task in a fixed array and only replaces a slot whose thread is missing or dead.
 * initComponents has to run before the other methods, which use the fields it fills.
 */
package mm.qmt.com.spring.xjp.bse.p2r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.cards.rules.tripleGong.TripleGongChecker;
import com.cards.rules.tripleGong.TripleGongRule;
import com.cards.rules.tripleGong.TripleGongScorer;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.dual.CropThread;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.capture.worker.OcclusionTask;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Dg34Service extends BaseShotService {
    protected TripleGongRule screenParams;
    protected TripleGongChecker selfHand;
    protected TripleGongScorer opponentHand6;
    protected OcclusionTask occrTask;
    protected CropThread playTask;
    protected HandFinderC handTask;
    /**
     * The slots line up with the tasks array in setCaptureEnabled: capture loop, handTask,
     * occrTask, playTask.
     */
    private final Thread[] workers = new Thread[4];

    /**
     * Works at most once per start, because frameWidth is set before the checks. The first of the
     * three rule sets that fails to apply picks the T1, T2 or T3 message.
     */
    protected void checkRuntimeState() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = selfHand.timeoutA;
            // 1: 参数缺失，2: 参数就绪
            int errId = 0;
            String msg = "";

            if (screenParams.tryApply(MyApp.scale)) {
                if (selfHand.tryApply(MyApp.scale)) {
                    if (opponentHand6.tryPlay(MyApp.scale)) {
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
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", msg + "—" + roomTitle + "," + roomSubtitle);
            } else if (errId == 2) {
                // Only handTask and occrTask are configured; playTask gets no values from the rule
                // sets here.
                handTask.configure(selfHand.timeoutA, selfHand.timeoutB, selfHand.workerCount);
                occrTask.configure(screenParams.phase, screenParams.phaseB,
                        opponentHand6.outIntsD[1], opponentHand6.outIntsD[0], extraInfo);
            }

        }

        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Creates the three workers and the three rule sets, all sharing both log ids; expectedLength
     * is a base-class field set to 108 here.
     */
    protected void initComponents(String logId1, String logId2) {
        handTask = new HandFinderC("手牌", this, logId1, logId2);
        playTask = new CropThread("出牌", this, logId1, logId2);
        occrTask = new OcclusionTask("OCCR", this, this, logId1, logId2);
        screenParams = new TripleGongRule(logId1, logId2);
        selfHand = new TripleGongChecker(logId1, logId2);
        opponentHand6 = new TripleGongScorer(logId1, logId2);
        expectedLength = 108;
    }

    /**
     * 设置线程开始与否
     */
    public void setCaptureEnabled(boolean b) {
        // Flags are set first so that restarted threads see the enabled state.
        if (b) {
            handTask.setRunning(true);
            occrTask.setOccluded(true, true);
            playTask.setRunning(true);
            // A new CaptureLoop is built on every call but is started only if slot 0 is empty or
            // finished. For example, if all four threads are alive, a second enable starts
            // nothing.
            Runnable[] tasks = {new CaptureLoop("截图"), handTask, occrTask, playTask};
            for (int i = 0; i < tasks.length; i++) {
                if (workers[i] == null || !workers[i].isAlive()) {
                    workers[i] = new Thread(tasks[i]);
                    workers[i].start();
                }
            }
        } else {
            // Disabling only clears flags; the threads stay in their slots until they end.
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
        // Called on every configuration change, including ones that keep the same orientation; the
        // alive check in setCaptureEnabled is what stops repeated landscape events from starting
        // duplicate threads.
        setCaptureEnabled(landscape);
    }

    @Override
    public void onDestroy() {
        // Clears the workers' flags after the base class teardown.
        super.onDestroy();
        setCaptureEnabled(false);
    }

    /**
     * Loops while the shared landscape flag is true, and does work only for the "截图" action.
     */
    class CaptureLoop implements Runnable {
        private String action;

        CaptureLoop(String whichThread) {
            action = whichThread;
        }

        @Override
        public void run() {
            while (landscape) {
                // The time is taken before the 50 ms sleep, so a frame is used only when the touch
                // and capture take more than about 10 ms beyond it; 50 + 8 = 58 is dropped.
                long now = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if ("截图".equals(action)) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        long gap = System.currentTimeMillis() - now;
                        //截图花了超过60ms，
                        if (gap > 60 && bitmap != null) {
                            // Until the parameters are applied, a usable frame only retries
                            // checkRuntimeState.
                            if (frameWidth <= 0) {
                                checkRuntimeState();
                                continue;
                            }
                            // Before the hand starts, the spValues crop goes to recycleFirst.
                            if (!handStarted) {
                                Bitmap bm = imageProcessor.cropByRatio(bitmap, screenParams.spValues[0],
                                        screenParams.spValues[1], screenParams.spValues[2], screenParams.spValues[3]);
                                handTracker.recycleFirst(bm);
                            } else if (!bottomCardTaken) {
                                // In the bottom-card phase no crop is made; onBottomCardTaken is
                                // called with an empty string and 0.
                                onBottomCardTaken("", 0);
                            } else {
                                // After the bottom card, an extra spValues crop goes to
                                // recycleSecond when manualResetMode is 0 and hasOver50Cards
                                // holds.
                                if (manualResetMode == 0 && hasOver50Cards()) {
                                    Bitmap bmp1 = imageProcessor.cropByRatio(bitmap, screenParams.spValues[0],
                                            screenParams.spValues[1], screenParams.spValues[2], screenParams.spValues[3]);
                                    handTracker.recycleSecond(bmp1);
                                }
                                Bitmap bmp2 = imageProcessor.cropByRatioInset(bitmap, screenParams.refValues[0],
                                        screenParams.refValues[1], screenParams.refValues[2], screenParams.refValues[3]);
                                handTracker.recycleSixth(bmp2);
                                // occrTask is stopped on each frame where checkGuessEndDeckTwo is
                                // true.
                                if (checkGuessEndDeckTwo())
                                    occrTask.stop();
                            }
                            // Runs after every processed frame in any phase.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + this.action + " over ");
        }
    }
}
