/*
 * Runs a landscape-only screen-capture pipeline for the 五十K game, using the Ruleset3 table, bot
 * and seat configs with TwentySpWorker, SpLoopWorkerA and RecognitionWorkerD. initWorkers must be
 * called before the other methods, since they all use the workers and configs it builds. Rotation
 * calls setRunning, which launches the capture loop and the workers. The loop waits for
 * ShoetService.projectionReady and uses the first usable frame to run initFrameParams. Later
 * frames go to the inherited hand tracker according to handStarted and bottomCardTaken, and can
 * trigger spWorker.start.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.c.e.b.b.ruleset3.Ruleset3Bot;
import bxt.dvptu.com.c.e.b.b.ruleset3.Ruleset3Seat;
import bxt.dvptu.com.c.e.b.b.ruleset3.Ruleset3Table;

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
import com.spring.cardrecog.worker.RecognitionWorkerD;
import com.spring.facework.TwentySpWorker;

public class Y2_Wsk_r4_Service extends BaseShotService {

    protected Ruleset3Table tableConfig;
    protected Ruleset3Bot botConfig;
    protected Ruleset3Seat seatConfig;

    protected TwentySpWorker spWorker;
    protected SpLoopWorkerA handWorker;
    protected RecognitionWorkerD playWorker;

    /**
     * Sleep per capture pass in milliseconds. Adding 10 gives the minimum pass duration for a
     * frame to be processed.
     */
    protected int captureInterval = 60;

    private Thread captureThread;
    private Thread handThread;
    private Thread spThread;
    private Thread playThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service is only ever started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Reports spWorker's readiness through the inherited projectionReady flag. It needs spWorker
     * to have been created by initWorkers.
     */
    public boolean loadModel() {
        projectionReady = spWorker.isReady();
        return projectionReady;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String ch = "bbbbb";
        // setRunning runs on every configuration change, not only when the orientation flips.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            ch = "aaa";
        } else {
            landscape = false;
        }
        DebugLog.logTest(ch);
        setRunning(landscape);
    }

    protected void initFrameParams() {
        // Does nothing until MyApp.scale is positive and frameWidth is unset. frameWidth is set
        // from botConfig.timeoutA before any load, so a positive timeoutA prevents a retry after a
        // failed load.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = botConfig.timeoutA;
            int errStatus = 0;
            String errMsg = "";
            // The nested loads run table, then bot, then seat. The first one that returns false
            // sets errStatus 1 and the T1, T2 or T3 suffix; later loads are skipped.
            if (tableConfig.load(MyApp.scale)) {
                if (botConfig.load(MyApp.scale)) {
                    if (seatConfig.load(MyApp.scale)) {
                        // Status 2 means all three configs loaded; only status 1 stops the
                        // services.
                        errStatus = 2;
                        handWorker.setScale(botConfig.timeoutA, botConfig.timeoutB, botConfig.workerCount);
                        // Hands the bot timings and worker count to the hand worker, and the table
                        // phases plus seatConfig.outIntsD[1] before outIntsD[0] to spWorker.
                        spWorker.setLayout(tableConfig.phase, tableConfig.phaseB, seatConfig.outIntsD[1], seatConfig.outIntsD[0], extraInfo);
                    } else {
                        errStatus = 1;
                        errMsg = "缺少相关信息T3";
                    }
                } else {
                    errStatus = 1;
                    errMsg = "缺少相关信息T2";
                }
            } else {
                errStatus = 1;
                errMsg = "缺少相关信息T1";
            }

            // A failed load stops every shot service and shows an error page built from errMsg,
            // roomTitle and roomSubtitle.
            if (errStatus == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");

        // The size and crop-ratio log line is written only once frameWidth is positive.
        if (frameWidth > 0) {
            String areaMsg = ",area=" + tableConfig.refValues[0] + "，" + tableConfig.refValues[1] + "，" + tableConfig.refValues[2] + "，" + tableConfig.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + areaMsg);
        }
    }

    // 根据当前游戏名设置房间副标题
    public void applyGameName() {
        // Names containing 五十K or 27 get the 27-card subtitle, and those that also contain 6王 get
        // the 6王6三 variant. expectedLength is left at the 108 from initWorkers. Exceptions are
        // printed and ignored.
        try {
            String gameName = PaltingPrefs.getCurrentGameName(this);
            if (gameName != "") {
                if (gameName.contains("五十K") || gameName.contains("27")) {
                    roomSubtitle = "五十K-4人27张";
                    if (gameName.contains("6王")) {
                        roomSubtitle = "五十K-6王6三-4人27张";
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the workers and configs from one project name and alias and sets the default total of
     * 108 cards. loadModel can only run after spWorker exists, and the model file check runs last.
     */
    protected void initWorkers(String projectName, String projectAlias) {
        spWorker = new TwentySpWorker("OCCR", this, this, projectName, projectAlias,extraInfo);
        handWorker = new SpLoopWorkerA("手牌", this, projectName, projectAlias);
        playWorker = new RecognitionWorkerD("出牌", this, projectName, projectAlias);
        tableConfig = new Ruleset3Table(projectName, projectAlias);
        botConfig = new Ruleset3Bot(projectName, projectAlias);

        seatConfig = new Ruleset3Seat(projectName, projectAlias);
        expectedLength = 108;//默认4人两副牌
        loadModel();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }


    //====截屏线程
    public void setRunning(boolean pl) {
        // Landscape starts the capture loop plus three worker threads, each only if its thread is
        // not still alive. Otherwise only the workers' running flags are cleared; the capture
        // loop stops by itself because it loops on landscape.
        if (pl) {
            handWorker.setRunning(true);
            spWorker.setActive(true, true);
            playWorker.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureLoop2("截图"));
            handThread = startIfIdle(handThread, handWorker);
            spThread = startIfIdle(spThread, spWorker);
            playThread = startIfIdle(playThread, playWorker);
        } else {
            handWorker.setRunning(pl);
            spWorker.setActive(pl, pl);
            playWorker.setRunning(pl);
        }
    }

    /**
     * Runnable used for the capture thread. Work is done only when the tag is 截图.
     */
    class CaptureLoop2 implements Runnable {

        private String tag;

        CaptureLoop2(String tagName) {
            tag = tagName;
        }

        @Override
        public void run() {
            // A pass counts only if it took longer than captureInterval + 10 ms, that is 70 ms by
            // default. With 60 ms of sleep, a capture must take more than 10 ms or its frame is
            // skipped.
            int max_timeMillis = captureInterval + 10;
            long cur_timeMillis = 0;
            Bitmap screenBit;
            while (landscape) {
                cur_timeMillis = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (tag.equals("截图")) {
                        // Without a ready projection, the pass waits another 200 ms and refreshes
                        // readiness through loadModel.
                        if (ShoetService.projectionReady) {
                            onScreenTouched();
                            screenBit = captureBitmap(frameHeight);
                            if ((System.currentTimeMillis() - cur_timeMillis) > max_timeMillis) {
                                if (screenBit != null) {
                                    // The first accepted frame stores its height and width in
                                    // captureMode and captureRound, then calls initFrameParams.
                                    if (frameWidth <= 0) {
                                        captureMode = screenBit.getHeight();
                                        captureRound = screenBit.getWidth();
                                        initFrameParams();
                                    } else {
                                        // Frames before the hand starts go to recycleFirst. The
                                        // log line fires only if the bottom card was already
                                        // taken.
                                        if (!handStarted) {
                                            handTracker.recycleFirst(screenBit);

                                            if (bottomCardTaken) {
                                                Log.e("找手牌", "" + handStarted);
                                            }
                                        } else {
                                            // Once the hand has started, each frame releases the
                                            // projection. The first such frame reports the bottom
                                            // card, and later frames are tracked.
                                            releaseProjection();
                                            if (!bottomCardTaken) {
                                                onBottomCardTaken("", 0);
                                            } else {
                                                // When manualResetMode is 0 and cardCount exceeds
                                                // 70, a mutable copy goes to recycleSecond, leaving
                                                // the original for cropping.
                                                if (manualResetMode == 0) {
                                                    if (cardCount > 70) {
                                                        handTracker.recycleSecond(screenBit.copy(screenBit.getConfig(), true));
                                                    }
                                                }

                                                // Crops with the four tableConfig.refValues before
                                                // recycleSixth. A successful isExpectedHandMatch
                                                // then calls spWorker.start.
                                                screenBit = imageProcessor.cropByRatioInset(screenBit, tableConfig.refValues[0], tableConfig.refValues[1], tableConfig.refValues[2], tableConfig.refValues[3]);
                                                handTracker.recycleSixth(screenBit);
                                                if (isExpectedHandMatch()) {
                                                    spWorker.start();
                                                }
                                            }
                                        }
                                        // Checked after every frame in the configured branch,
                                        // whether or not the hand has started.
                                        checkCardOverflow();
                                    }
                                }
                            }
                        } else {
                            Thread.sleep(200L);
                            loadModel();
                            FileLogger.writeInfoLog("模型加载中…");
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + tag + " over ");
        }
    }

    @Override
    public void onDestroy() {
        // Runs the superclass teardown, clears the worker flags, then releases spWorker.
        super.onDestroy();
        setRunning(false);
        spWorker.release();
    }
}
