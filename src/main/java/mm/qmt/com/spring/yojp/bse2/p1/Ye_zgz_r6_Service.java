/*
 * Captures screen frames while the device is in landscape and feeds them, together with a hand
 * detector, a played-card thread and a face/OCR worker running on their own threads, into hand
 * tracking for a nine-card room. initComponents builds the workers and three rules from two
 * setting strings, and it must run before any orientation change or onDestroy, because setRunning
 * dereferences those fields. Orientation changes start or pause the workers through setRunning.
 * The capture loop spends its first usable frame on startRecognition, which checks the rules
 * against MyApp.scale and then either passes sizes to the detector and worker or stops all
 * services and shows an error.
 */
package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.card.engine.strategy.rules.classic.LayoutRule;
import bxt.dvptu.com.card.engine.strategy.rules.classic.ScreenRule;
import bxt.dvptu.com.card.engine.strategy.rules.classic.SizeRule;

import com.spring.app.MyApp;
import com.spring.facework.TertiarySpWorker;
import mm.qmt.com.spring.cardtrack.CardScanThreadF;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class Ye_zgz_r6_Service extends BaseShotService {

    /**
     * Milliseconds the capture loop sleeps before each grab; the loop's okTime is this plus 10, so
     * here 70.
     */
    protected int frameDelay=60;
    protected LayoutRule layoutRule;
    protected ScreenRule screenRule;
    protected SizeRule sizeRule;
    protected TertiarySpWorker faceWorker;
    protected FindSpDetector handDetector;
    protected CardScanThreadF playedCardThread;
    /**
     * Handles returned by startIfIdle; setRunning passes each one back on every switch to
     * landscape.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread faceThread;
    private Thread playedThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向
        String debugStr="bbbbb";
        if (newConfig.orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            debugStr="aaa";
            // landscape is also the capture loop's condition, so clearing it ends that thread
            // after its current pass.
            landscape=true;
        }else{
            landscape=false;
        }
        DebugLog.logTest(debugStr);
        // A switch to landscape starts a thread only for each worker that is not already alive.
        // Switching away only clears the workers' running flags.
        this.setRunning(landscape);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Worker flags are cleared before the face worker is released.
        this.setRunning(false);
        faceWorker.release();
    }


    protected void startRecognition() {
        // Setup runs once. frameWidth is set from screenRule.timeoutA before any check, so later
        // calls skip this block even if a check fails, as long as that width is positive. While
        // MyApp.scale is not positive, nothing is set and every usable frame calls this
        // again.
        if(MyApp.scale>0&&frameWidth<=0){
            boolean rectOk = true;
            String rectMsg = "";
            frameWidth=screenRule.timeoutA;
            // 依次校验区域、屏幕和尺寸配置
            if (!layoutRule.accept(MyApp.scale)) {
                rectMsg = "缺少相关信息T1";
                rectOk = false;
            } else if (!screenRule.accept(MyApp.scale)) {
                rectMsg = "缺少相关信息T2";
                rectOk = false;
            } else if (!sizeRule.accept(MyApp.scale)) {
                rectMsg = "缺少相关信息T3";
                rectOk = false;
            }
            if (rectOk) {
                handDetector.setScreenSize(screenRule.timeoutA, screenRule.timeoutB, screenRule.workerCount);
                // sizeRule.intsD is passed in reverse order, index 1 before index 0.
                faceWorker.setLayout(layoutRule.phase, layoutRule.phaseB,
                        sizeRule.intsD[1], sizeRule.intsD[0], extraInfo);
            } else {
                // On failure the error text joins the message, room title and subtitle, e.g.
                // "缺少相关信息T2—title,subtitle".
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(
                        this, "记牌器启动异常", rectMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        // Logged on every call, including calls that skip setup.
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Only a game name containing "九" or "9" changes roomSubtitle; other names leave it as it was,
     * and any exception is printed and ignored.
     */
    public void detectGameType() {
        try {
            String gameType = PaltingPrefs.getCurrentGameName(this);
            if (gameType != "") {
                // 根据游戏名称设置副标题，区分房间类型
                if (gameType.contains("九") || gameType.contains("9")) {
                    roomSubtitle = "扎股子5人9张";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns 0, so initComponents stores 0 in spareFlag.
     */
    protected int computeSetting(String setting1, String setting2) {
        return 0;
    }
    public void setRunning(boolean isRunning) {
        // Running flags are set before the threads are started, so each worker already sees itself
        // as active when its thread begins.
        if (isRunning) {
            handDetector.setRunning(true);
            faceWorker.setActive(true, true);
            playedCardThread.setRunning(true);

            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handDetector);
            faceThread = startIfIdle(faceThread, faceWorker);
            playedThread = startIfIdle(playedThread, playedCardThread);
        } else {
            handDetector.setRunning(isRunning);
            faceWorker.setActive(isRunning, isRunning);
            playedCardThread.setRunning(isRunning);
        }
    }

    protected void initComponents(String setting1, String setting2) {
        spareFlag = computeSetting(setting1, setting2);
        handDetector = new FindSpDetector("手牌", this, setting1, setting2);
        playedCardThread = new CardScanThreadF("出牌", this, setting1, setting2);
        faceWorker = new TertiarySpWorker("OCCR", this, this, setting1, setting2, extraInfo);

        layoutRule = new LayoutRule(setting1, setting2);
        screenRule = new ScreenRule(setting1, setting2);
        sizeRule = new SizeRule(setting1, setting2);

        // The expected length is fixed at 50 here, whatever the room subtitle is.
        expectedLength = 50;
    }

    class CaptureLoop implements Runnable {
        private String taskName;

        CaptureLoop(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public void run() {
            // A frame is used only if the whole pass took longer than okTime; with 60 ms of sleep,
            // capture itself must add more than 10 ms.
            int okTime=frameDelay+10;
            long startNano; //开始时间
            Bitmap bm;
            while (landscape) {
                //开始时间
                startNano=System.currentTimeMillis();
                try {
                    Thread.sleep(frameDelay);
                    // Only the "截图" task does work; a loop with any other name just sleeps until
                    // landscape is cleared.
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        bm = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - startNano > okTime && bm != null) {
                            // 尚未初始化时先设置识别参数
                            if (frameWidth <= 0) {
                                startRecognition();
                                // The first usable frame is spent on setup and is not tracked.
                                continue;
                            }
                            // Until the hand has started, every usable frame goes to recycleFirst.
                            if (!handStarted) {
                                handTracker.recycleFirst(bm);
                            } else {
                                if (bottomCardTaken) {
                                    if (manualResetMode == 0 &&
                                            cardCount > 30) {
                                        // When manualResetMode is 0 and more than 30 cards are
                                        // counted, a mutable full-frame copy goes to
                                        // recycleFourth, so the crop below doesn't change what it
                                        // receives.
                                        Bitmap bmCopy = bm.copy(bm.getConfig(), true);
                                        handTracker.recycleFourth(bmCopy);
                                    }
                                    // The four spBackup ratios select the region that is passed to
                                    // recycleSixth.
                                    bm = imageProcessor.cropByRatio(bm, layoutRule.spBackup[0], layoutRule.spBackup[1], layoutRule.spBackup[2], layoutRule.spBackup[3]);
                                    handTracker.recycleSixth(bm);
                                    if (isExpectedHandMatch()){
                                        faceWorker.start();
                                    }
                                }
                            }
                            // Runs after every usable frame once setup has finished.
                            checkCardOverflow();
                        }
                    }
                }catch (InterruptedException e) {
                    // An interrupt is printed, and the loop goes on while landscape is still true.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }

}
