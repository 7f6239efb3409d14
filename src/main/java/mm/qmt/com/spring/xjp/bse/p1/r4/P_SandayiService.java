/*
 * Runs a screen-capture service whose background loop, active while landscape, feeds cropped frame
 * regions to a hand tracker while hand, OCCR and play tasks run on separate threads. initTasks
 * creates those tasks and the three rule objects, and must come before any orientation change,
 * since setRunning and validateSettings use them. validateSettings loads the rules at MyApp.scale
 * on a frame seen while frameWidth is not positive, then either configures the tasks or stops all
 * services with an error. Orientation callbacks switch the task flags on or off through
 * setRunning.
 */
package mm.qmt.com.spring.xjp.bse.p1.r4;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import cardkit.rules.com.core.config.basic.variant3.ActionRule;
import cardkit.rules.com.core.config.basic.variant3.BoardRule;
import cardkit.rules.com.core.config.basic.variant3.ThresholdRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.shot.ShotWorker;
import mm.qmt.com.spring.xjp.cardscan.CardScanTaskSecondary;
import mm.qmt.com.spring.xjp.spfind.SpFinder;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * 三打一记牌器
 */
public class P_SandayiService extends BaseShotService {

    /**
     * Source of the crop ratios spValues and refValues used per frame, and of phase and phaseB
     * passed to the OCCR task.
     */
    protected ActionRule regionConfig;
    protected ThresholdRule timing;
    protected BoardRule colorConfig;
    protected SpFinder handTask;
    protected ShotWorker occrTask;
    protected CardScanTaskSecondary outTask;
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread outThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Any bind attempt throws, so callers must start this service rather than bind to it.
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
        // Passing the new landscape value means landscape starts the workers and portrait clears
        // their flags; the same flag stops CaptureLoop.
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
        // Skips setup while the scale is not positive or after frameWidth became positive; in both
        // cases the capture loop keeps calling on later frames while frameWidth is not positive.
        if (!(MyApp.scale > 0) || frameWidth > 0) {
            DebugLog.logTest("线程初始——设置参数");
            return;
        }
        // Assigned before the loads, so whether later calls return early depends on timeoutA's
        // value here, not on whether the loads succeed.
        frameWidth = timing.timeoutA;
        int dockIndex = 0;
        String errMsg = "";
        // Checks stop at the first load that returns false, so errMsg reports one missing set
        // only, in the order T1, T2, T3.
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
            occrTask.setup(regionConfig.phase, regionConfig.phaseB, colorConfig.outIntsD[1], colorConfig.outIntsD[0], extraInfo);
        }
        // dockIndex is always 1 or 2 at this point; 1 means a load failed, and the services are
        // stopped and the error shows the room title and subtitle.
        if (dockIndex == 1) {
            ShotServiceStopper.stopAllServices(P_SandayiService.this);
            Navigation.showError(P_SandayiService.this, "记牌器启动异常", errMsg + "—" + roomTitle + "," + roomSubtitle);

        }
        DebugLog.logTest("线程初始——设置参数");
    }

    protected void initTasks(String title, String subtitle) {
        handTask = new SpFinder("手牌", P_SandayiService.this, title, subtitle);
        outTask = new CardScanTaskSecondary("出牌", P_SandayiService.this, title, subtitle);
        occrTask = new ShotWorker("OCCR", P_SandayiService.this, P_SandayiService.this, title, subtitle);

        regionConfig = new ActionRule(title, subtitle);
        timing = new ThresholdRule(title, subtitle);
        colorConfig = new BoardRule(title, subtitle);

        // This service sets expectedLength to 54.
        expectedLength = 54;
    }

    public void setRunning(boolean running) {
        if (running) {
            handTask.setRunning(true);
            occrTask.setOccluded(true, true);
            outTask.setRunning(true);
            // Each call with true starts whichever of the four threads is not already alive.
            // Passing false only clears the task flags, and CaptureLoop ends when landscape
            // turns false.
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
                        // The elapsed time includes the 50 ms sleep, so with a 50 ms sleep touch
                        // plus capture must exceed 10 ms: 50 + 12 = 62 ms counts, 50 + 6 = 56 ms
                        // is dropped.
                        boolean overtime = (System.currentTimeMillis() - startTime) > 60;
                        if (overtime && bitmap != null) {
                            // 校验配置尺寸
                            if (frameWidth <= 0) {
                                // continue skips cropping and checkCardOverflow, so regionConfig
                                // is not read on a pass where setup was still pending.
                                validateSettings();
                                continue;
                            }
                            // 未发牌
                            if (!handStarted) {
                                Bitmap region = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(region);
                            } else if (!bottomCardTaken) {
                                // Between the hand starting and bottomCardTaken turning true,
                                // frames only trigger onBottomCardTaken with an empty string and
                                // zero.
                                onBottomCardTaken("", 0);
                            } else {
                                // recycleSecond gets the sp region only when manualResetMode is 0;
                                // the inset ref crop below goes to recycleSixth on every such
                                // frame.
                                if (manualResetMode == 0) {
                                    Bitmap region = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleSecond(region);
                                }
                                Bitmap region = imageProcessor.cropByRatioInset(bitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                handTracker.recycleSixth(region);
                                //遮挡
                                if (isExpectedHandMatch()) {
                                    occrTask.reset();
                                }
                            }
                            // 校验牌数量
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // Catching the interrupt does not leave the loop; only landscape becoming
                    // false ends CaptureLoop.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + action + " over ");
        }
    }
}
