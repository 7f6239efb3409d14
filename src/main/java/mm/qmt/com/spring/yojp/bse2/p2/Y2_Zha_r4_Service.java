/*
 * Runs a screen-capture service that, while the device is in landscape, grabs frames on a
 * background thread and routes each accepted frame through setup, a hand tracker and a controller
 * worker. The first accepted frame triggers checkSettings. It matches the layout, tuner and sizer
 * objects against MyApp.scale and passes their values to the hand and controller workers, or else
 * stops every capture service and shows an error. initTasks has to run before setRunning or
 * checkSettings, because both use the workers it creates. The landscape flag is set in
 * onConfigurationChanged. It keeps the capture loop alive and also decides whether setRunning
 * starts threads or only lowers worker flags.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.layout.four.primary.PrimaryFourMatcher;
import app.layout.four.primary.PrimaryFourSizer;
import app.layout.four.primary.PrimaryFourTuner;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.TwentySpWorker;
import mm.qmt.com.spring.spsearch.SpLoopWorkerA;
import com.spring.cardrecog.worker.RecognitionWorkerF;

public class Y2_Zha_r4_Service extends BaseShotService {

    /**
     * Matcher whose phase values go to the controller and whose four refValues set the crop
     * applied to frames once the bottom card is taken.
     */
    protected PrimaryFourMatcher layout;
    /**
     * Tuner whose timeoutA, timeoutB and workerCount feed the hand worker; timeoutA is also copied
     * into frameWidth at setup.
     */
    protected PrimaryFourTuner captureConfig;
    /**
     * Sizer whose outIntsD entries are handed to the controller, index 1 before index 0.
     */
    protected PrimaryFourSizer playerInfo;
    protected TwentySpWorker controller;
    protected SpLoopWorkerA handCardTask;
    protected RecognitionWorkerF playCardTask;
    private Thread captureThread;
    private Thread handCardThread;
    private Thread controllerThread;
    private Thread playCardThread;

    /**
     * Milliseconds slept at the top of every capture pass; the loop also derives its
     * frame-acceptance threshold from this value.
     */
    protected int captureInterval = 60;

    // Matches the screen layout once and hands the result to the workers; reports an error if any part is missing.
    protected void checkSettings() {
        // Runs only when the scale is known and frameWidth is still unset, so later frames don't
        // redo the matching.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // frameWidth is set before any match is tried, so even a failed setup makes later
            // calls skip this block, unless the copied value is zero or negative.
            frameWidth = captureConfig.timeoutA;
            String reason = "";
            boolean hasError = false;
            // The do-while(false) lets each check break at the first failure, so reason names that
            // first failing step and the workers are configured only when all three succeed.
            do {
                if (!layout.matchAndApply(MyApp.scale)) {
                    reason = "缺少相关信息Y1";
                    hasError = true;
                    break;
                } else if (!captureConfig.applyIfMatch(MyApp.scale)) {
                    reason = "缺少相关信息Y2";
                    hasError = true;
                    break;
                } else if (!playerInfo.apply(MyApp.scale)) {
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
            // On failure, all capture services are stopped and the error text joins the reason
            // with the room title and subtitle.
            if (hasError) {
                ShotServiceStopper.stopAllServices(Y2_Zha_r4_Service.this);
                Navigation.showError(Y2_Zha_r4_Service.this,
                                     "记牌器启动异常",
                                     reason + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void detectRoundInfo() {
        try {
            // roomSubtitle changes only when both a game word and the card count match; other
            // names return early or fall through and leave it unchanged, and any exception is
            // printed and swallowed.
            String info = PaltingPrefs.getCurrentGameName(Y2_Zha_r4_Service.this);
            if (info != "") {
                // The longer game word is tested first because it also contains the shorter one; a
                // name holding 打炸弹 and 27张 would otherwise end up in the next branch with a
                // different subtitle.
                if (info.contains("打炸弹")) {
                    if (info.contains("27张")) { roomSubtitle = "打炸弹4人27张";}
                    else { return; }
                } else if (info.contains("炸弹")) {
                    if (info.contains("27张")) { roomSubtitle = "炸弹4人27张";}
                    else { return; }
                } else if (info.contains("过炸")) {
                    if (info.contains("27张")) { roomSubtitle = "过炸4人27张";}
                    else { return; }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initTasks(String title, String subtitle) {
        handCardTask = new SpLoopWorkerA("手牌", Y2_Zha_r4_Service.this, title, subtitle);
        playCardTask = new RecognitionWorkerF("出牌", Y2_Zha_r4_Service.this, title, subtitle);
        controller = new TwentySpWorker("OCCR", Y2_Zha_r4_Service.this, this, title, subtitle, extraInfo);
        layout = new PrimaryFourMatcher(title, subtitle);
        captureConfig = new PrimaryFourTuner(title, subtitle);
        playerInfo = new PrimaryFourSizer(title, subtitle);
        // Fixed at 108 here whatever the subtitle.
        expectedLength = 108;
    }

    public void setRunning(boolean running) {
        // Flags are set before the threads start, so each worker is running on its first pass.
        // A call with true starts a thread only for each worker that is not already alive; false
        // only clears the worker flags.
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
     * Binding is not supported; any bind request throws.
     */
    @Override
    public IBinder onBind(Intent intent) { throw new UnsupportedOperationException("Not yet implemented"); }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String info;
        // The same flag keeps the capture loop running, so turning to portrait ends that thread
        // after its current pass, and turning back lets setRunning start a fresh one.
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
        // Worker flags are lowered before the controller is released.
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

            // With the default interval this is 70 ms; it is read once, so a later change to
            // captureInterval alters the sleep but not this threshold.
            int diff = captureInterval + 10;
            long start, cost;

            while (landscape) {
                // start is taken before the sleep, so cost includes the sleep as well as the
                // capture.
                start = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (tag.equals("截图")) {
                        onScreenTouched();
                        bitmap = captureBitmap(frameHeight);
                        cost = System.currentTimeMillis() - start;
                        // A frame is used only when the pass took longer than diff and a bitmap
                        // came back: a 60 ms sleep plus a 5 ms capture gives 65 and is dropped,
                        // while a 15 ms capture gives 75 and is used.
                        if (cost > diff && bitmap != null) {
                            // The first accepted frame only drives setup and never reaches the
                            // tracker.
                            if (frameWidth <= 0) {
                                checkSettings();
                            } else {
                                if (! handStarted) {
                                    handTracker.recycleFirst(bitmap);
                                } else if (! bottomCardTaken) {
                                    releaseProjection();
                                    onBottomCardTaken("", 0);
                                } else {
                                    // With manualResetMode at 0 and more than 70 cards counted,
                                    // recycleSecond gets a mutable copy of the full frame, taken
                                    // before bitmap is replaced by its crop.
                                    if (manualResetMode == 0 && cardCount > 70) {
                                        handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                    }
                                    // The crop uses the four layout refValues, so recycleSixth
                                    // sees only that region.
                                    bitmap = imageProcessor.cropByRatioInset(bitmap,
                                                                      layout.refValues[0],
                                                                      layout.refValues[1],
                                                                      layout.refValues[2],
                                                                      layout.refValues[3]);
                                    handTracker.recycleSixth(bitmap);
                                    // controller.start() is called on every accepted frame for
                                    // which this check holds, not just the first.
                                    if (checkGuessEndDeckTwo()) {controller.start();}
                                }
                                // Runs after every accepted frame once setup is done, whichever
                                // branch handled it.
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
