/*
 * Captures screen frames in a loop while the device is in landscape and routes them to a hand
 * tracker and three recognizer workers on their own threads. initRecognizers builds the workers
 * and the region, hand and table rule objects, and every later call depends on them.
 * onConfigurationChanged sets the shared landscape flag and calls setRunning, which starts idle
 * threads or clears the worker flags. The first usable frame supplies the capture size and
 * triggers the one-time scaling in initParams.
 */
package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.core.game.base.layout.rules.HandRule;
import bxt.dvptu.com.core.game.base.layout.rules.RegionRule;
import bxt.dvptu.com.core.game.base.layout.rules.TableRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.detect.SimpleSpDetector;
import mm.qmt.com.spring.cardtrack.PlayCardThread;
import com.spring.facework.MultiFaceWorker;

/**
 * 截图识别服务：横屏时循环截图，并驱动手牌、出牌和主识别线程。
 */
public class Y1_Gdy_r4_Service extends BaseShotService {

    /**
     * Rule objects are created in initRecognizers and scaled in initParams; at least four
     * refValues entries are read for both the crop and the log.
     */
    protected RegionRule regionConfig;
    protected HandRule handConfig;
    protected TableRule tableConfig;

    /**
     * Pause in milliseconds before each capture; the capture loop's frame threshold is this value
     * plus 10.
     */
    protected int sleepInterval = 60;
    /**
     * These stay null until initRecognizers, and checkReady, setRunning and onDestroy all
     * dereference them.
     */
    protected MultiFaceWorker mainDetector;
    protected SimpleSpDetector handRecognizer;
    protected PlayCardThread playRecognizer;
    /**
     * Kept so that startIfIdle can tell whether each earlier thread is still alive.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread mainThread;
    private Thread playThread;

    /** 主识别器是否已就绪 */
    public boolean checkReady(){
        // Also stores the result in the inherited projectionReady field.
        projectionReady = mainDetector.isReady();
        return projectionReady;
    }

