/*
 * Runs a screen-capture loop for four-player 打滚 and 打拱 tables and feeds frames to three worker
 * threads: hand cards, played cards and the OCR recognizer. init builds the workers and the
 * DeltaRule, DeltaPlay and DeltaBoard layout objects. setRunning starts or pauses them, and
 * orientation changes drive both the loop and setRunning. The first usable frame triggers the
 * one-time layout setup in recognizeFrame. Later frames go to handTracker in stages chosen by the
 * inherited handStarted and bottomCardTaken flags, while readGameType sets the subtitle and
 * expectedLength from the stored game name.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.rules.delta2.DeltaBoard;
import app.rules.delta2.DeltaPlay;
import app.rules.delta2.DeltaRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.spsearch.SpLoopWorkerB;
import com.spring.cardrecog.worker.BottomCardWorker;
import com.spring.facework.TwentySpWorker;

public class Y2_Dg_r4_Service extends BaseShotService {

    protected DeltaRule region;
    protected DeltaPlay table;
    protected DeltaBoard seats;
    protected SpLoopWorkerB handCards;
    protected BottomCardWorker playedCards;
    protected TwentySpWorker cardRecognizer;
    /**
     * Each thread field keeps what startIfIdle returned, so a later setRunning(true) passes the
     * earlier thread back in.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread cardThread;
    private Thread playedThread;

    /** 截屏间隔 (ms) */
    protected int intervalMs = 60;

    /**
     * One-time layout setup, run only while frameWidth is 0 or below and MyApp.scale is positive.
     * frameWidth is set from table.timeoutA before the checks, so a failed check is not retried on
     * the next frame. region, table and seats are applied in that order, and the first failure
     * chooses message Y1, Y2 or Y3, stops all shot services and shows the error. On success,
     * handCards gets table's sizes and cardRecognizer gets the region and seat layout.
     */
    protected void recognizeFrame() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = table.timeoutA;
            String errorMsg = "";
            int algorithm;

            if (region.apply(MyApp.scale)) {
                if (table.apply(MyApp.scale)) {
                    if (seats.apply(MyApp.scale)) {
                        algorithm = 2;
                        handCards.setScale(table.timeoutA, table.timeoutB, table.workerCount);
                        cardRecognizer.setLayout(region.phase, region.phaseB, seats.outIntsD[1], seats.outIntsD[0], extraInfo);
                    } else {
                        algorithm = 1;
                        errorMsg = "缺少相关信息Y3";
                    }
                } else {
                    algorithm = 1;
                    errorMsg = "缺少相关信息Y2";
                }
            } else {
                algorithm = 1;
                errorMsg = "缺少相关信息Y1";
            }
            if (algorithm == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * 根据游戏名称切换玩法和牌组
     */
    public void readGameType() {
        try {
            String gameName = PaltingPrefs.getCurrentGameName(this);
            // Only names with 打滚 or 打拱 plus a 27张 or 28张 tag change anything. Four players with 27
            // cards give expectedLength 4×27=108, and 28 cards give 4×28=112. Other names keep
            // both fields, including the 108 set in init.
            if (gameName != "") {
                if (gameName.contains("打滚")) {
                    if (gameName.contains("27张")) {
                        roomSubtitle = "赤壁打滚4人27张";
                        expectedLength = 108;
                    } else if (gameName.contains("28张")) {
                        roomSubtitle = "赤壁打滚4人28张";
                        expectedLength = 112;
                    }
                } else if (gameName.contains("打拱")) {
                    if (gameName.contains("27张")) {
                        roomSubtitle = "通山打拱4人27张";
                        expectedLength = 108;
                    } else if (gameName.contains("28张")) {
                        roomSubtitle = "通山打拱4人28张";
                        expectedLength = 112;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This init neither queries recognizer readiness nor checks model files. The capture loop
     * below has no readiness wait either, so capture begins as soon as the thread runs.
     */
    protected void init(String cacheDir, String inputDir) {
        handCards = new SpLoopWorkerB("手牌", this, cacheDir, inputDir);
        playedCards = new BottomCardWorker("出牌", this, cacheDir, inputDir);
        cardRecognizer = new TwentySpWorker("OCCR", this, this, cacheDir, inputDir, extraInfo);
        region = new DeltaRule(cacheDir, inputDir);
        table = new DeltaPlay(cacheDir, inputDir);
        seats = new DeltaBoard(cacheDir, inputDir);
        // Default for the 27-card deal. readGameType raises it to 112 for 28-card rooms, so it has
        // to run after init for that value to hold.
        expectedLength = 108;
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
            // Example: with intervalMs 60, allowedMs is 70. A pass taking 75 ms in total is used,
            // and one taking 66 ms is dropped.
            int allowedMs = intervalMs + 10;
            while (landscape) {
                startMs = System.currentTimeMillis();
                try {
                    Thread.sleep(intervalMs);
                    if (shotName.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - startMs > allowedMs && bitmap != null) {
                            // No frame size is recorded here; the first usable frame only triggers
                            // setup.
                            if (frameWidth <= 0) {
                                recognizeFrame();
                            } else {
                                Bitmap cropped;
                                // Before the hand starts, frames go to recycleFirst. Once it
                                // starts, the projection is released and the bottom-card step runs
                                // until bottomCardTaken is set. Only after that do frames reach
                                // the crop and recognition path.
                                if (!handStarted) {
                                    handTracker.recycleFirst(bitmap);
                                } else if (!bottomCardTaken) {
                                    releaseProjection();
                                    onBottomCardTaken("", 0);
                                } else {
                                    // With manualResetMode 0 and cardCount above 70, a mutable
                                    // copy goes to recycleFourth, leaving the original bitmap for
                                    // the crop.
                                    if (manualResetMode == 0 && cardCount > 70) {
                                        Bitmap noShadow = bitmap.copy(bitmap.getConfig(), true);
                                        handTracker.recycleFourth(noShadow);
                                    }
                                    // Crops the frame by the four region ratios and passes the
                                    // result on. The OCR worker starts only when
                                    // checkGuessEndDeckTwo passes.
                                    cropped = imageProcessor.cropByRatioInset(bitmap, region.refValues[0], region.refValues[1], region.refValues[2], region.refValues[3]);
                                    handTracker.recycleSixth(cropped);
                                    if (checkGuessEndDeckTwo()) {
                                        cardRecognizer.start();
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
     * Landscape keeps the capture loop alive and starts the workers. Portrait ends the loop after
     * its current pass and pauses them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String msg;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            msg = "横";
        } else {
            landscape = false;
            msg = "竖";
        }
        Log.e("屏幕旋转2", msg);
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
