/*
 * Runs a screen-capture service for a four-player 斗地主 table. Its capture loop waits on
 * ShoetService.projectionReady, records the first usable frame's size and runs verifyConfig. After
 * that it sends frames to handTracker and finally a cropped hand region that may start OCR.
 * Besides hand, played-card and OCR workers, it runs a bottom-card worker. verifyConfig gives that
 * worker timings from the table rule, and setActive starts and stops it along with the others.
 * initRecognizers must run before setActive or verifyConfig, since both use the objects it
 * creates, and refreshFlag is only valid after the OCR worker exists.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.c.e.b.b.landlord.LandlordDefault;
import bxt.dvptu.com.c.e.b.b.landlord.LandlordLogged;
import bxt.dvptu.com.c.e.b.b.landlord.LandlordRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.facework.UpgradeSpWorker;
import com.spring.cardrecog.worker.RightCardWorker;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.spsearch.SpLoopWorkerA;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * 斗地主
 */
public class Y2_Ddz_r4_Service extends BaseShotService {

    protected LandlordLogged tableConfig;
    protected LandlordDefault handConfig;
    protected LandlordRule areaConfig;
    protected SpLoopWorkerA handRecognizer;
    protected CardScanThread baseRecognizer;
    protected RightCardWorker playRecognizer;
    protected UpgradeSpWorker ocrEngine;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread baseThread;
    private Thread playThread;

