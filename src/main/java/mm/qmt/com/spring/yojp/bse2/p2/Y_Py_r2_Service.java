/*
 * Runs a landscape-only capture service that sleeps, grabs a frame and hands each accepted frame
 * to a capture hook and then to setup or tracking, depending on game progress. checkSettings
 * matches three rule objects against MyApp.scale once and passes their values to the hand and
 * popup controller workers; if any match fails, it stops every capture service and reports the
 * reason. initTasks builds the workers and rules and picks the expected length from roomSubtitle.
 * It has to run before setRunning or checkSettings, which use what it creates. Orientation changes
 * set the landscape flag, which both ends the capture loop and controls setRunning.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.game.rules.pairTwo.GenericRule;
import app.game.rules.pairTwo.PairTwoLoggedRule;
import app.game.rules.pairTwo.PairTwoRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.PopupSpWorker;
import mm.qmt.com.spring.spsearch.SpLoopWorkerE;
import com.spring.cardrecog.worker.DiscardCardWorker;

public class Y_Py_r2_Service extends BaseShotService {

    /**
     * Rule whose phase values go to the controller and whose refValues set the crop for frames
     * after the bottom card.
     */
    protected PairTwoRule layout;
    /**
     * Rule supplying timeoutA, timeoutB and workerCount to the hand worker; its timeoutA also
     * becomes frameWidth.
     */
    protected PairTwoLoggedRule captureConfig;
    /**
     * Rule whose outIntsD entries reach the controller, index 1 first and then index 0.
     */
    protected GenericRule playerInfo;
    protected PopupSpWorker controller;
    protected SpLoopWorkerE handCardTask;
    protected DiscardCardWorker playCardTask;
    private Thread captureThread;
    private Thread handCardThread;
    private Thread controllerThread;
    private Thread playCardThread;

    /**
     * Sleep in milliseconds per capture pass, also the base of the pass-time threshold.
     */
    protected int captureInterval = 60;

    // Matches the screen layout once and hands the result to the workers; reports an error if any part is missing.
    protected void checkSettings() {
        // Guarded by frameWidth so that setup happens at most once per service while that value
        // stays positive.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // Assigned before matching, so a failure doesn't cause a retry on the next frame
            // unless timeoutA is zero or negative.
            frameWidth = captureConfig.timeoutA;
            String reason = "";
            boolean hasError = false;
            // Each failed match breaks out at once, so only the first failing rule's reason is
            // kept and the workers are never configured after a failure.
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
            // A failed setup stops all capture services and shows the reason followed by the room
            // title and subtitle.
            if (hasError) {
                ShotServiceStopper.stopAllServices(Y_Py_r2_Service.this);
                Navigation.showError(Y_Py_r2_Service.this,
                                     "记牌器启动异常",
                                     reason + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void detectRoundInfo() {
        try {
            String info = PaltingPrefs.getCurrentGameName(Y_Py_r2_Service.this);
            // Only a name containing one game word together with 27张 or 25张 sets roomSubtitle;
            // other names return early or fall through and leave it unchanged.
            if (info != "") {
                // 27张 is tested before 25张, so a name containing both is taken as the 27-card
                // variant.
                if (info.contains("双扣")) {
                    if (info.contains("27张")) { roomSubtitle = "双扣2人27张";}
                    else if (info.contains("25张")) { roomSubtitle = "双扣2人25张";}
                    else { return; }
                } else if (info.contains("刨幺")) {
                    if (info.contains("27张")) { roomSubtitle = "刨幺2人27张";}
                    else if (info.contains("25张")) { roomSubtitle = "刨幺2人25张";}
                    else { return; }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initTasks(String title, String subtitle) {
        handCardTask = new SpLoopWorkerE("手牌", Y_Py_r2_Service.this, title, subtitle);
        playCardTask = new DiscardCardWorker("出牌", Y_Py_r2_Service.this, title, subtitle);
        controller = new PopupSpWorker("OCCR", Y_Py_r2_Service.this, this, title, subtitle, extraInfo);
        layout = new PairTwoRule(title, subtitle);
        captureConfig = new PairTwoLoggedRule(title, subtitle);
        playerInfo = new GenericRule(title, subtitle);
        // roomSubtitle is read as it stands when this runs; for example "双扣2人25张" gives 100, while
        // any subtitle without 25张 keeps 108.
        expectedLength = 108;
        if (roomSubtitle.contains("25张")) { expectedLength = 100; }
    }

    public void setRunning(boolean running) {
        // Run flags go up before the threads start. A true call starts a thread only for each
        // worker that is not already alive, while false only lowers the flags.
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
     * Binding is unsupported; onBind always throws.
     */
    @Override
    public IBinder onBind(Intent intent) { throw new UnsupportedOperationException("Not yet implemented"); }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String info;
        // landscape drives both setRunning and the capture loop condition, so a turn to portrait
        // stops capture after the pass in progress and lowers the worker flags.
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
        // Flags go down before the controller is released.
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

            // 70 ms with the default interval, fixed for the life of this run even if
            // captureInterval later changes.
            int diff = captureInterval + 10;
            long start, cost;

            while (landscape) {
                // Timing starts before the sleep, so cost covers the sleep and the capture
                // together.
                start = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (tag.equals("截图")) {
                        onScreenTouched();
                        bitmap = captureBitmap(frameHeight);
                        cost = System.currentTimeMillis() - start;
                        // Accepts a frame only if the pass exceeded diff and capture returned
                        // non-null; 60 ms of sleep with a 12 ms capture gives 72 > 70 and is
                        // accepted, while a 4 ms capture gives 64 and is skipped.
                        if (cost > diff && bitmap != null) {
                            // Every accepted frame goes to this hook first, including the one that
                            // only triggers setup.
                            onBitmapCaptured(bitmap);
                            if (frameWidth <= 0) {
                                checkSettings();
                            } else {
                                // Before the hand starts, frames go to recycleFirst uncropped.
                                if (! handStarted) {
                                    handTracker.recycleFirst(bitmap);
                                } else if (! bottomCardTaken) {
                                    releaseProjection();
                                    handTracker.recycleFourth(bitmap);
                                } else {
                                    // A count below 40 is recomputed from both hands' lengths on
                                    // every pass; for example, with lengths 20 and 25 it becomes
                                    // 45, which is still under 86, so no second copy is sent.
                                    if (cardCount < 40) {
                                        cardCount = myHand.length() + opponentHand.length();
                                    }
                                    // With manualResetMode at 0 and over 86 cards, a mutable copy
                                    // of the uncropped frame goes to recycleSecond before bitmap
                                    // is reassigned to the crop.
                                    if (manualResetMode == 0 && cardCount > 86) {
                                        handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                    }
                                    // The four refValues from the layout rule define the region
                                    // recycleSixth receives.
                                    bitmap = imageProcessor.cropByRatioInset(bitmap,
                                                                      layout.refValues[0],
                                                                      layout.refValues[1],
                                                                      layout.refValues[2],
                                                                      layout.refValues[3]);
                                    handTracker.recycleSixth(bitmap);
                                    // controller.start() runs on each accepted frame for which the
                                    // check is true.
                                    if (checkGuessEndDeckTwo()) {controller.start();}
                                }
                                // Called after every accepted post-setup frame, whatever branch
                                // handled it.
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