    protected void initParams() {

        // The guard makes this one-shot: frameWidth is set before any rule is tried, so even a
        // failed attempt is not retried on the next frame.
        if (MyApp.scale > 0f && super.frameWidth <= 0) {
            /*初始化截屏参数*/
            super.frameWidth = handConfig.timeoutA;/*帧宽*/
            // Rules are applied region, hand, then table, and the first failure sets its message,
            // e.g. a table failure gives T3 after region and hand succeeded.
            boolean b1 = regionConfig.tryApply(MyApp.scale);
            int errorStatus = 0;
            String errorMsg = "";
            if (b1) {
                boolean b2 = handConfig.tryApply(MyApp.scale);
                if (b2) {
                    boolean b3 = tableConfig.tryApply(MyApp.scale);
                    if (b3) {
                        // Sizes and layout reach the workers only if every rule set applied.
                        handRecognizer.setScreenSize(handConfig.timeoutA, handConfig.timeoutB, handConfig.workerCount);
                        mainDetector.setLayout(regionConfig.phase, regionConfig.phaseB, tableConfig.outIntsD[1], tableConfig.outIntsD[0], this.extraInfo);
                    } else {
                        errorStatus = 1;
                        errorMsg = "缺少相关信息T3";
                    }
                } else {
                    errorStatus = 1;
                    errorMsg = "缺少相关信息T2";
                }
            } else {
                errorStatus = 1;
                errorMsg = "缺少相关信息T1";
            }
            // On failure, all shot services are stopped and an error naming the room is shown.
            if (errorStatus == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorMsg + "—" + super.roomTitle + "," + super.roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
        // Logs the frame size, the recorded capture size and the four crop ratios in one line.
        if (super.frameWidth > 0) {
            String s = "area=" + regionConfig.refValues[0] + "，" + regionConfig.refValues[1] +
                    "，" + regionConfig.refValues[2] + "，" + regionConfig.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + super.captureMode + "," + s);
        }
    }

    public void initShotHelper() {
        try {
            // Exceptions are printed and swallowed, so the caller proceeds.
            PaltingPrefs.getCurrentGameName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initRecognizers(String bizType, String roomSub) {
        // Every worker and rule object is built from the same bizType and roomSub.
        mainDetector = new MultiFaceWorker("OCCR", this, this, bizType, roomSub, this.extraInfo);
        handRecognizer = new SimpleSpDetector("手牌", this, bizType, roomSub);
        playRecognizer = new PlayCardThread("出牌", this, bizType, roomSub);
        regionConfig = new RegionRule(bizType, roomSub);
        handConfig = new HandRule(bizType, roomSub);
        tableConfig = new TableRule(bizType, roomSub);

        super.expectedLength = 54;

        // Has to come after the workers are built, because checkReady calls mainDetector.
        checkReady();
        ModelFileChecker.checkLocalModel(this.extraInfo, this);
    }

    /**
     * 横竖屏切换时启动或停止识别线程
     *
     * @param isLand 是否横屏
     */
    public void setRunning(boolean isLand) {
        // A switch to landscape starts a thread only for each worker that is not already alive.
        // Portrait only clears their flags, and the capture loop ends once landscape is false.
        if (isLand) {
            handRecognizer.setRunning(true);
            mainDetector.setActive(true, true);
            playRecognizer.setRunning(true);
            // A new CaptureLoop is created on each call but runs only when the earlier capture
            // thread has ended.
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handRecognizer);
            mainThread = startIfIdle(mainThread, mainDetector);
            playThread = startIfIdle(playThread, playRecognizer);
        } else {
            handRecognizer.setRunning(isLand);
            mainDetector.setActive(isLand, isLand);
            playRecognizer.setRunning(isLand);
        }
    }

    /**
     * 截图任务
     */
    class CaptureLoop implements Runnable {
        private String taskName;

        CaptureLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // Set once per thread: 60 + 10 = 70 ms with the default interval, unaffected by later
            // changes to sleepInterval.
            final int sleep1 = sleepInterval + 10;
            // Exits after the pass in which onConfigurationChanged clears landscape.
            while (landscape) {
                long initInMills = System.currentTimeMillis();
                try {
                    Thread.sleep(sleepInterval);
                    // Work happens only for the task named 截图; any other task only sleeps.
                    if (taskName.equals("截图")) {
                        if (ShoetService.projectionReady) {
                            onScreenTouched();
                            Bitmap screenshot = captureBitmap(frameHeight);
                            long afterInMills = System.currentTimeMillis();

                            // A frame is kept only when the elapsed time exceeds sleep1, e.g. 60
                            // ms sleep plus 12 ms capture gives 72 > 70 and the frame is kept,
                            // while plus 8 ms gives 68 and it is skipped.
                            if (afterInMills - initInMills > sleep1) {
                                if (screenshot == null) {
                                    continue;
                                }

                                // The first usable frame only records its height and width and
                                // runs initParams; if the scale is still zero nothing is set, so
                                // the next frame repeats this.
                                if (frameWidth <= 0) {
                                    captureMode = screenshot.getHeight();
                                    captureRound = screenshot.getWidth();
                                    initParams();
                                    continue;
                                }
                                // Whole frames feed recycleFirst until the hand is found; after
                                // that, the projection is released and cropped frames are used.
                                if (!handStarted) {
                                    handTracker.recycleFirst(screenshot);
                                    if (bottomCardTaken) {
                                        Log.e("找手牌", "" + handStarted);
                                    }
                                } else {
                                    releaseProjection();
                                    // Until the bottom card is taken, the frame only calls
                                    // onBottomCardTaken with empty text and zero.
                                    if (!bottomCardTaken) {
                                        onBottomCardTaken("", 0);
                                    } else {
                                        // Unlike a fixed card count, this branch is gated by
                                        // hasOver30Cards(); a mutable copy keeps the bitmap handed
                                        // over separate from the one cropped below.
                                        if (manualResetMode == 0 && hasOver30Cards()) {
                                            handTracker.recycleSecond(screenshot.copy(screenshot.getConfig(), true));
                                        }

                                        /* 裁剪出识别区域 */
                                        Bitmap s2new = imageProcessor.cropByRatioInset(screenshot, regionConfig.refValues[0], regionConfig.refValues[1],
                                                regionConfig.refValues[2], regionConfig.refValues[3]);
                                        // The region cut by the four ratios goes to recycleSixth
                                        // on each frame that reaches this branch.
                                        handTracker.recycleSixth(s2new);

                                        // The main detector is started only on a frame for which
                                        // isExpectedHandMatch holds.
                                        if (isExpectedHandMatch()) {
                                            mainDetector.start();
                                        }
                                    }
                                }
                                // Checked after every processed frame, in both branches.
                                checkCardOverflow();
                            }
                        } else {
                            /*首次加载模型中……*/
                            Thread.sleep(200);
                            // While models load, each pass waits 260 ms in total, then polls
                            // readiness again.
                            checkReady();
                            FileLogger.writeInfoLog("模型加载中…");
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop; only landscape becoming false does.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Refuses binding, so clients can only start this service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String des;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            des = "aaa";
            // The flag must be updated before setRunning, because the capture loop's condition
            // reads it.
            landscape = true;
        } else {
            des = "bbbbb";
            landscape = false;
        }
        DebugLog.logTest(des);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flags are cleared first, then the main detector is released.
        setRunning(false);
        mainDetector.release();
    }
}
