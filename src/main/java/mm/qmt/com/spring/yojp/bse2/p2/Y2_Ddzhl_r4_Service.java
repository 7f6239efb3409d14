/*
 * Runs a screen-capture loop for a four-player 斗地主 table and feeds the frames to worker threads
 * for hand cards, bottom cards, played cards and OCR recognition. init builds the workers and the
 * three layout objects, setRunning starts or pauses them, and onConfigurationChanged ties both to
 * landscape orientation. The first usable frame triggers the one-time layout setup in
 * recognizeFrame. Later frames go to handTracker in stages chosen by the inherited handStarted and
 * bottomCardTaken flags. Inherited fields such as frameWidth, landscape and expectedLength are the
 * state shared by the loop, the setup and the workers.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.c.e.b.b.halandlord.HaLandlordDefault;
import bxt.dvptu.com.c.e.b.b.halandlord.HaLandlordLogged;
import bxt.dvptu.com.c.e.b.b.halandlord.HaLandlordRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.spsearch.SpLoopWorkerD;
import com.spring.cardrecog.worker.RightCardWorker;
import com.spring.facework.TokenWorkerOne;

public class Y2_Ddzhl_r4_Service extends BaseShotService {

    protected HaLandlordRule region;
    protected HaLandlordLogged table;
    protected HaLandlordDefault seats;
    protected SpLoopWorkerD handCards;
    protected CardScanThread bottomCards;
    protected RightCardWorker playedCards;
    protected TokenWorkerOne cardRecognizer;
    /**
     * Each thread field keeps what startIfIdle returned, so a later setRunning(true) passes the
     * earlier thread back in.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread cardThread;
    private Thread bottomThread;
    private Thread playedThread;

    /** 截屏间隔 (ms) */
    protected int intervalMs = 65;

    /**
     * Copies cardRecognizer's readiness into the inherited projectionReady flag and returns it.
     * cardRecognizer must already exist, which is why init constructs it first.
     */
    public boolean isRecognizerReady() {
        projectionReady = cardRecognizer.isReady();
        return projectionReady;
    }

    /**
     * One-time layout setup, run only while frameWidth is 0 or below and MyApp.scale is positive.
     * frameWidth is set from table.timeoutA before any check, so the setup is not retried on the
     * next frame even when a check fails. region, table and seats are checked in that order, and
     * the first to fail chooses message T1, T2 or T3. That failure stops all shot services and
     * shows the error with roomTitle and roomSubtitle. Only when all three pass do the hand,
     * bottom and OCR workers receive their sizes and layout.
     */
    protected void recognizeFrame() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = table.timeoutA;
            String errorMsg;
            int failureType;

            if (region.applyIfMatch(MyApp.scale, MyApp.scale)) {
                if (table.playWithLog(MyApp.scale)) {
                    if (seats.playIfValid(MyApp.scale)) {
                        handCards.setScale(table.timeoutA, table.timeoutB, table.workerCount);
                        bottomCards.setMetrics(table.idleMs, table.waitMs, table.pollMs);
                        cardRecognizer.setLayout(region.phase, region.phaseB, seats.outIntsD[1], seats.outIntsD[0], extraInfo);
                        errorMsg = "";
                        failureType = 2;
                    } else {
                        failureType = 1;
                        errorMsg = "缺少相关信息T3";
                    }
                } else {
                    failureType = 1;
                    errorMsg = "缺少相关信息T2";
                }
            } else {
                failureType = 1;
                errorMsg = "缺少相关信息T1";
            }
            if (failureType == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // Logs the frame sizes and the four region.refValues ratios that the capture loop uses to
        // crop each frame. captureRound and captureMode hold the first usable frame's width and
        // height.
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
            // The 19-card test runs first, so a name containing both 19 and 25 gets the 19-card
            // subtitle. A name with neither leaves roomSubtitle unchanged. Any exception is
            // printed and also leaves it unchanged.
            if (gameName != "") {
                if (gameName.contains("十九") || gameName.contains("19")) {
                    roomSubtitle = "斗地主4人19张-特殊";
                } else if (gameName.contains("二十五") || gameName.contains("25")) {
                    roomSubtitle = "斗地主4人25张-特殊";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds every worker and the three layout objects from the same two directories.
     * cardRecognizer comes first because isRecognizerReady at the end reads it, and expectedLength
     * starts at 108 here.
     */
    protected void init(String cacheDir, String inputDir) {
        cardRecognizer = new TokenWorkerOne("OCCR", this, this, cacheDir, inputDir, extraInfo);
        handCards = new SpLoopWorkerD("手牌", this, cacheDir, inputDir);
        bottomCards = new CardScanThread("底牌", this, cacheDir, inputDir);
        playedCards = new RightCardWorker("出牌", this, cacheDir, inputDir);
        region = new HaLandlordRule(cacheDir, inputDir);
        table = new HaLandlordLogged(cacheDir, inputDir);
        seats = new HaLandlordDefault(cacheDir, inputDir);
        expectedLength = 108;
        isRecognizerReady();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

    /**
     * With running true, each worker's run flag is set before the capture loop and the four worker
     * threads are started through startIfIdle. With running false, only the flags are cleared; the
     * capture loop itself ends on the landscape flag.
     */
    public void setRunning(boolean running) {
        if (running) {
            handCards.setRunning(true);
            cardRecognizer.setActive(true, true);
            playedCards.setRunning(true);
            bottomCards.setRunning(true);
            captureThread = startIfIdle(captureThread, new ShotLoopTask("截图"));
            handThread = startIfIdle(handThread, handCards);
            cardThread = startIfIdle(cardThread, cardRecognizer);
            bottomThread = startIfIdle(bottomThread, bottomCards);
            playedThread = startIfIdle(playedThread, playedCards);
        } else {
            handCards.setRunning(running);
            cardRecognizer.setActive(running, running);
            bottomCards.setRunning(running);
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
            // Example: with intervalMs 65, allowedMs is 75. A pass whose sleep plus capture took
            // 80 ms is used, and one that took 72 ms is dropped.
            int allowedMs = intervalMs + 10;
            // Runs only while landscape is true, so turning to portrait ends the loop after its
            // current pass.
            while (landscape) {
                startMs = System.currentTimeMillis();
                try {
                    Thread.sleep(intervalMs);
                    if (shotName.equals("截图")) {
                        // Until the recognizer reports ready, each pass waits an extra 200 ms,
                        // refreshes readiness through isRecognizerReady and skips capture.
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
                                // Before the hand starts, frames go to handTracker.recycleFirst.
                                // After that, the projection is released on every pass, and the
                                // bottom-card step runs once before normal recognition.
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
                                        // copy goes to recycleFourth, leaving the original bitmap
                                        // for the crop below.
                                        if (manualResetMode == 0 && cardCount > 70) {
                                            Bitmap noShadow = bitmap.copy(bitmap.getConfig(), true);
                                            handTracker.recycleFourth(noShadow);
                                        }
                                        // Crops the frame by the four region ratios and passes the
                                        // result on. The OCR worker is started only when
                                        // isExpectedHandMatch passes.
                                        cropped = imageProcessor.cropByRatioInset(bitmap, region.refValues[0], region.refValues[1], region.refValues[2], region.refValues[3]);
                                        handTracker.recycleSixth(cropped);
                                        if (isExpectedHandMatch()) {
                                            cardRecognizer.start();
                                        }
                                    }
                                }
                                // Runs after every frame once setup is done, whichever stage
                                // handled that frame.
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
     * Landscape sets the flag that keeps the capture loop alive and starts all workers. Any other
     * orientation clears it and pauses them.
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
