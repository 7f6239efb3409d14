/*
 * Runs a screen-capture service that, while the device is landscape, repeatedly grabs frames and
 * passes them to an inherited hand tracker and to three worker threads configured from the
 * Ruleset2 table, bot and seat configs. initWorkers must run first, because every other method
 * uses the workers and configs it creates. Rotation drives setRunning, which starts the capture
 * loop and the workers. The first usable frame calls initFrameParams, which either loads the
 * configs at MyApp.scale into the hand and sp workers or stops all services and shows an error.
 * Later frames are routed by the inherited handStarted and bottomCardTaken flags.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.c.e.b.b.ruleset2.Ruleset2Bot;
import bxt.dvptu.com.c.e.b.b.ruleset2.Ruleset2Seat;
import bxt.dvptu.com.c.e.b.b.ruleset2.Ruleset2Table;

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
import com.spring.cardrecog.worker.RecognitionWorkerC;
import com.spring.facework.UpgradeSpWorker;

public class Y2_Ts_r4_Service extends BaseShotService {
    protected Ruleset2Table tableConfig;
    protected Ruleset2Bot botConfig;
    protected Ruleset2Seat seatConfig;

    protected UpgradeSpWorker spWorker;
    protected SpLoopWorkerA handWorker;
    protected RecognitionWorkerC playWorker;
    private Thread captureThread;
    private Thread handThread;
    private Thread spThread;
    private Thread playThread;

    /**
     * Milliseconds the capture loop sleeps on each pass; the same value plus 10 is the minimum
     * time a pass must take before its frame is processed.
     */
    protected int captureInterval = 60;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so any bind attempt throws and the service can only be used as
        // a started service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Copies spWorker's readiness into the inherited projectionReady flag and returns it. spWorker
     * must already exist, which is why initWorkers creates it before calling this.
     */
    public boolean loadModel() {
        projectionReady = spWorker.isReady();
        return projectionReady;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String ch="bbbbb";
        // Every orientation change, even a repeated one, updates landscape and passes it to
        // setRunning. Turning to portrait also ends the capture loop, whose while condition reads
        // landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape=true;
            ch="aaa";
        } else {
            landscape=false;
        }
        DebugLog.logTest(ch);
        setRunning(landscape);
    }

    /**
     * Setup runs only when MyApp.scale is positive and frameWidth is still unset. Until then the
     * capture loop keeps calling this on each frame. frameWidth takes botConfig.timeoutA before
     * any load, so when that value is positive a failed load is not retried on later frames.
     */
    protected void initFrameParams() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = botConfig.timeoutA;
            int errStatus = 0;
            String errMsg = "";
            // Loads table, bot and seat in that order and stops at the first failure. The suffix
            // T1, T2 or T3 in errMsg names which load failed.
            if (tableConfig.load(MyApp.scale)) {
                if (botConfig.load(MyApp.scale)) {
                    if (seatConfig.load(MyApp.scale)) {
                        // 2 marks a full load; only status 1 leads to the stop-and-error path
                        // below.
                        errStatus = 2;
                        handWorker.setScale(botConfig.timeoutA, botConfig.timeoutB, botConfig.workerCount);
                        // seatConfig.outIntsD[1] is passed ahead of positions[0]; keep this order
                        // when changing either side.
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

            // On failure every shot service is stopped and an error page shows the message with
            // the room title and subtitle.
            if (errStatus == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");

        // Logs the frame size, captureRound, captureMode and the four crop ratios once frameWidth
        // is positive.
        if (frameWidth > 0) {
            String areaMsg = ",area=" + tableConfig.refValues[0] + "，" + tableConfig.refValues[1] + "，" + tableConfig.refValues[2] + "，" + tableConfig.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + areaMsg);
        }
    }

    // 根据当前游戏名设置房间副标题和总牌数
    public void applyGameName() {
        // Only game names containing 讨赏 or 27 change anything: the subtitle becomes the 4-player
        // 27-card label and expectedLength becomes 60. Other names keep the 108 set in
        // initWorkers. Any exception is printed and ignored.
        try {
            String gameName = PaltingPrefs.getCurrentGameName(this);
            if (gameName != "") {
                if (gameName.contains("讨赏") || gameName.contains("27")) {
                    roomSubtitle = "讨赏-4人27张";
                    expectedLength = 60;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three workers and all three configs share the same project name and alias. spWorker has
     * to exist before loadModel runs, and the local model file check comes last.
     */
    protected void initWorkers(String projectName, String projectAlias) {
        spWorker = new UpgradeSpWorker("OCCR", this, this, projectName, projectAlias,extraInfo);
        handWorker = new SpLoopWorkerA("手牌", this, projectName, projectAlias);
        playWorker = new RecognitionWorkerC("出牌", this, projectName, projectAlias);
        tableConfig = new Ruleset2Table(projectName, projectAlias);
        botConfig = new Ruleset2Bot(projectName, projectAlias);

        seatConfig = new Ruleset2Seat(projectName, projectAlias);
        expectedLength = 108;//默认4人两副牌
        loadModel();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }


    //====截屏线程
    public void setRunning(boolean pl) {
        // true sets each worker's running flag and then starts the capture loop and the three
        // worker threads through startIfIdle, keeping the returned threads. false only clears the
        // worker flags.
        if (pl) {
            handWorker.setRunning(true);
            spWorker.setActive(true, true);
            playWorker.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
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
     * Body of the capture thread. Only the 截图 tag does any work on a pass; any other tag just
     * sleeps on each pass.
     */
    class CaptureLoop implements Runnable {

        private String tag;

        CaptureLoop(String tagName) {
            tag = tagName;
        }

        @Override
        public void run() {
            // A pass is processed only if sleep plus capture took over captureInterval + 10 ms,
            // which is 70 ms by default. For example, 60 ms of sleep plus a 5 ms capture gives 65
            // ms and the frame is dropped, while a 15 ms capture gives 75 ms and the frame is
            // used.
            int max_timeMillis = captureInterval + 10;
            long cur_timeMillis = 0;
            Bitmap screenBit;
            while (landscape) {
                cur_timeMillis = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (tag.equals("截图")) {
                        // While ShoetService.projectionReady is false, each pass waits a further
                        // 200 ms and rechecks model readiness instead of capturing.
                        if (ShoetService.projectionReady) {
                            onScreenTouched();
                            screenBit = captureBitmap(frameHeight);
                            if ((System.currentTimeMillis() - cur_timeMillis) > max_timeMillis) {
                                if (screenBit != null) {
                                    // The first usable frame records its height in captureMode and
                                    // its width in captureRound, which initFrameParams then logs.
                                    if (frameWidth <= 0) {
                                        captureMode = screenBit.getHeight();
                                        captureRound = screenBit.getWidth();
                                        initFrameParams();
                                    } else {
                                        if (!handStarted) {
                                            handTracker.recycleFirst(screenBit);

                                            if (bottomCardTaken) {
                                                Log.e("找手牌", "" + handStarted);
                                            }
                                        } else {
                                            // Once the hand has started, each frame releases the
                                            // projection first. The first frame after that reports
                                            // the bottom card, and only later frames are tracked.
                                            releaseProjection();
                                            if (!bottomCardTaken) {
                                                onBottomCardTaken("", 0);
                                            } else {
                                                // With manualResetMode 0 and more than 70 cards
                                                // counted, recycleSecond gets a mutable copy, so the
                                                // original bitmap is still available for the crop
                                                // below.
                                                if (manualResetMode == 0) {
                                                    if (cardCount > 70) {
                                                        handTracker.recycleSecond(screenBit.copy(screenBit.getConfig(), true));
                                                    }
                                                }

                                                // The frame is cropped by the four tableConfig
                                                // ratios before it goes to recycleSixth.
                                                // spWorker.start is called only when
                                                // isExpectedHandMatch holds.
                                                screenBit = imageProcessor.cropByRatioInset(screenBit, tableConfig.refValues[0], tableConfig.refValues[1], tableConfig.refValues[2], tableConfig.refValues[3]);
                                                handTracker.recycleSixth(screenBit);
                                                if (isExpectedHandMatch()) {
                                                    spWorker.start();
                                                }
                                            }
                                        }
                                        // Runs after every frame once frameWidth is set, whichever
                                        // branch handled the frame.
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
        // After the superclass teardown, the worker flags are cleared and spWorker is released.
        super.onDestroy();
        setRunning(false);
        spWorker.release();
    }
}
