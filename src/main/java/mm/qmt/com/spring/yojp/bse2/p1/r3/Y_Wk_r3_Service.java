/*
 * Runs a screen-capture card tracker for a three-player dig-pit game while the device is in
 * landscape. initModules builds the recognizer, the hand, bottom-card and played-card workers and
 * three rule sets, and setRunning starts each of them on its own thread alongside a
 * ScreenshotLoop. The loop grabs a frame about every 60 ms and uses the first usable frame to size
 * the layout through reportState. It crops each later frame and hands it to handTracker at a stage
 * chosen by handStarted and bottomCardTaken. Rotating out of landscape clears the worker flags and
 * ends the capture loop, and a failed rule check stops all services.
 */
package mm.qmt.com.spring.yojp.bse2.p1.r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.mahjong.rules.digpit.DigPitRuleSet;
import app.mahjong.rules.digpit.DigPitScoreRuleSet;
import app.mahjong.rules.digpit.DigPitSpecialRuleSet;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.yojp.card.detect.bottom.BottomCardThread;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.cardtrack.CardScanThreadD;
import com.spring.facework.TripleFaceWorker;

public class Y_Wk_r3_Service extends BaseShotService {

    protected int sleepInterval = 60; // 截图间隔（毫秒）

    /**
     * Rule sets built per title and subtitle in initModules; reportState checks each against
     * MyApp.scale and reads layout sizes and crop ratios from them.
     */
    protected DigPitRuleSet rules;
    protected DigPitSpecialRuleSet cardRegion;
    protected DigPitScoreRuleSet bottomRegion;
    protected TripleFaceWorker recognizer;
    protected FindSpDetector handModule;
    protected BottomCardThread bottomModule;
    protected CardScanThreadD playModule;
    /**
     * Kept between setRunning calls; each is replaced by whatever startIfIdle returns.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread recognizerThread;
    private Thread bottomThread;
    private Thread playThread;


    /**
     * Copies the recognizer's readiness into projectionReady, so initModules must have run before
     * the first call.
     */
    public boolean refreshReady() { // 状态轮询
        projectionReady = recognizer.isReady();
        return projectionReady;
    }

