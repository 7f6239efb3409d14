package mm.qmt.com.spring.yojp.bse2.p1.r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.core.config.game.rules.ddz.HandLayoutRule;
import bxt.dvptu.com.core.config.game.rules.ddz.PlayerInfoRule;
import bxt.dvptu.com.core.config.game.rules.ddz.RegionRule;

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
import mm.qmt.com.spring.cardtrack.SimpleCardThread;
import com.spring.facework.QuadFaceWorker;

/**
 * Screen-capture card tracker for the three-player Dou Dizhu layouts. Setup runs once on the first
 * usable frame. Each frame is then routed to hand finding, bottom-card handling or play tracking.
 */
public class Y_Ddz_r3_spe_Service extends BaseShotService {

    protected int sleepInterval = 55; // 截图间隔（毫秒）

    private int missCount = 0;
    protected RegionRule rules;
    protected PlayerInfoRule cardRegion;
    protected HandLayoutRule bottomRegion;
    protected QuadFaceWorker recognizer;
    protected FindSpDetector handModule;
    protected BottomCardThread bottomModule;
    protected SimpleCardThread playModule;
    private Thread captureThread;
    private Thread handThread;
    private Thread recognizerThread;
    private Thread bottomThread;
    private Thread playThread;

    public boolean refreshReady() { // 状态轮询
        projectionReady = recognizer.isReady();
        return projectionReady;
    }

    protected void reportState() {
        // Runs only while frameWidth is unset. frameWidth is assigned before the checks, so a
        // failed setup is not retried on later frames.
        if (MyApp.scale > 0f && frameWidth <= 0) {
            int flag = 2 ; // 1报错 2生效
            frameWidth = cardRegion.timeoutA;
            String info = "";
            // Checks run in order and the first failure decides the code (T1 rules, T2 card
            // region, T3 bottom region). Modules are configured only when all three pass.
            if (!rules.acceptWithCards(MyApp.scale, MyApp.scale)) {
                info = "缺少相关信息T1";
                flag = 1;
            } else if (!cardRegion.accept(MyApp.scale)) {
                info = "缺少相关信息T2";
                flag = 1;
            } else if (!bottomRegion.accept(MyApp.scale)) {
                info = "缺少相关信息T3";
                flag = 1;
            } else {
                handModule.setScreenSize(cardRegion.timeoutA, cardRegion.timeoutB, cardRegion.workerCount);
                bottomModule.setDpSize(cardRegion.idleMs, cardRegion.waitMs, cardRegion.pollMs);
                // Index 1 of cardSize is passed before index 0.
                recognizer.setLayout(rules.phase, rules.phaseB, bottomRegion.outIntsD[1], bottomRegion.outIntsD[0], extraInfo);
            }
            // Any failed check stops every capture service and shows the error with the room title
            // and subtitle.
            if (flag == 1) { // 报错
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", info + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // This line is written only once frame size is known.
        if (frameWidth > 0) {
            String ad = ",area=" + rules.spValues[0] + "，" + rules.spValues[1] + "，" + rules.spValues[2] + "，" + rules.spValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + ad);
        }
    }

    /**
     * Tests run in the order 19, 17, 16, 13, so the first match wins. A name matching none of them
     * leaves roomSubtitle as it was. Exceptions are logged and swallowed.
     */
    public void detectCardCount() { // 根据游戏名确定张数
        try {
            String g = PaltingPrefs.getCurrentGameName(this);
            if (g != "") {
                if (g.contains("十九") || g.contains("19")) {
                    roomSubtitle = "斗地主3人19张8王";
                } else if (g.contains("十七") || g.contains("17")) {
                    roomSubtitle = "斗地主3人17张";
                } else if (g.contains("十六") || g.contains("16")) {
                    roomSubtitle = "斗地主3人16张";
                } else if (g.contains("十三") || g.contains("13")) {
                    roomSubtitle = "斗地主3人13张";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * expectedLength is read from roomSubtitle here, so the subtitle must be set before this call.
     * refreshReady needs recognizer, so it must come after the constructors.
     */
    protected void initModules(String title, String subtitle) { // 初始化数据
        recognizer = new QuadFaceWorker("OCCR", this, this, title, subtitle, extraInfo);
        handModule = new FindSpDetector("手牌", this, title, subtitle);
        bottomModule = new BottomCardThread("底牌", this, title, subtitle);
        playModule = new SimpleCardThread("出牌", this, title, subtitle);
        rules = new RegionRule(title, subtitle);
        cardRegion = new PlayerInfoRule(title, subtitle);
        bottomRegion = new HandLayoutRule(title, subtitle);
        // Defaults to 54. 19 cards gives 60, 16 gives 52 and 13 gives 42. Any other subtitle,
        // including 17 cards, keeps 54.
        expectedLength = 54;
        if (roomSubtitle.contains("19张") || roomSubtitle.contains("十九张")) {
            expectedLength = 60;
        } else if (roomSubtitle.contains("16张") || roomSubtitle.contains("十六张")) {
            expectedLength = 52;
        } else if (roomSubtitle.contains("13张") || roomSubtitle.contains("十三张")) {
            expectedLength = 42;
        }
        refreshReady();

        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

    public void setRunning(boolean running) { // 开始或停止各线程
        // Running flags are set before the threads start, so each loop sees itself as running on
        // its first pass. A call with true starts a thread only for each worker that is not already
        // alive.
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
        // Turning to landscape starts all threads and any other orientation stops them.
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        recognizer.release();
    }

    class ScreenshotLoop implements Runnable { // 截图循环
        private String name;

        ScreenshotLoop(String name) {
            this.name = name;
        }

        @Override
        public void run() {

            // Fixed at thread start, 55 + 10 = 65 ms here. A frame is used only if sleep plus
            // capture took longer than this.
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
                                // Runs before the setup check, so the first frame also reaches
                                // onBitmapCaptured.
                                onBitmapCaptured(bm);
                                if (frameWidth <= 0) {
                                    // The first usable frame is used only for sizing. Height goes
                                    // to captureMode and width to captureRound, then the rest of
                                    // the frame is skipped.
                                    captureMode = bm.getHeight();
                                    captureRound = bm.getWidth();
                                    reportState();
                                    continue;
                                }
                                if (!handStarted) {
                                    handTracker.recycleFirst(bm);
                                    if (bottomCardTaken) {
                                        Log.e("找手牌", "" + handStarted);
                                    }
                                    // Kept at 0 until the hand is found, so the count below starts
                                    // fresh.
                                    missCount = 0;
                                } else {
                                    releaseProjection();
                                    if (!bottomCardTaken) {
                                        // 连续10次后按底牌已出处理
                                        if (missCount < 10) {
                                            missCount++;
                                        } else {
                                            onBottomCardTaken("", 0);
                                        }
                                    } else {
                                        if (manualResetMode == 0 && cardCount > 31) {
                                            // The full frame is copied before the crop below
                                            // replaces bm. Threshold here is 31.
                                            handTracker.recycleSecond(bm.copy(bm.getConfig(), true));
                                        }
                                        bm = imageProcessor.cropByRatio(bm, rules.spValues[0], rules.spValues[1], rules.spValues[2], rules.spValues[3]);
                                        handTracker.recycleSixth(bm);
                                        if (isExpectedHandMatch()) {
                                            recognizer.start();
                                        }
                                    }
                                }
                                checkCardOverflow();
                            }
                        } else {
                            // While the model loads, each pass takes about 55 + 200 ms.
                            Thread.sleep(200);
                            refreshReady();
                            FileLogger.writeInfoLog("模型加载中…");
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop; only landscape turning false does.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + name + " over ");
        }
    }
}