    /**
     * Reads readiness from the OCR worker into projectionReady; the capture loop reads
     * ShoetService.projectionReady.
     */
    public boolean refreshFlag() {
        this.projectionReady = ocrEngine.isReady();
        return projectionReady;
    }
    // Applies the screen rules once; stops the services and reports which rule failed
    protected void verifyConfig() {
        // frameWidth is set to tableConfig.timeoutA before the rules are tried. Unless that value
        // is 0 or less, the capture loop makes only one attempt.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = tableConfig.timeoutA;
            String message = "";
            // errRoom stays 0 while rules pass, becomes 1 on the first failure and 2 once all
            // workers are set. Because each later rule runs only at 0, the message is the one from
            // the first rule to fail, for example T3 when area and table pass but the hand rule
            // fails.
            int errRoom = 0;
            errRoom = areaConfig.applyIfMatch(MyApp.scale) ? errRoom : 1;
            if (errRoom == 0) {
                errRoom = tableConfig.playWithLog(MyApp.scale) ? errRoom : 1;
                if (errRoom == 1)
                    message = "缺少相关信息T2";
            } else {
                message = "缺少相关信息T1";
            }
            if (errRoom == 0) {
                errRoom = handConfig.playIfValid(MyApp.scale) ? errRoom : 1;
                if (errRoom == 1)
                    message = "缺少相关信息T3";
            }
            if (errRoom == 0) {
                errRoom = 2;
                handRecognizer.setScale(tableConfig.timeoutA, tableConfig.timeoutB, tableConfig.workerCount);
                // Only this service configures a bottom-card worker, using three timing fields
                // from the table rule.
                baseRecognizer.setMetrics(tableConfig.idleMs, tableConfig.waitMs, tableConfig.pollMs);
                ocrEngine.setLayout(areaConfig.phase, areaConfig.phaseB, handConfig.outIntsD[1], handConfig.outIntsD[0], extraInfo);
            }
            if (errRoom == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", message + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // Once frameWidth is positive, the log records the frame size saved by the loop and the
        // four area values, whatever the rules returned.
        if(frameWidth > 0) {
            String thisArea = ",area=" + areaConfig.spValues[0] + "，" + areaConfig.spValues[1] + "，" + areaConfig.spValues[2] + "，" + areaConfig.spValues[3];
            FileLogger.writeInfoLog("out-h="+frameHeight+","+frameWidth+","+captureRound+","+captureMode + thisArea);
        }
    }

    public void detectRoundText() {
        try {
            String title = PaltingPrefs.getCurrentGameName(this);
            if(title != "") {
                // Titles with 19 are checked first, so a title naming both 19 and 25 gets the
                // 19-card subtitle and keeps expectedLength.
                if(title.contains("十九") || title.contains("19")) {
                    roomSubtitle = "斗地主4人19张";
                } else if(title.contains("二十五") || title.contains("25")) {
                    roomSubtitle = "斗地主4人25张";
                    // initRecognizers sets expectedLength to 108 without condition, so 60 survives
                    // only if this runs after it.
                    expectedLength = 60;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 60 ms sleep per pass; the loop adds 10 for a 70 ms frame limit.
     */
    protected int captureInterval = 60;
    // Grabs a frame every interval once the model is ready and feeds it to the trackers
    class ScreenCaptureTaskDdz implements Runnable {
        private String tag;
        ScreenCaptureTaskDdz(String tag) {
            this.tag = tag;
        }
        @Override
        public void run() {
            int maxInterval = captureInterval + 10;
            while (landscape) {
                long beforeT = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (tag.equals("截图")) {
                        // While the flag is false, each pass adds 200 ms to the sleep and re-reads
                        // readiness, logging that the model is loading.
                        if(ShoetService.projectionReady) {
                            onScreenTouched();
                            Bitmap bbt = captureBitmap(frameHeight);
                            // Counts from before the sleep: 60 ms sleep plus 5 ms capture is 65,
                            // under 70, so the frame is skipped; 60 plus 20 is 80 and it is used.
                            long timeSpent = System.currentTimeMillis() - beforeT;
                            if (timeSpent > maxInterval && bbt != null) {
                                if (frameWidth <= 0) {
                                    // Height and width are stored first so verifyConfig logs the
                                    // true frame size.
                                    captureMode = bbt.getHeight();
                                    captureRound = bbt.getWidth();
                                    verifyConfig();
                                } else {
                                    if (!handStarted) {
                                        handTracker.recycleFirst(bbt);
                                        // Logs handStarted only when the bottom card is already
                                        // marked taken but the hand has not started.
                                        if (bottomCardTaken)
                                            Log.e("找手牌", "" + handStarted);
                                    } else {
                                        // Runs on every frame after the hand starts, whether or
                                        // not the bottom card is taken.
                                        releaseProjection();
                                        if (!bottomCardTaken) {
                                            onBottomCardTaken("", 0);
                                        } else {
                                            if (manualResetMode == 0) {
                                                // A mutable copy goes to recycleSecond only with no
                                                // manual reset and more than 70 cards, and the
                                                // original bbt is still cropped next.
                                                if (cardCount > 70) {
                                                    handTracker.recycleSecond(bbt.copy(bbt.getConfig(), true));
                                                }
                                            }
                                            Bitmap hand = imageProcessor.cropByRatio(bbt, areaConfig.spValues[0], areaConfig.spValues[1], areaConfig.spValues[2], areaConfig.spValues[3]);
                                            handTracker.recycleSixth(hand);
                                            boolean goOCR = isExpectedHandMatch();
                                            if (goOCR) {
                                                ocrEngine.start();
                                            }
                                        }
                                    }
                                    // Checked for every used frame once configured, whichever
                                    // branch ran.
                                    checkCardOverflow();
                                }
                            }
                        } else {
                            Thread.sleep(200);
                            refreshFlag();
                            FileLogger.writeInfoLog("模型加载中…");
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt only prints; the loop keeps running while landscape is true.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+tag +" over ");
        }
    }

    public void setActive(boolean b) {
        // true starts a thread only for each of the capture loop and the hand, OCR, bottom-card and
        // play workers that is not already alive. false only clears their running flags.
        if(b) {
            handRecognizer.setRunning(true);
            ocrEngine.setActive(true, true);
            playRecognizer.setRunning(true);
            baseRecognizer.setRunning(true);
            captureThread = startIfIdle(captureThread, new ScreenCaptureTaskDdz("截图"));
            handThread = startIfIdle(handThread, handRecognizer);
            ocrThread = startIfIdle(ocrThread, ocrEngine);
            baseThread = startIfIdle(baseThread, baseRecognizer);
            playThread = startIfIdle(playThread, playRecognizer);
        } else {
            handRecognizer.setRunning(b);
            ocrEngine.setActive(b, b);
            baseRecognizer.setRunning(b);
            playRecognizer.setRunning(b);
        }
    }

    protected void initRecognizers(String sk, String mk) {
        ocrEngine = new UpgradeSpWorker("OCCR", this, this, sk, mk, extraInfo);
        handRecognizer = new SpLoopWorkerA("手牌", this, sk, mk);
        baseRecognizer = new CardScanThread("底牌", this, sk, mk);
        playRecognizer = new RightCardWorker("出牌", this, sk, mk);

        areaConfig = new LandlordRule(sk, mk);
        tableConfig = new LandlordLogged(sk, mk);
        handConfig = new LandlordDefault(sk, mk);
        // Two decks of 54 cards; detectRoundText can lower this to 60 only if it runs later.
        expectedLength = 54 * 2;
        // Must follow the OCR worker's construction, which refreshFlag dereferences.
        refreshFlag();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service is used only by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String tg = "bbbbb";
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscape = true;
            tg = "aaa";
        } else {
            landscape = false;
        }
        DebugLog.logTest(tg);
        // Landscape starts all five threads if idle; portrait ends the loop after its current pass
        // and clears the four worker flags.
        setActive(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActive(false);
        // The OCR worker is released only after all running flags are cleared.
        ocrEngine.release();
    }
}
