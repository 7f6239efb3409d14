/*
 * Captures screen frames in landscape and drives hand tracking for two-player rooms with 13, 16 or
 * 17 cards, with a bottom-card thread added to the hand detector, played-card thread and face/OCR
 * worker. initComponents builds the workers and rules, sets expectedLength from roomSubtitle,
 * seeds projectionReady through isRecognizing and checks the local model. It must run before
 * setRunning, onConfigurationChanged or onDestroy, since those dereference its fields. The capture
 * loop waits for ShoetService.projectionReady, records the first usable frame's size, and runs
 * prepareRecognition once to pass sizes to the detector, bottom-card thread and worker, or to stop
 * all services on a failed rule.
 */
package mm.qmt.com.spring.yojp.bse2.p1.r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.card.engine.strategy.rules.twocard.LayoutRule;
import bxt.dvptu.com.card.engine.strategy.rules.twocard.ScreenRule;
import bxt.dvptu.com.card.engine.strategy.rules.twocard.SizeRule;

import com.spring.app.MyApp;
import com.spring.facework.DefaultFaceWorker;
import mm.qmt.com.spring.detect.FoldDetector;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.yojp.card.detect.bottom.BottomCardThread;
import mm.qmt.com.spring.cardtrack.RotateCardThread;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class Y_Ddz_r2_Service extends BaseShotService {

    /**
     * Milliseconds slept before each grab; okTime in the loop is this plus 10, so 60.
     */
    protected int frameDelay=50;
    protected LayoutRule layoutRule;
    protected ScreenRule screenRule;
    protected SizeRule sizeRule;
    protected DefaultFaceWorker faceWorker;
    protected FoldDetector handDetector;
    protected BottomCardThread bottomCardThread;
    protected RotateCardThread playedCardThread;
    /**
     * Handles returned by startIfIdle and passed back on every switch to landscape, one per
     * worker, including the bottom-card thread.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread faceThread;
    private Thread bottomThread;
    private Thread playedThread;


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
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
            // The capture loop runs while landscape is true, so clearing it ends that thread after
            // its current pass.
            landscape=true;
        }else{
            landscape=false;
        }
        DebugLog.logTest(debugStr);
        // A switch to landscape starts a thread only for each worker that is not already alive,
        // including the bottom-card thread. Switching away only clears their running flags.
        this.setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Worker flags are cleared before the face worker is released.
        this.setRunning(false);
        faceWorker.release();
    }

    /**
     * Refreshes projectionReady from faceWorker.isReady() and returns it; initComponents calls it
     * once, and the capture loop calls it again while it is waiting.
     */
    public boolean isRecognizing() {
        projectionReady=faceWorker.isReady();
        return projectionReady;
    }

    protected void prepareRecognition() {
        // Setup runs once. frameWidth is taken from screenRule.timeoutA before any check, so a
        // positive width stops later calls from re-entering, even after a failed check.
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
                // The bottom-card thread gets the screen rule's idleMs, waitMs and pollMs.
                bottomCardThread.setDpSize(screenRule.idleMs, screenRule.waitMs, screenRule.pollMs);//底牌
                // sizeRule.outIntsD is passed in reverse order, index 1 before index 0.
                faceWorker.setLayout(layoutRule.phase, layoutRule.phaseB,sizeRule.outIntsD[1], sizeRule.outIntsD[0], extraInfo);
            } else {
                // On failure all shot services stop, and an error shows the message with the room
                // title and subtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", rectMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // The size line is written only once a width has been set, e.g.
        // "out-h=<frameHeight>,<frameWidth>,<frame width>,<frame height>,area=a，b，c，d", using the
        // spBackup ratios.
        if(frameWidth>0){
            String areaInfo=",area="+layoutRule.spBackup[0]+"，"+layoutRule.spBackup[1]+"，"+layoutRule.spBackup[2]+"，"+layoutRule.spBackup[3];
            FileLogger.writeInfoLog("out-h="+frameHeight+","+frameWidth+","+captureRound+","+captureMode+areaInfo);
        }
    }

    public void detectGameType() {
        try {
            String gameType = PaltingPrefs.getCurrentGameName(this);
            if (gameType != "") {
                // 根据游戏名称设置副标题，区分房间类型
                if (gameType.contains("十七")|| gameType.contains("17")) {
                    roomSubtitle = "斗地主2人17张";
                } else if (gameType.contains("十六")

                        || gameType.contains("16")) {
                    roomSubtitle = "斗地主2人16张";
                } else if (gameType.contains("十三")
                        || gameType.contains("13")) {
                    roomSubtitle = "斗地主2人13张";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initComponents(String setting1, String setting2) {
        faceWorker = new DefaultFaceWorker("OCCR", this, this, setting1, setting2, extraInfo);
        handDetector = new FoldDetector("手牌", this, this, setting1, setting2);
        bottomCardThread = new BottomCardThread("底牌", this, setting1, setting2);
        playedCardThread = new RotateCardThread("出牌", this, setting1, setting2);
        layoutRule = new LayoutRule(setting1, setting2);
        screenRule = new ScreenRule(setting1, setting2);
        sizeRule = new SizeRule(setting1, setting2);

        // expectedLength depends on roomSubtitle as it stands at this point: 54 by default, 60 for
        // 19 cards, 52 for 16 and 42 for 13. Setting the subtitle later does not change it.
        expectedLength = 54;
        if (roomSubtitle.contains("19张") || roomSubtitle.contains("十九张")) {
            expectedLength = 60;
        } else if (roomSubtitle.contains("16张") || roomSubtitle.contains("十六张")) {
            expectedLength = 52;
        } else if (roomSubtitle.contains("13张") || roomSubtitle.contains("十三张")) {
            expectedLength = 42;
        }
        // Seeds projectionReady from the face worker before any frame is captured.
        isRecognizing();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

    public void setRunning(boolean isRunning) {
        if (isRunning) {
            handDetector.setRunning(true);
            faceWorker.setActive(true, true);
            playedCardThread.setRunning(true);
            // The bottom-card flag is set along with the others, before any thread starts.
            bottomCardThread.setRunning(true);


            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handDetector);
            faceThread = startIfIdle(faceThread, faceWorker);
            bottomThread = startIfIdle(bottomThread, bottomCardThread);
            playedThread = startIfIdle(playedThread, playedCardThread);
        } else {
            handDetector.setRunning(isRunning);
            faceWorker.setActive(isRunning, isRunning);
            bottomCardThread.setRunning(isRunning);
            playedCardThread.setRunning(isRunning);
        }
    }

    class CaptureLoop implements Runnable {
        private String taskName;

        CaptureLoop(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public void run() {
            int okTime=frameDelay+10;
            long startNano; //开始时间
            Bitmap bm;
            while (landscape) {
                //开始时间
                startNano=System.currentTimeMillis();
                try {
                    Thread.sleep(frameDelay);
                    if (taskName.equals("截图")) {
                        // While projection is not ready, a pass sleeps frameDelay plus 200 ms (250
                        // ms in all) and re-polls the face worker, without capturing.
                        if(ShoetService.projectionReady){
                        onScreenTouched();
                        bm = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - startNano > okTime && bm != null) {
                            // 尚未初始化时先记录截图尺寸并设置识别参数
                            if (frameWidth <= 0) {
                                // The first usable frame's height and width are stored in
                                // captureMode and captureRound before setup, so prepareRecognition
                                // can log them.
                                captureMode=bm.getHeight();
                                captureRound=bm.getWidth();
                                prepareRecognition();
                                // That frame is used only for setup and is not tracked.
                                continue;
                            }
                            if (!handStarted) {
                                // Before the hand starts, every usable frame goes to recycleFirst;
                                // a bottom card already being taken at that stage is only logged.
                                handTracker.recycleFirst(bm);
                                if (bottomCardTaken) {
                                    Log.e("找手牌",""+handStarted);
                                }
                            } else {
                                // Called on every usable frame after the hand starts, before any
                                // crop.
                                releaseProjection();
                                if(!bottomCardTaken){
                                    // Until the bottom card is taken, the spValues region goes to
                                    // recycleFourth.
                                    bm=imageProcessor.cropByRatio(bm,layoutRule.spValues[0],layoutRule.spValues[1],layoutRule.spValues[2],layoutRule.spValues[3]);
                                    handTracker.recycleFourth(bm);
                                }else{
                                    if (manualResetMode == 0 &&
                                            (cardCount > 30)) {
                                        // With manualResetMode 0 and more than 30 cards, a full
                                        // mutable copy goes to recycleFourth before bm is replaced
                                        // by the spBackup crop.
                                        Bitmap bmCopy = bm.copy(bm.getConfig(), true);
                                        handTracker.recycleFourth(bmCopy);
                                    }
                                    bm=imageProcessor.cropByRatio(bm,layoutRule.spBackup[0],layoutRule.spBackup[1],layoutRule.spBackup[2],layoutRule.spBackup[3]);
                                    handTracker.recycleSixth(bm);
                                    // The face worker is started only when the hand matches the
                                    // expected length.
                                    if (isExpectedHandMatch()){
                                        faceWorker.start();
                                    }
                                }
                            }
                            // Runs after each usable frame once setup has finished.
                            checkCardOverflow();
                        }
                    }else{
                            // 模型未就绪，等待后重新检查
                            Thread.sleep(200L);
                            isRecognizing();
                            FileLogger.writeInfoLog("模型加载中…");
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
