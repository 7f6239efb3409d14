/*
 * Runs a screen-capture service that grabs frames on a background loop while the device is
 * landscape and sends cropped regions of each frame to a hand tracker, with three worker tasks on
 * their own threads. initTasks must run first, because it builds the tasks and rule objects that
 * every other method dereferences. Orientation changes call setRunning, which raises the task
 * flags and starts idle threads in landscape and clears the flags otherwise. validateSettings runs
 * from the loop while frameWidth is not positive; it either configures the tasks or stops the
 * services and shows an error.
 */
package mm.qmt.com.spring.xjp.bse.p1.r4;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import cardkit.rules.com.core.config.basic.variant2.ActionRule;
import cardkit.rules.com.core.config.basic.variant2.BoardRule;
import cardkit.rules.com.core.config.basic.variant2.ThresholdRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.shot.ShotWorker;
import mm.qmt.com.spring.xjp.cardscan.CardScanTaskPrimary;
import mm.qmt.com.spring.xjp.spfind.SpFinder;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_Pdk4Service extends BaseShotService {

    /**
     * Supplies the crop ratios spValues and refValues read on each frame, plus phase and phaseB
     * for the OCCR task.
     */
    protected ActionRule regionConfig;
    protected ThresholdRule timing;
    protected BoardRule colorConfig;
    protected SpFinder handTask;
    protected ShotWorker occrTask;
    protected CardScanTaskPrimary outTask;
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread outThread;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The landscape field is also CaptureLoop's run condition, so turning to portrait ends the
        // loop after its current pass.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        String bb = "bbbbb";
        if (isLandscape) {
            bb = "aaa";
            landscape = true;
        } else {
            landscape = false;
        }
        DebugLog.logTest(bb);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    protected void validateSettings() {
        // Returns early while the scale is not positive or once frameWidth is positive; the
        // capture loop calls again on later frames while frameWidth stays at or below zero.
        if (!(MyApp.scale > 0) || frameWidth > 0) {
            DebugLog.logTest("线程初始——设置参数");
            return;
        }
        // frameWidth takes timeoutA before any load result is known, so later calls return early
        // whenever that value is positive, whatever the loads below return.
        frameWidth = timing.timeoutA;
        int dockIndex = 0;
        String errMsg = "";
        // The loads run in order and stop at the first one that returns false, so errMsg names
        // only the first missing set: T1, T2 or T3.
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
            // The colorConfig outIntsD are passed index 1 first, then index 0.
            occrTask.setup(regionConfig.phase, regionConfig.phaseB, colorConfig.outIntsD[1], colorConfig.outIntsD[0], extraInfo);
        }
        // Every branch above sets dockIndex to 1 or 2, so only a failed load stops the services
        // and shows the error with the room title and subtitle.
        if (dockIndex == 1) {
            ShotServiceStopper.stopAllServices(P_Pdk4Service.this);
            Navigation.showError(P_Pdk4Service.this, "记牌器启动异常", errMsg + "—" + roomTitle + "," + roomSubtitle);
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    protected void initTasks(String title, String subtitle) {
        handTask = new SpFinder("手牌", P_Pdk4Service.this, title, subtitle);
        outTask = new CardScanTaskPrimary("出牌", P_Pdk4Service.this, title, subtitle);
        occrTask = new ShotWorker("OCCR", P_Pdk4Service.this, P_Pdk4Service.this, title, subtitle);

        regionConfig = new ActionRule(title, subtitle);
        timing = new ThresholdRule(title, subtitle);
        colorConfig = new BoardRule(title, subtitle);

        expectedLength = 48;
    }

    public void setRunning(boolean running) {
        if (running) {
            handTask.setRunning(true);
            occrTask.setOccluded(true, true);
            outTask.setRunning(true);
            // A call with true starts a thread only for each worker that is not already alive. The
            // false branch only clears flags, and CaptureLoop exits once landscape is false.
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handTask);
            occrThread = startIfIdle(occrThread, occrTask);
            outThread = startIfIdle(outThread, outTask);
        } else {
            handTask.setRunning(running);
            occrTask.setOccluded(running, running);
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
                        // startTime is taken before the 50 ms sleep, so with a 50 ms sleep a frame
                        // counts only if touch plus capture adds more than 10 ms: 50 + 8 = 58 ms
                        // drops it, 50 + 15 = 65 ms keeps it.
                        boolean overtime = (System.currentTimeMillis() - startTime) > 60;
                        if (overtime && bitmap != null) {
                            // 校验配置尺寸
                            if (frameWidth <= 0) {
                                // continue skips the routing and checkCardOverflow below, so no
                                // regionConfig crop is read on a pass where setup was still
                                // pending.
                                validateSettings();
                                continue;
                            }
                            // 未发牌
                            if (!handStarted) {
                                Bitmap region = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(region);

                            } else if (!bottomCardTaken) {
                                // After the hand starts but before bottomCardTaken turns true,
                                // each counted frame calls onBottomCardTaken with an empty string
                                // and zero and crops nothing.
                                onBottomCardTaken("", 0);

                            } else {
                                // With manualResetMode at 0 the sp region also goes to
                                // recycleSecond; in any other mode only the inset ref crop below
                                // reaches the tracker.
                                if (manualResetMode == 0) {
                                    Bitmap region = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleSecond(region);
                                }
                                Bitmap region = imageProcessor.cropByRatioInset(bitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                handTracker.recycleSixth(region);
                                if (isExpectedHandMatch()) {
                                    occrTask.reset();
                                }
                            }
                            // 校验牌数量
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // The interrupt is only printed and the loop goes on; only landscape turning
                    // false ends it.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + action + " over ");
        }
    }

}
