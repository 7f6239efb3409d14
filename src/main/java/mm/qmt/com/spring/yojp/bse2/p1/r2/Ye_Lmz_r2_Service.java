/*
 * Captures screen frames in landscape and drives hand tracking for a two-player, 16-card room,
 * using a hand detector, a threshold-based played-card thread and a single face/OCR worker on
 * their own threads. initComponents builds them, together with three alpha rules, from two setting
 * strings, and it must run before setRunning, onConfigurationChanged or onDestroy. The capture
 * loop calls startRecognition on its first usable frame; that method applies the rules to
 * MyApp.scale and either configures the detector and worker or stops all services with an error.
 * After the hand starts, frames are either reported as a bottom-card event or cropped and tracked.
 */
package mm.qmt.com.spring.yojp.bse2.p1.r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.alpha.AlphaPrimaryRule;
import app.rules.alpha.AlphaSecondaryRule;
import app.rules.alpha.AlphaTertiaryRule;

import com.spring.app.MyApp;
import com.spring.facework.SingleFaceWorker;
import mm.qmt.com.spring.cardtrack.ThresholdCardThread;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class Ye_Lmz_r2_Service extends BaseShotService {

    /**
     * Sleep before each grab in milliseconds; okTime in the loop becomes 50.
     */
    protected int frameDelay=40;
    protected AlphaPrimaryRule layoutRule;
    protected AlphaTertiaryRule screenRule;
    protected AlphaSecondaryRule sizeRule;
    protected SingleFaceWorker faceWorker;
    protected FindSpDetector handDetector;
    protected ThresholdCardThread playedCardThread;
    /**
     * Handles returned by startIfIdle and passed back to it on each switch to landscape.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread faceThread;
    private Thread playedThread;


    @Override
    public IBinder onBind(Intent intent) {
        // Only starting the service is supported; binding throws.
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
            // landscape doubles as the capture loop's condition, so clearing it ends that thread
            // after its current pass.
            landscape=true;
        }else{
            landscape=false;
        }
        DebugLog.logTest(debugStr);
        // A switch to landscape starts a thread only for each worker that is not already alive.
        // Switching away only clears their running flags.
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
        // Setup runs once. frameWidth is set from screenRule.timeoutA before any check, so a positive
        // width prevents re-entry even after a failure.
        if(MyApp.scale>0&&frameWidth<=0){
            boolean rectOk = true;
            String rectMsg = "";
            frameWidth=screenRule.timeoutA;
            // 依次校验区域、屏幕和尺寸配置
            if (!layoutRule.tryApply(MyApp.scale, MyApp.scale)) {
                rectMsg = "缺少相关信息T1";
                rectOk = false;
            } else if (!screenRule.tryApply(MyApp.scale)) {
                rectMsg = "缺少相关信息T2";
                rectOk = false;
            } else if (!sizeRule.tryApply(MyApp.scale)) {
                rectMsg = "缺少相关信息T3";
                rectOk = false;
            }
            if (rectOk) {
                handDetector.setScreenSize(screenRule.timeoutA, screenRule.timeoutB, screenRule.workerCount);
                // sizeRule.outIntsD is passed in reverse order, index 1 before index 0.
                faceWorker.setLayout( layoutRule.phase, layoutRule.phaseB,
                        sizeRule.outIntsD[1], sizeRule.outIntsD[0],extraInfo);
            } else {
                // On failure all shot services stop, and the error shows the message with the room
                // title and subtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(
                        this, "记牌器启动异常", rectMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void detectGameType() {
        try {
            String gameType = PaltingPrefs.getCurrentGameName(this);
            // Any non-empty name sets a subtitle: names containing "捉老麻子" get the first one, and
            // all others get the second. Exceptions are printed and ignored.
            if (!"".equals(gameType)) {
                // 根据游戏名称设置副标题，区分房间类型
                if (gameType.contains("捉老麻子")) {
                    roomSubtitle = "捉老麻子2人16张";
                } else {
                    roomSubtitle = "老麻子2人16张";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns 0, so spareFlag becomes 0.
     */
    protected int computeSetting(String setting1, String setting2) {
        return 0;
    }
    public void setRunning(boolean isRunning) {
        if (isRunning) {
            // Flags are set before the threads start, so workers begin in the running state.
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
        playedCardThread = new ThresholdCardThread("出牌", this, setting1, setting2);
        faceWorker = new SingleFaceWorker("OCCR", this, this, setting1, setting2, extraInfo);
        layoutRule = new AlphaPrimaryRule(setting1, setting2);
        screenRule = new AlphaTertiaryRule(setting1, setting2);
        sizeRule = new AlphaSecondaryRule(setting1, setting2);

        // 48 by default, 45 for 15 cards and 39 for 13. Both subtitles set by detectGameType
        // contain "16张", which matches neither branch, so they leave 48.
        expectedLength = 48;
        if (roomSubtitle.contains("15张") || roomSubtitle.contains("十五张")) {
            expectedLength = 45;
        } else if (roomSubtitle.contains("13张") || roomSubtitle.contains("十三张")) {
            expectedLength = 39;
        }
    }
    class CaptureLoop implements Runnable {
        private String taskName;

        CaptureLoop(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public void run() {
            // A frame is used only if the pass took longer than 50 ms, which means more than 10 ms
            // beyond the 40 ms sleep.
            int okTime=frameDelay+10;
            long startNano; //开始时间
            Bitmap bm;
            while (landscape) {
                //开始时间
                startNano=System.currentTimeMillis();
                try {
                    Thread.sleep(frameDelay);
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        bm = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - startNano > okTime && bm != null) {
                            // 尚未初始化时先设置识别参数
                            if (frameWidth <= 0) {
                                startRecognition();
                                // The first usable frame goes to setup and is not tracked.
                                continue;
                            }
                            if (!handStarted) {
                                // Before the hand starts, each usable frame goes to recycleFirst.
                                handTracker.recycleFirst(bm);
                            } else {
                                if (!bottomCardTaken) {
                                    // While the bottom card is not yet taken, the frame is not
                                    // tracked; onBottomCardTaken is called with an empty string
                                    // and 0 instead.
                                    onBottomCardTaken("",0);
                               }else{
                                    if (manualResetMode == 0 &&
                                            cardCount > 24) {
                                        Bitmap bmCopy = bm.copy(bm.getConfig(), true);
                                        handTracker.recycleFourth(bmCopy);
                                    }
                                    // The crop uses the inset variant with the layout rule's
                                    // refValues ratios.
                                    bm = imageProcessor.cropByRatioInset(bm, layoutRule.refValues[0], layoutRule.refValues[1], layoutRule.refValues[2], layoutRule.refValues[3]);
                                    handTracker.recycleSixth(bm);
                                   if (isExpectedHandMatch()){
                                        // The face worker is started only when the hand matches
                                        // the expected length.
                                        faceWorker.start();
                                    }
                                }
                            }
                            // Runs after every usable frame once setup is done.
                            checkCardOverflow();
                        }
                    }
                }catch (InterruptedException e) {
                    // An interrupt is printed, and the loop continues while landscape is true.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }
}
