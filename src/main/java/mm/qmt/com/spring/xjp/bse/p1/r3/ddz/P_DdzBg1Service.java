/*
 * Runs a screen-capture service for a card table. While the device is landscape, ShotLoop grabs
 * frames, crops regions by ratios taken from config and hands them to handTracker, and four worker
 * runnables (hand, bottom, play, OCCR) run on their own threads. The first usable frame triggers
 * checkSetup, which checks three rule objects against MyApp.scale and configures the workers from
 * them; if any check fails, all shot services stop and an error is shown. onConfigurationChanged
 * sets landscape and passes it to setRunning, and onDestroy clears the worker flags. init must run
 * first, since every other method dereferences the objects it creates.
 */
package mm.qmt.com.spring.xjp.bse.p1.r3.ddz;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.rules.GameScorer;
import bxt.dvptu.com.rules.ScoringRule;
import bxt.dvptu.com.rules.TableLayoutConfig;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.FixedSpRecognizer;
import mm.qmt.com.spring.xjp.b.c.c.a.DiscardDetectorOne;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzBg1Service extends BaseShotService {

    /**
     * The four tasks serve twice: checkSetup configures them, and setRunning passes them to
     * threads as Runnables.
     */
    protected AltScanWorker occrTask;
    protected FixedSpRecognizer handTask;
    protected CardScanThread bottomTask;
    protected DiscardDetectorOne playTask;
    /**
     * These rule objects are built in init from the same key pair; checkSetup validates them and
     * ShotLoop reads its crop ratios from config.
     */
    protected GameScorer config;
    protected TableLayoutConfig cardInfo;
    protected ScoringRule playerInfo;
    /**
     * Each handle is kept so a later setRunning(true) can pass the previous thread to startIfIdle
     * instead of losing it.
     */
    private Thread shotThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread bottomThread;
    private Thread playThread;

    /**
     * The setup block runs only while MyApp.scale is positive and frameWidth is still unset, and
     * it sets frameWidth first, so later calls skip it even after a failed check.
     */
    protected void checkSetup() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = cardInfo.timeoutA;
            String errorInfo = "";
            int setupFlag = 0;
            // Checks run in the order T1, T2, T3 and stop at the first failure; for example, if
            // cardInfo.applyIfMatch returns false, playerInfo is never checked and errorInfo ends
            // up as the T2 message.
            if (!config.scoreHand(MyApp.scale)) {
                errorInfo = "缺少相关信息T1";
                setupFlag = 1;
            } else if (!cardInfo.applyIfMatch(MyApp.scale)) {
                errorInfo = "缺少相关信息T2";
                setupFlag = 1;
            } else if (!playerInfo.applyIfMatched(MyApp.scale)) {
                errorInfo = "缺少相关信息T3";
                setupFlag = 1;
            } else {
                setupFlag = 2;//正常
                // Worker parameters are set only when all three checks have passed.
                handTask.setBaseSize(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                bottomTask.setMetrics(cardInfo.idleMs, cardInfo.waitMs, cardInfo.pollMs);
                // outIntsD is passed index 1 first, then index 0.
                occrTask.configure(config.phase, config.phaseB, playerInfo.outIntsD[1], playerInfo.outIntsD[0], extraInfo);
            }

            // On failure, the room title and subtitle are appended to the message so the error
            // names the room that could not be set up.
            if (setupFlag == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorInfo + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
        // The size log runs on every call once frameWidth is set; captureRound and captureMode
        // hold the width and height of the first usable frame, recorded in ShotLoop.
        if (frameWidth > 0) {
            String addAreaPara = ",area=" + config.refValues[0] + "，" +
                    config.refValues[1] + "，" + config.refValues[2] + "，" + config.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound
                    + "," + captureMode + addAreaPara);
        }

    }

    /**
     * Creates every worker and rule object from the same key pair; checkSetup, setRunning and
     * ShotLoop all dereference these fields, so this must run first.
     */
    protected void init(String key, String keyF) {
        handTask = new FixedSpRecognizer("手牌", this, key, keyF);
        bottomTask = new CardScanThread("底牌", this, key, keyF);
        playTask = new DiscardDetectorOne("出牌", this, key, keyF);
        occrTask = new AltScanWorker("OCCR", this, this, key, keyF);
        config = new GameScorer(key, keyF);
        cardInfo = new TableLayoutConfig(key, keyF);
        playerInfo = new ScoringRule(key, keyF);
        expectedLength = 54;

        ModelFileChecker.checkLocalModel(extraInfo, this);
    }


    /**
     * Capture loop. It ends only when landscape turns false, not on interrupt.
     */
    class ShotLoop implements Runnable {
        private String commond;

        ShotLoop(String command) {
            this.commond = command;
        }

        @Override
        public void run() {

            // Each pass sleeps 50 ms before capturing, so sleep plus capture must exceed 60 ms: a
            // 15 ms capture gives 65 and the frame is used, while a 5 ms capture gives 55 and it
            // is dropped.
            while (landscape) {
                long oldDate = System.currentTimeMillis();
                try {
                    long otherSleep = 50;
                    Thread.sleep(otherSleep);
                    // Only the 截图 command does any work; any other command just sleeps until
                    // landscape turns false.
                    if (commond.equals("截图")) {
                        onScreenTouched();
                        Bitmap bg1 = captureBitmap(frameHeight);
                        long newDate = System.currentTimeMillis();
                        long useDate = newDate - oldDate;
                        //耗时超过60毫秒且截图成功时才处理
                        if (useDate > 60 && bg1 != null) {
                            // Every accepted frame goes to onBitmapCaptured, including the one
                            // that runs setup.
                            onBitmapCaptured(bg1);
                            //初始，设定参数，
                            if (frameWidth <= 0) {
                                // The first accepted frame only records its size and runs
                                // checkSetup; continue skips cropping, so cropping starts with the
                                // next frame.
                                captureMode = bg1.getHeight();
                                captureRound = bg1.getWidth();
                                checkSetup();
                                continue;
                            }

                            // The stage follows the flags: before handStarted, the hand region is
                            // cropped; after that, the bottom region until bottomCardTaken; after
                            // that, the play region on every frame.
                            if (!handStarted) {
                                //找开始发牌
                                Bitmap hand = imageProcessor.cropByRatio(bg1, config.spValues[0], config.spValues[1], config.spValues[2], config.spValues[3]);
                                handTracker.recycleFirst(hand);
                            } else if (!bottomCardTaken) {
                                //每轮找底牌
                                Bitmap bottom = imageProcessor.cropByRatio(bg1, config.spBackup[0], config.spBackup[1], config.spBackup[2], config.spBackup[3]);
                                handTracker.recycleFourth(bottom);
                            } else {
                                //自动重置按计数重置
                                if (manualResetMode == 0 && hasOver30Cards()) {
                                    Bitmap handTwo = imageProcessor.cropByRatio(bg1, config.spValues[0], config.spValues[1], config.spValues[2], config.spValues[3]);
                                    handTracker.recycleSecond(handTwo);
                                }
                                // The play region uses the inset crop with refValues, the same
                                // four values that checkSetup logs as the area.
                                Bitmap playCard = imageProcessor.cropByRatioInset(bg1, config.refValues[0], config.refValues[1], config.refValues[2], config.refValues[3]);
                                handTracker.recycleSixth(playCard);
                                if (isExpectedHandMatch()) {
                                    occrTask.release();
                                }
                            }
                            // checkCardOverflow runs after every frame processed past setup,
                            // whatever stage ran.
                            checkCardOverflow();
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            DebugLog.logTest("线程=" + commond + " over ");
        }
    }

    /**
     * 设置线程状态
     */
    public void setRunning(boolean running) {
        // Flags are set true before the threads start, so each worker's loop sees it running.
        // A call with true starts each of the five threads only if it is not already running.
        if (running) {
            handTask.setRunning(true);
            occrTask.setOccluded(true, true);
            playTask.setRunning(true);
            bottomTask.setRunning(true);

            shotThread = startIfIdle(shotThread, new ShotLoop("截图"));
            handThread = startIfIdle(handThread, handTask);
            occrThread = startIfIdle(occrThread, occrTask);
            bottomThread = startIfIdle(bottomThread, bottomTask);
            playThread = startIfIdle(playThread, playTask);

        } else {
            // This only clears the worker flags. ShotLoop ends through landscape, which the caller
            // sets.
            handTask.setRunning(running);
            occrTask.setOccluded(running, running);
            bottomTask.setRunning(running);
            playTask.setRunning(running);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Any bind attempt throws here.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String aa = null;
        // Landscape starts capture and any other orientation stops it. A configuration change
        // while in landscape keeps the threads already running.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            aa = "aaa";
        } else {
            // landscape is set before setRunning so a new ShotLoop does not exit immediately.
            landscape = false;
            aa = "bbbbb";
        }
        // aa only tags which orientation branch ran in the debug log.
        DebugLog.logTest(aa);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs before the worker flags are cleared.
        setRunning(false);
    }


}
