/*
 * Runs a screen-capture service whose loop, active while landscape, feeds cropped frame regions to
 * a hand tracker while a hand-card task, an occlusion recognizer and a play-card recognizer run on
 * their own threads. initTasks builds those tasks and the three rule objects and must run before
 * setRunning or validateSettings, which dereference them. Rotating to landscape raises the task
 * flags and starts idle threads; rotating away clears the flags. validateSettings runs from the
 * loop while frameWidth is not positive, loading the rules for MyApp.scale and then either
 * configuring the tasks or stopping all services with an error.
 */
package mm.qmt.com.spring.xjp.bse.p1.r5;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import cardkit.rules.com.core.config.extended.variant4.ActionRule;
import cardkit.rules.com.core.config.extended.variant4.BoardRule;
import cardkit.rules.com.core.config.extended.variant4.ThresholdRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.b.f.handcard.HandCardTask;
import mm.qmt.com.spring.xjp.occlusion.OcclusionRecognizer;
import mm.qmt.com.spring.xjp.play.PlayCardRecognizer;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P1_ZgzService extends BaseShotService {

    /**
     * Holds spValues and refValues, the crop ratios read every frame, and phase and phaseB given
     * to the occlusion recognizer.
     */
    protected ActionRule regionConfig;
    protected ThresholdRule timing;
    protected BoardRule colorConfig;
    protected HandCardTask handTask;
    protected OcclusionRecognizer occrTask;
    protected PlayCardRecognizer outTask;
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread outThread;
    @Override
    public IBinder onBind(Intent intent) {
        // Bind requests throw, so this service can only be used by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        String bb = "bbbbb";
        if (isLandscape) {
            bb = "aaa";
            landscape = true;
        } else {
            landscape = false;
        }
        DebugLog.logTest(bb);
        // landscape also gates CaptureLoop, so portrait both clears the task flags and lets the
        // capture thread finish its current pass.
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    /**
     * 初始化窗口大小,弹窗
     */
    protected void validateSettings() {
        // No setup while the scale is not positive or once frameWidth is positive; the loop calls
        // again on later frames while frameWidth is not positive.
        if (!(MyApp.scale > 0) || frameWidth > 0) {
            DebugLog.logTest("线程初始——设置参数");
            return;
        }
        // Set before any load result is known, so later calls return early when timeoutA is
        // positive here, even if a load below returns false.
        frameWidth = timing.timeoutA;
        int dockIndex = 0;
        String errMsg = "";
        // The three loads stop at the first one that returns false, so errMsg names just that set:
        // T1, T2 or T3.
        if (!regionConfig.load(MyApp.scale)) {
            dockIndex = 1;
            errMsg = "缺少相关信息T1";
        } else if (!timing.load(MyApp.scale)) {
            dockIndex = 1;
            errMsg = "缺少相关信息T2";
        } else if (!colorConfig.load(MyApp.scale)) {
            dockIndex = 1;
            errMsg = "缺少相关信息T3";
        } else {
            dockIndex = 2;
            handTask.configure(timing.timeoutA, timing.timeoutB, timing.workerCount);
            // outIntsD[1] is passed before outIntsD[0].
            occrTask.setConfig(regionConfig.phase, regionConfig.phaseB, colorConfig.outIntsD[1], colorConfig.outIntsD[0], extraInfo);
        }
        // dockIndex is 1 only after a failed load; then every service is stopped and the error
        // names the room title and subtitle.
        if (dockIndex == 1) {
            ShotServiceStopper.stopAllServices(P1_ZgzService.this);
            Navigation.showError(P1_ZgzService.this, "记牌器启动异常", errMsg + "—" + roomTitle + "," + roomSubtitle);
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    protected void initTasks(String title, String subtitle) {
        handTask = new HandCardTask("手牌", P1_ZgzService.this, title, subtitle);
        outTask = new PlayCardRecognizer("出牌", P1_ZgzService.this, title, subtitle);
        occrTask = new OcclusionRecognizer("OCCR", P1_ZgzService.this, P1_ZgzService.this, title, subtitle);

        regionConfig = new ActionRule(title, subtitle);
        timing = new ThresholdRule(title, subtitle);
        colorConfig = new BoardRule(title, subtitle);

        expectedLength = 54;
    }

    public void setRunning(boolean running) {
        // Task flags are raised before startIfIdle is reached for any of the threads.
        if (running) {
            handTask.setRunning(true);
            occrTask.setTunnel(true, true);
            outTask.setRunning(true);
            // Each call with true starts a thread for each of the four runnables not already
            // alive. False only clears the task flags, and CaptureLoop leaves its loop once
            // landscape is false.
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handTask);
            occrThread = startIfIdle(occrThread, occrTask);
            outThread = startIfIdle(outThread, outTask);
        } else {
            handTask.setRunning(running);
            occrTask.setTunnel(running, running);
            outTask.setRunning(running);
        }
    }

    class CaptureLoop implements Runnable {
        private String action;

        CaptureLoop(String action) {
            this.action = action;
        }

        @Override
        public void run() {
            //截屏
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if (action.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        // Measured from before the 50 ms sleep, so with a 50 ms sleep a frame is
                        // used only when touch plus capture take over 10 ms: 50 + 9 = 59 ms is
                        // skipped, 50 + 14 = 64 ms is used.
                        boolean overtime = (System.currentTimeMillis() - startTime) > 60;
                        if (overtime && bitmap != null) {
                            // 校验配置尺寸
                            if (frameWidth <= 0) {
                                // continue skips the crops and checkCardOverflow, so nothing in
                                // regionConfig is read on a pass where setup was still pending.
                                validateSettings();
                                continue;
                            }
                            // 未发牌
                            if (!handStarted) {
                                Bitmap region = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(region);
                            } else if (!bottomCardTaken) {
                                // Until bottomCardTaken turns true, each counted frame after the
                                // hand starts calls onBottomCardTaken with an empty string and
                                // zero and skips cropping.
                                onBottomCardTaken("", 0);
                            } else {
                                // The sp region goes to recycleSecond only in manualResetMode 0;
                                // the inset ref crop goes to recycleSixth in every mode.
                                if (manualResetMode == 0) {
                                    Bitmap region = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleSecond(region);
                                }
                                Bitmap region = imageProcessor.cropByRatioInset(bitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                handTracker.recycleSixth(region);
                                //遮挡
                                if (isExpectedHandMatch()) {
                                    // When isExpectedHandMatch returns true, the occlusion
                                    // recognizer's stopDispatch is called on this frame.
                                    occrTask.stopDispatch();
                                }
                            }
                            // 校验牌数量
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // The interrupt is printed and the loop continues; only landscape turning
                    // false ends it.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + action + " over ");
        }
    }
}
