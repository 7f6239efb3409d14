/*
 * Runs a screen-capture service for a card table. While the device is landscape, ShotLoop grabs
 * frames, crops hand, bottom and play regions by ratios from config and passes them to
 * handTracker; four worker runnables run on separate threads. The first accepted frame triggers
 * checkSetup, which checks three rule objects against MyApp.scale and configures the workers; a
 * failed check stops all shot services and shows an error. Orientation changes drive
 * onConfigurationChanged, which calls setRunning with the landscape flag, and init must run before
 * any of these, since they dereference its objects.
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
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.FixedSpRecognizer;
import mm.qmt.com.spring.xjp.b.c.c.a.LeftRightScanThread;
import mm.qmt.com.spring.ocr.worker.ScanWorker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzCutService extends BaseShotService {

    /**
     * The tasks are both configured by checkSetup and run as Runnables by setRunning.
     */
    protected ScanWorker occrTask;
    protected FixedSpRecognizer handTask;
    protected CardScanThread bottomTask;
    protected LeftRightScanThread playTask;
    protected GameScorer config;
    protected TableLayoutConfig cardInfo;
    protected ScoringRule playerInfo;
    /**
     * Each handle is kept so the next setRunning(true) hands the previous thread to startIfIdle.
     */
    private Thread shotThread, handThread, occrThread, bottomThread, playThread;


    /**
     * The setup block runs only while MyApp.scale is positive and frameWidth is unset, and it sets
     * frameWidth before the checks, so a failed setup is not retried by later frames.
     */
    protected void checkSetup() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = cardInfo.timeoutA;
            String errorInfo = "";
            int setupFlag = 0;
            // Checks stop at the first failure: if config.scoreHand fails, errorInfo is T1 and
            // neither cardInfo nor playerInfo is checked.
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
                // Workers are configured only after all three checks pass.
                handTask.setBaseSize(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                bottomTask.setMetrics(cardInfo.idleMs, cardInfo.waitMs, cardInfo.pollMs);
                // outIntsD is passed index 1 first, then index 0.
                occrTask.configure(config.phase, config.phaseB, playerInfo.outIntsD[1], playerInfo.outIntsD[0], extraInfo);
            }

            // Only a failed check reaches this; the room title and subtitle are appended to the
            // error text.
            if (setupFlag == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorInfo + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Builds every worker and rule object from the same key pair; every other method dereferences
     * these, so this must run first.
     */
    protected void init(String key, String keyF) {
        handTask = new FixedSpRecognizer("手牌", this, key, keyF);
        bottomTask = new CardScanThread("底牌", this, key, keyF);
        playTask = new LeftRightScanThread("出牌", this, key, keyF);
        occrTask = new ScanWorker("OCCR", this, this, key, keyF);
        config = new GameScorer(key, keyF);
        cardInfo = new TableLayoutConfig(key, keyF);
        playerInfo = new ScoringRule(key, keyF);
        expectedLength = 54;

    }


    /**
     * Capture loop that ends only when landscape is false.
     */
    class ShotLoop implements Runnable {
        private String commond;

        ShotLoop(String command) {
            this.commond = command;
        }

        @Override
        public void run() {

            // Each pass sleeps 50 ms, so a frame is kept only if its capture took about 10 ms or
            // more: a 50 ms sleep plus a 12 ms capture gives 62 and is used, while 50 plus 4 gives
            // 54 and is dropped.
            while (landscape) {
                long oldDate = System.currentTimeMillis();
                try {
                    long otherSleep = 50;
                    Thread.sleep(otherSleep);
                    // Any command other than 截图 leaves the loop sleeping until landscape turns
                    // false.
                    if (commond.equals("截图")) {
                        onScreenTouched();
                        Bitmap bg1 = captureBitmap(frameHeight);
                        long newDate = System.currentTimeMillis();
                        long useDate = newDate - oldDate;
                        //耗时超过60毫秒且截图成功时才处理
                        if (useDate > 60 && bg1 != null) {
                            //初始，设定参数，
                            if (frameWidth <= 0) {
                                // Setup consumes the first accepted frame; continue skips
                                // cropping, so crops start on the next frame.
                                checkSetup();
                                continue;
                            }

                            // The stage follows the flags: the hand region until handStarted, then
                            // the bottom region until bottomCardTaken, then the play region on
                            // every frame.
                            if (!handStarted) {
                                //找开始发牌
                                Bitmap hand = imageProcessor.cropByRatio(bg1, config.spValues[0], config.spValues[1], config.spValues[2], config.spValues[3]);
                                handTracker.recycleFirst(hand);
                            } else if (!bottomCardTaken) {
                                //每轮找底牌
                                Bitmap bottom = imageProcessor.cropByRatio(bg1, config.spBackup[0], config.spBackup[1], config.spBackup[2], config.spBackup[3]);
                                handTracker.recycleFourth(bottom);
                            } else {
                                //自动重置
                                if (manualResetMode == 0) {
                                    Bitmap handTwo = imageProcessor.cropByRatio(bg1, config.spValues[0], config.spValues[1], config.spValues[2], config.spValues[3]);
                                    handTracker.recycleSecond(handTwo);
                                }
                                // The play region uses the inset crop with the four refValues
                                // ratios.
                                Bitmap playCard = imageProcessor.cropByRatioInset(bg1, config.refValues[0], config.refValues[1], config.refValues[2], config.refValues[3]);
                                handTracker.recycleSixth(playCard);
                                if (isExpectedHandMatch()) {
                                    occrTask.release();
                                }
                            }
                            // checkCardOverflow runs after every frame processed past setup.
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
        // Flags are set before the threads start so the workers see them. A call with true
        // starts only the threads that are not still alive.
        if (running) {
            // The play task here is a LeftRightScanThread and OCCR is a ScanWorker; both are
            // flagged the same way as the other tasks.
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
            // Stopping clears only the worker flags; ShotLoop depends on landscape.
            handTask.setRunning(running);
            occrTask.setOccluded(running, running);
            bottomTask.setRunning(running);
            playTask.setRunning(running);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String aa = null;
        // Landscape starts capture, any other orientation stops it. landscape is set before
        // setRunning so a new ShotLoop keeps running. A repeated landscape change reuses threads
        // that are still alive.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            aa = "aaa";
        } else {
            landscape = false;
            aa = "bbbbb";
        }
        // aa only records which orientation branch ran.
        DebugLog.logTest(aa);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker flags are cleared after super.onDestroy returns.
        setRunning(false);
    }


}
