/*
 * Runs a screen-capture loop for a four-player 打麻子 table and feeds frames to three worker threads:
 * hand cards, played cards and the OCR recognizer. init builds the workers and the FourPlayerRule,
 * FourPlayerLogged and FourPlayerDefault layout objects, then checks recognizer readiness and the
 * local model. setRunning starts or pauses the workers, and orientation changes drive both it and
 * the capture loop. The loop waits for readiness, runs the one-time layout setup on the first
 * usable frame, then passes frames to handTracker in stages set by the inherited handStarted and
 * bottomCardTaken flags.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.c.e.b.b.fourplayer.FourPlayerDefault;
import bxt.dvptu.com.c.e.b.b.fourplayer.FourPlayerLogged;
import bxt.dvptu.com.c.e.b.b.fourplayer.FourPlayerRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.spsearch.SpLoopWorkerA;
import com.spring.cardrecog.worker.TopCardWorker;
import com.spring.facework.UpgradeSpWorker;

public class Y2_Dmz2_r4_Service extends BaseShotService {

    protected FourPlayerRule region;
    protected FourPlayerLogged table;
    protected FourPlayerDefault seats;
    protected SpLoopWorkerA handCards;
    protected TopCardWorker playedCards;
    protected UpgradeSpWorker cardRecognizer;
    /**
     * Each thread field keeps what startIfIdle returned, so a later setRunning(true) passes the
     * earlier thread back in.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread cardThread;
    private Thread playedThread;

    /** 截屏间隔 (ms) */
    protected int intervalMs = 80;

    /**
     * Copies cardRecognizer's readiness into the inherited projectionReady flag and returns it.
     * cardRecognizer must already exist, which is why init builds it first.
     */
    public boolean isRecognizerReady() {
        projectionReady = cardRecognizer.isReady();
        return projectionReady;
    }

    /**
     * One-time layout setup, run only while frameWidth is 0 or below and MyApp.scale is positive.
     * frameWidth is set from table.timeoutA before any check, so the setup is not retried after a
     * failure. region, table and seats are checked in that order, and the first failure chooses
     * message T1, T2 or T3, stops all shot services and shows the error. Only a full pass hands
     * sizes to handCards and layout to cardRecognizer.
     */
    protected void recognizeFrame() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = table.timeoutA;
            String errorMsg;
            int mode;

            if (region.matchByCount(MyApp.scale)) {
                if (table.playWithLog(MyApp.scale)) {
                    if (seats.playIfValid(MyApp.scale)) {
                        handCards.setScale(table.timeoutA, table.timeoutB, table.workerCount);
                        cardRecognizer.setLayout(region.phase, region.phaseB, seats.outIntsD[1], seats.outIntsD[0], extraInfo);
                        errorMsg = "";
                        mode = 2;
                    } else {
                        mode = 1;
                        errorMsg = "缺少相关信息T3";
                    }
                } else {
                    mode = 1;
                    errorMsg = "缺少相关信息T2";
                }
            } else {
                mode = 1;
                errorMsg = "缺少相关信息T1";
            }
            if (mode == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // Logs the frame sizes and the four crop ratios from region.refValues. captureRound and
        // captureMode hold the first usable frame's width and height.
        if (frameWidth > 0) {
            String areaInfo = ",area=" + region.refValues[0] + "，" + region.refValues[1] + "，" + region.refValues[2] + "，" + region.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + areaInfo);
        }
    }

    /**
     * 根据游戏名称设置玩法
     */
    public void readPlayerCount() {
        try {
            String gameName = PaltingPrefs.getCurrentGameName(this);
            // A name containing 打麻子 or 27 sets the 27-card subtitle and expectedLength 60. Any
            // other name leaves both unchanged, and an exception is printed with the same result.
            if (gameName != "") {
                if (gameName.contains("打麻子") || gameName.contains("27")) {
                    roomSubtitle = "打麻子-4人27张";
                    // init sets expectedLength to 108, so this 60 only holds if readPlayerCount
                    // runs after init.
                    expectedLength = 60;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds every worker and the three layout objects from the same two directories.
     * cardRecognizer comes first because isRecognizerReady at the end reads it.
     */
    protected void init(String cacheDir, String inputDir) {
        cardRecognizer = new UpgradeSpWorker("OCCR", this, this, cacheDir, inputDir, extraInfo);
        handCards = new SpLoopWorkerA("手牌", this, cacheDir, inputDir);
        playedCards = new TopCardWorker("出牌", this, cacheDir, inputDir);
        region = new FourPlayerRule(cacheDir, inputDir);
        table = new FourPlayerLogged(cacheDir, inputDir);
        seats = new FourPlayerDefault(cacheDir, inputDir);
        expectedLength = 108;
        isRecognizerReady();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

    /**
     * With running true, each worker's run flag is set, then the capture loop and the three worker
     * threads are started through startIfIdle. With running false, only the flags are cleared; the
     * capture loop ends on the landscape flag.
     */
    public void setRunning(boolean running) {
        if (running) {
            handCards.setRunning(true);
            cardRecognizer.setActive(true, true);
            playedCards.setRunning(true);
            captureThread = startIfIdle(captureThread, new ShotLoopTask("截图"));
            handThread = startIfIdle(handThread, handCards);
            cardThread = startIfIdle(cardThread, cardRecognizer);
            playedThread = startIfIdle(playedThread, playedCards);
        } else {
            handCards.setRunning(running);
            cardRecognizer.setActive(running, running);
            playedCards.setRunning(running);
        }
    }


    /**
     * Capture loop. Only the name 截图 captures frames; with any other name each pass just sleeps.
     */
    class ShotLoopTask implements Runnable {
        private String shotName;

        ShotLoopTask(String name) {
            this.shotName = name;
        }

        @Override
        public void run() {
            long startMs;
            // Example: with intervalMs 80, allowedMs is 90. A 95 ms pass is used, and an 85 ms
            // pass is dropped.
            int allowedMs = intervalMs + 10;
            while (landscape) {
                startMs = System.currentTimeMillis();
                try {
                    Thread.sleep(intervalMs);
                    if (shotName.equals("截图")) {
                        // Until the recognizer reports ready, each pass waits an extra 200 ms,
                        // refreshes readiness and skips capture.
                        if (!ShoetService.projectionReady) {
                            Thread.sleep(200);
                            isRecognizerReady();
                            FileLogger.writeInfoLog("模型加载中…");
                            continue;
                        }
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - startMs > allowedMs && bitmap != null) {
                            // First usable frame: record its height and width for the setup log,
                            // then run the one-time setup instead of recognizing.
                            if (frameWidth <= 0) {
                                captureMode = bitmap.getHeight();
                                captureRound = bitmap.getWidth();
                                recognizeFrame();
                            } else {
                                Bitmap cropped;
                                // Before the hand starts, frames go to recycleFirst. After that,
                                // the projection is released on every pass, and the bottom-card
                                // step runs once before normal recognition.
                                if (!handStarted) {
                                    handTracker.recycleFirst(bitmap);
                                    if (bottomCardTaken) {
                                        Log.e("找手牌", "" + handStarted);
                                    }
                                } else {
                                    releaseProjection();
                                    if (!bottomCardTaken) {
                                        onBottomCardTaken("", 0);
                                    } else {
                                        // With manualResetMode 0 and cardCount above 70, a mutable
                                        // copy goes to recycleFourth, leaving the original for the
                                        // crop.
                                        if (manualResetMode == 0 && cardCount > 70) {
                                            Bitmap noShadow = bitmap.copy(bitmap.getConfig(), true);
                                            handTracker.recycleFourth(noShadow);
                                        }
                                        // Crops the frame by the four region ratios and passes the
                                        // result on. The OCR worker starts only when
                                        // isExpectedHandMatch passes.
                                        cropped = imageProcessor.cropByRatioInset(bitmap, region.refValues[0], region.refValues[1], region.refValues[2], region.refValues[3]);
                                        handTracker.recycleSixth(cropped);
                                        if (isExpectedHandMatch()) {
                                            cardRecognizer.start();
                                        }
                                    }
                                }
                                // Runs after every frame once setup is done, whichever stage
                                // handled it.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + shotName + " over ");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Landscape keeps the capture loop alive and starts the workers. Any other orientation ends
     * the loop after its current pass and pauses them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String msg;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            msg = "aaa";
        } else {
            landscape = false;
            msg = "bbbbb";
        }
        DebugLog.logTest(msg);
        setRunning(landscape);
    }

    /**
     * Every worker is paused before cardRecognizer is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        cardRecognizer.release();
    }
}