    protected void reportState() {
        // Setup runs only once a scale is known and no frame width is set; frameWidth is assigned
        // before the checks, so while timeoutA is positive, later calls skip this block even after
        // a failed check.
        if (MyApp.scale > 0f && frameWidth <= 0) {
            int flag = 2 ; // 1报错 2生效
            frameWidth = cardRegion.timeoutA;
            String info = "";
            // Checks run in the order T1, T2, T3 and stop at the first rule set that does not
            // match the scale; sizes are pushed to the workers only when all three match.
            if (!rules.checkMatch(MyApp.scale)) {
                info = "缺少相关信息T1";
                flag = 1;
            } else if (!cardRegion.checkMatch(MyApp.scale)) {
                info = "缺少相关信息T2";
                flag = 1;
            } else if (!bottomRegion.checkMatch(MyApp.scale)) {
                info = "缺少相关信息T3";
                flag = 1;
            } else {
                handModule.setScreenSize(cardRegion.timeoutA, cardRegion.timeoutB, cardRegion.workerCount);
                bottomModule.setDpSize(cardRegion.idleMs, cardRegion.waitMs, cardRegion.pollMs);
                recognizer.setLayout(rules.phase, rules.phaseB, bottomRegion.outIntsD[1], bottomRegion.outIntsD[0], extraInfo);
            }
            // A mismatch stops every shot service and shows the error with the failing tag and the
            // room names.
            if (flag == 1) { // 报错
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", info + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // Logs the captured frame size and the four crop ratios once the width is set.
        if (frameWidth > 0) {
            String ad = ",area=" + rules.spValues[0] + "，" + rules.spValues[1] + "，" + rules.spValues[2] + "，" + rules.spValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + ad);
        }
    }

    public void detectCardCount() { // 根据游戏名确定张数
        try {
            String g = PaltingPrefs.getCurrentGameName(this);
            if (g != "") {
                // Only names containing the dig-pit term change roomSubtitle; 16 is tested before
                // 14, so a name with both gives the 16-card subtitle, and any other name leaves
                // the subtitle as it was.
                if (g.contains("挖坑")) {
                    if (g.contains("十六") || g.contains("16")) {
                        roomSubtitle = "挖坑3人16张";
                    } else if (g.contains("十四") || g.contains("14")) {
                        roomSubtitle = "挖坑3人14张";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initModules(String title, String subtitle) { // 初始化数据
        // The recognizer is built first because refreshReady below reads it.
        recognizer = new TripleFaceWorker("OCCR", this, this, title, subtitle, extraInfo);
        handModule = new FindSpDetector("手牌", this, title, subtitle);
        bottomModule = new BottomCardThread("底牌", this, title, subtitle);
        playModule = new CardScanThreadD("出牌", this, title, subtitle);
        rules = new DigPitRuleSet(title, subtitle);
        cardRegion = new DigPitSpecialRuleSet(title, subtitle);
        bottomRegion = new DigPitScoreRuleSet(title, subtitle);
        // The expected count defaults to 54; a 16-card subtitle gives 52, a 13-card one gives 42,
        // and any other subtitle keeps 54.
        expectedLength = 54;
        if (roomSubtitle.contains("16张") || roomSubtitle.contains("十六张")) {
            expectedLength = 52;
        } else if (roomSubtitle.contains("13张") || roomSubtitle.contains("十三张")) {
            expectedLength = 42;
        }
        refreshReady();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

    public void setRunning(boolean running) { // 开始或停止各线程
        // Flags are set before the threads start. A call with true starts a thread only for each
        // worker that is not already alive.
        if (running) {
            handModule.setRunning(true);
            recognizer.setActive(true, true);
            playModule.setRunning(true);
            bottomModule.setRunning(true);

            captureThread = startIfIdle(captureThread, new ScreenshotLoop("截图"));
            handThread = startIfIdle(handThread, handModule);
            recognizerThread = startIfIdle(recognizerThread, recognizer);
            bottomThread = startIfIdle(bottomThread, bottomModule);
            playThread = startIfIdle(playThread, playModule);
        } else { //关闭资源
            handModule.setRunning(running);
            recognizer.setActive(running, running);
            bottomModule.setRunning(running);
            playModule.setRunning(running);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bind request throws, so the service can only be used by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        // Landscape starts the workers and portrait stops them; ScreenshotLoop also reads
        // landscape as its loop condition.
        setRunning(landscape);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The workers are told to stop first, and then the recognizer is released.
        setRunning(false);
        recognizer.release();
    }

    /**
     * Capture loop that runs only while landscape is true; it does work only when its name is
     * "截图".
     */
    class ScreenshotLoop implements Runnable { // 截图循环
        private String name;

        ScreenshotLoop(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            // A frame counts only if the pass took longer than the interval plus 10 ms. With the
            // default 60 ms, the sleep alone uses 60, so the capture must add more than 10 ms: 60
            // + 12 = 72 > 70 keeps the frame.
            int sifter = sleepInterval + 10;
            while (landscape) { // 检测手机是否横屏
                long st = System.currentTimeMillis(); // ms
                try {
                    Thread.sleep(sleepInterval); // ms = 截屏间隔时间
                    if (name.equals("截图")) {
                        if (ShoetService.projectionReady) {
                            onScreenTouched();
                            Bitmap bm = captureBitmap(frameHeight);
                            if (System.currentTimeMillis() - st > sifter && bm != null) {
                                // On the first usable frame, the height goes to captureMode and
                                // the width to captureRound, reportState sizes the layout, and the
                                // frame is dropped.
                                if (frameWidth <= 0) {
                                    captureMode = bm.getHeight();
                                    captureRound = bm.getWidth();
                                    reportState();
                                    continue;
                                }
                                // Before the hand starts, whole frames go to recycleFirst; after
                                // that, the projection is released and frames are cropped by
                                // ratio.
                                if (!handStarted) {
                                    handTracker.recycleFirst(bm);
                                    if (bottomCardTaken) {
                                        Log.e("找手牌", "" + handStarted);
                                    }
                                } else {
                                    releaseProjection();
                                    if (!bottomCardTaken) {
                                        Bitmap bm2 = imageProcessor.cropByRatio(bm, rules.spBackup[0], rules.spBackup[1], rules.spBackup[2], rules.spBackup[3]);
                                        handTracker.recycleFourth(bm2);
                                    } else {
                                        // With manualResetMode 0 and more than 33 cards counted,
                                        // recycleSecond gets a mutable full-frame copy, because bm
                                        // is replaced by its crop on the next line.
                                        if (manualResetMode == 0 && cardCount > 33) {
                                            handTracker.recycleSecond(bm.copy(bm.getConfig(), true));
                                        }
                                        bm = imageProcessor.cropByRatio(bm, rules.spValues[0], rules.spValues[1], rules.spValues[2], rules.spValues[3]);
                                        handTracker.recycleSixth(bm);
                                        // The recognizer is started only when isExpectedHandMatch
                                        // holds for the cropped frame.
                                        if (isExpectedHandMatch()) {
                                            recognizer.start();
                                        }
                                    }
                                }
                                // Runs after every processed frame, whichever stage handled it.
                                checkCardOverflow();
                            }
                        } else {
                            // While the model is not ready, the loop waits another 200 ms and
                            // re-polls readiness before the next pass.
                            Thread.sleep(200);
                            refreshReady();
                            FileLogger.writeInfoLog("模型加载中…");
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + name + " over ");
        }
    }
}
