/*
 * Runs a screen-capture service for four-seat rooms. While in landscape, it sleeps, captures a
 * frame and sends each sufficiently slow pass's frame either to one-time setup or to the hand
 * tracker and controller. checkSettings matches the pair-four rules against MyApp.scale once,
 * configures the hand and controller workers from their fields, and otherwise stops all capture
 * services with an error. initTasks creates the workers and rules and sets the expected length
 * from roomSubtitle's card count. setRunning, onConfigurationChanged and the capture loop all
 * share the landscape flag, which starts or ends the work.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.game.rules.pairFour.GenericFourRule;
import app.game.rules.pairFour.PairFourLoggedRule;
import app.game.rules.pairFour.PairFourRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.TwentySpWorker;
import mm.qmt.com.spring.spsearch.SpLoopWorkerA;
import com.spring.cardrecog.worker.OpponentCardWorker;

public class Y_Py_r4_Service extends BaseShotService {

    /**
     * Rule providing the controller's phase values and the four refValues used to crop tracked
     * frames.
     */
    protected PairFourRule layout;
    /**
     * Rule whose timeoutA, timeoutB and workerCount configure the hand worker; timeoutA is also
     * copied into frameWidth.
     */
    protected PairFourLoggedRule captureConfig;
    /**
     * Rule whose outIntsD entries go to the controller in the order index 1 then index 0.
     */
    protected GenericFourRule playerInfo;
    protected TwentySpWorker controller;
    protected SpLoopWorkerA handCardTask;
    protected OpponentCardWorker playCardTask;
    private Thread captureThread;
    private Thread handCardThread;
    private Thread controllerThread;
    private Thread playCardThread;

    /**
     * Per-pass sleep in milliseconds; the capture loop's acceptance threshold is this plus 10.
     */
    protected int captureInterval = 60;

    // Matches the screen layout once and hands the result to the workers; reports an error if any part is missing.
    protected void checkSettings() {
        // Setup waits for a positive scale and is skipped once frameWidth holds a positive value.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // Set before matching, so a failed setup is not retried on later frames unless
            // timeoutA is zero or negative.
            frameWidth = captureConfig.timeoutA;
            String reason = "";
            boolean hasError = false;
            // The first failing rule breaks out and fixes reason; workers are configured only
            // after all three rules match.
            do {
                if (!layout.match(MyApp.scale)) {
                    reason = "缺少相关信息Y1";
                    hasError = true;
                    break;
                } else if (!captureConfig.match(MyApp.scale)) {
                    reason = "缺少相关信息Y2";
                    hasError = true;
                    break;
                } else if (!playerInfo.match(MyApp.scale)) {
                    reason = "缺少相关信息Y3";
                    hasError = true;
                    break;
                }
                handCardTask.setScale(captureConfig.timeoutA,
                                      captureConfig.timeoutB,
                                      captureConfig.workerCount);
                controller.setLayout(layout.phase,
                                     layout.phaseB,
                                     playerInfo.outIntsD[1],
                                     playerInfo.outIntsD[0],
                                     extraInfo);
            } while (false);
            // Any failure stops every capture service and shows the reason with the room title and
            // subtitle.
            if (hasError) {
                ShotServiceStopper.stopAllServices(Y_Py_r4_Service.this);
                Navigation.showError(Y_Py_r4_Service.this,
                                     "记牌器启动异常",
                                     reason + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void detectRoundInfo() {
        try {
            String info = PaltingPrefs.getCurrentGameName(Y_Py_r4_Service.this);
            // roomSubtitle is set only for a known game word plus a listed card count; anything
            // else returns or falls through unchanged, and exceptions are printed and swallowed.
            if (info != "") {
                // Counts are tested in the order 27, 25, 21, so a name containing several takes
                // the first that matches.
                if (info.contains("双扣")) {
                    if (info.contains("27张")) { roomSubtitle = "双扣4人27张";}
                    else if (info.contains("25张")) { roomSubtitle = "双扣4人25张";}
                    else if (info.contains("21张")) { roomSubtitle = "双扣4人21张";}
                    else { return; }
                } else if (info.contains("刨幺")) {
                    if (info.contains("27张")) { roomSubtitle = "刨幺4人27张";}
                    else if (info.contains("25张")) { roomSubtitle = "刨幺4人25张";}
                    else { return; }
                } else if (info.contains("掼蛋")) {
                    if (info.contains("27张")) { roomSubtitle = "掼蛋4人27张";}
                    else { return; }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initTasks(String title, String subtitle) {
        handCardTask = new SpLoopWorkerA("手牌", Y_Py_r4_Service.this, title, subtitle);
        playCardTask = new OpponentCardWorker("出牌", Y_Py_r4_Service.this, title, subtitle);
        controller = new TwentySpWorker("OCCR", Y_Py_r4_Service.this, this, title, subtitle, extraInfo);
        layout = new PairFourRule(title, subtitle);
        captureConfig = new PairFourLoggedRule(title, subtitle);
        playerInfo = new GenericFourRule(title, subtitle);
        // The default of 108 is lowered by subtitle: a "双扣4人21张" subtitle gives 84, any 25张
        // subtitle gives 100, and roomSubtitle is read as it is when this runs.
        expectedLength = 108;
        if (roomSubtitle.contains("25张")) { expectedLength = 100; }
        else if (roomSubtitle.contains("21张")) { expectedLength = 84; }
    }

    public void setRunning(boolean running) {
        // Flags are raised before the threads start. A true call starts a thread only for each
        // worker that is not already alive; false only lowers flags.
        if (running) {
            handCardTask.setRunning(true);
            controller.setActive(true, true);
            playCardTask.setRunning(true);
            captureThread = startIfIdle(captureThread, new ScreenCaptureTask("截图"));
            handCardThread = startIfIdle(handCardThread, handCardTask);
            controllerThread = startIfIdle(controllerThread, controller);
            playCardThread = startIfIdle(playCardThread, playCardTask);
        } else {
            handCardTask.setRunning(running);
            controller.setActive(running, running);
            playCardTask.setRunning(running);
        }
    }

    /**
     * Binding is unsupported; any onBind call throws.
     */
    @Override
    public IBinder onBind(Intent intent) { throw new UnsupportedOperationException("Not yet implemented"); }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String info;
        // The landscape flag also ends the capture loop, so portrait stops capture after the
        // current pass, and landscape lets setRunning start threads again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            info = "横";
            landscape = true;
        } else {
            info = "竖";
            landscape = false;
        }
        Log.e("屏幕旋转2", info);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker flags are lowered before the controller is released.
        setRunning(false);
        controller.release();
    }

    // Takes screenshots while in landscape and feeds them to the hand tracker.
    class ScreenCaptureTask implements Runnable {
        private String tag;

        ScreenCaptureTask(String tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
            Bitmap bitmap;

            // 70 ms at the default interval, read once per run, so later interval changes affect
            // only the sleep.
            int diff = captureInterval + 10;
            long start, cost;

            while (landscape) {
                // Measured from before the sleep, so cost is sleep plus capture time.
                start = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (tag.equals("截图")) {
                        onScreenTouched();
                        bitmap = captureBitmap(frameHeight);
                        cost = System.currentTimeMillis() - start;
                        // Uses the frame only when the pass ran past diff and a bitmap exists: 60
                        // + 8 = 68 is skipped, while 60 + 20 = 80 is processed.
                        if (cost > diff && bitmap != null) {
                            // The first accepted frame is spent on setup and is not tracked.
                            if (frameWidth <= 0) {
                                checkSettings();
                            } else {
                                if (! handStarted) {
                                    handTracker.recycleFirst(bitmap);
                                } else if (! bottomCardTaken) {
                                    releaseProjection();
                                    onBottomCardTaken("", 0);
                                } else {
                                    // With manualResetMode at 0 and more than 70 cards,
                                    // recycleSecond gets a mutable full-frame copy made before the
                                    // crop replaces bitmap.
                                    if (manualResetMode == 0 && cardCount > 70) {
                                        handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                    }
                                    // Cropping by the layout's four refValues limits recycleSixth
                                    // to that region.
                                    bitmap = imageProcessor.cropByRatioInset(bitmap,
                                                                      layout.refValues[0],
                                                                      layout.refValues[1],
                                                                      layout.refValues[2],
                                                                      layout.refValues[3]);
                                    handTracker.recycleSixth(bitmap);
                                    // controller.start() is invoked on every accepted frame that
                                    // passes this check.
                                    if (checkGuessEndDeckTwo()) {controller.start();}
                                }
                                // Runs after each accepted frame once setup is complete, in every
                                // branch.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + tag + " over ");
        }
    }
}
