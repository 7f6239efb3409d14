/*
 * Runs a screen-capture service for a five-player table that uses two decks. initRecognizers
 * builds the OCR worker first, then the hand and played-card workers and three screen rules, and
 * checks the local model. setActive, driven by orientation, starts the capture loop and one thread
 * per worker. The loop waits until ShoetService.projectionReady is true, polling refreshFlag in
 * between. After that, the first usable frame records its size and runs logAreaState, and later
 * frames go to handTracker, then to a cropped hand region that may start OCR.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.c.e.b.b.fiveplayer.FivePlayerDefault;
import bxt.dvptu.com.c.e.b.b.fiveplayer.FivePlayerLogged;
import bxt.dvptu.com.c.e.b.b.fiveplayer.FivePlayerRule;

import com.spring.facework.TokenWorkerThree;
import com.spring.cardrecog.worker.LeftCardWorker;
import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.spsearch.SpLoopWorkerA;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class Y2_Dda_r5_Service extends BaseShotService {

    protected FivePlayerLogged tableConfig;
    protected FivePlayerDefault handConfig;
    protected FivePlayerRule areaConfig;
    protected SpLoopWorkerA handRecognizer;
    protected LeftCardWorker playRecognizer;
    protected TokenWorkerThree ocrEngine;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    /**
     * Copies the OCR worker's readiness into projectionReady and returns it. ocrEngine must
     * already exist, which is why initRecognizers calls this only after building it.
     */
    public boolean refreshFlag() {
        this.projectionReady = ocrEngine.isReady();
        return projectionReady;
    }

    // Applies the screen rules once; stops the services and reports which rule failed
    protected void logAreaState() {
        // Only a known scale and an unset frameWidth let the rules run. frameWidth takes
        // tableConfig.timeoutA before they are tried, so with a positive value the capture loop
        // stops calling this after one attempt.
        if(MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = tableConfig.timeoutA;
            String message = "";
            // 0 means every rule so far has passed, 1 means one failed and 2 means the workers are
            // configured. A failing area rule gives T1 and skips the table rule. A failing table
            // rule gives T2 and skips the hand rule, so the message always names the first rule
            // that failed.
            int errRoom = 0;
            errRoom = areaConfig.applyIfMatch(MyApp.scale) ? errRoom : 1;
            if(errRoom == 0) {
                errRoom = tableConfig.playWithLog(MyApp.scale) ? errRoom : 1;
                if(errRoom == 1)
                    message = "缺少相关信息T2";
            } else {
                message = "缺少相关信息T1";
            }
            if(errRoom == 0) {
                errRoom = handConfig.playIfValid(MyApp.scale) ? errRoom : 1;
                if(errRoom == 1)
                    message = "缺少相关信息T3";
            }
            if(errRoom == 0) {
                errRoom = 2;
                handRecognizer.setScale(tableConfig.timeoutA, tableConfig.timeoutB, tableConfig.workerCount);
                // Hand rule values go in as index 1 and then index 0.
                ocrEngine.setLayout(areaConfig.phase, areaConfig.phaseB, handConfig.outIntsD[1], handConfig.outIntsD[0], extraInfo);
            }
            if (errRoom == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", message + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // Logging runs after both success and failure once frameWidth is positive. It writes
        // frameHeight, frameWidth, the captured width and height stored by the loop, and the four
        // area values.
        if(frameWidth > 0) {
            String thisArea = ",area=" + areaConfig.spValues[0] + "，" + areaConfig.spValues[1] + "，" + areaConfig.spValues[2] + "，" + areaConfig.spValues[3];
            FileLogger.writeInfoLog("out-h="+frameHeight+","+frameWidth+","+captureRound+","+captureMode + thisArea );
        }
    }

    /**
     * Milliseconds slept before each frame; 60 here, so frames must take more than 70 ms in all to
     * be used.
     */
    protected int captureInterval = 60;
    // Grabs a frame every interval once the model is ready and feeds it to the trackers
    class ScreenCaptureTaskDa implements Runnable {
        private String tag;
        ScreenCaptureTaskDa(String tag) {
            this.tag = tag;
        }
        @Override
        public void run() {
            // Fixed when the loop starts: 60 plus 10 gives 70.
            int maxInterval = captureInterval + 10;
            while (landscape) {
                long beforeT = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (tag.equals("截图")) {
                        // Until the flag turns true, each pass sleeps the 60 ms interval plus 200
                        // ms and refreshes readiness, so the poll period is about 260 ms.
                        if(ShoetService.projectionReady) {
                            onScreenTouched();
                            Bitmap bbt = captureBitmap(frameHeight);
                            // The sleep is counted in. A 6 ms capture after the 60 ms sleep gives
                            // 66 and the frame is skipped, while a 15 ms capture gives 75 and the
                            // frame is processed.
                            long timeSpent = System.currentTimeMillis() - beforeT;
                            if (timeSpent > maxInterval && bbt != null) {
                                if (frameWidth <= 0) {
                                    // The bitmap height and width are saved before logAreaState,
                                    // so its log line shows the real frame size.
                                    captureMode = bbt.getHeight();
                                    captureRound = bbt.getWidth();
                                    logAreaState();
                                } else {
                                    if (!handStarted) {
                                        handTracker.recycleFirst(bbt);
                                        if (bottomCardTaken)
                                            Log.e("找手牌", "" + handStarted);
                                    } else {
                                        // Called on every frame once the hand has started, before
                                        // the bottom-card check.
                                        releaseProjection();
                                        if (!bottomCardTaken) {
                                            onBottomCardTaken("", 0);
                                        } else {
                                            if (manualResetMode == 0) {
                                                // With two decks the threshold is 70 cards rather
                                                // than the 30 used for three players. The copy
                                                // leaves bbt free to be cropped below.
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
                                    // Runs for every used frame after frameWidth is set, in all
                                    // three branches above.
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
                    // Interrupts are printed and do not end the loop; only landscape does.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+tag +" over ");
        }
    }

    public void setActive(boolean b) {
        // true starts a thread only for the capture loop and each worker that is not already alive.
        // false only clears the running flags.
        if(b) {
            handRecognizer.setRunning(true);
            ocrEngine.setActive(true, true);
            playRecognizer.setRunning(true);
            captureThread = startIfIdle(captureThread, new ScreenCaptureTaskDa("截图"));
            handThread = startIfIdle(handThread, handRecognizer);
            ocrThread = startIfIdle(ocrThread, ocrEngine);
            playThread = startIfIdle(playThread, playRecognizer);
        } else {
            handRecognizer.setRunning(b);
            ocrEngine.setActive(b, b);
            playRecognizer.setRunning(b);
        }
    }

    protected void initRecognizers(String sk, String mk) {
        ocrEngine = new TokenWorkerThree("OCCR", this, this, sk, mk, extraInfo);
        handRecognizer = new SpLoopWorkerA("手牌", this, sk, mk);
        playRecognizer = new LeftCardWorker("出牌", this, sk, mk);

        areaConfig = new FivePlayerRule(sk, mk);
        tableConfig = new FivePlayerLogged(sk, mk);
        handConfig = new FivePlayerDefault(sk, mk);
        // Two full 54-card decks make 108 expected cards.
        expectedLength = 54 * 2;
        // refreshFlag needs ocrEngine, so this order must hold.
        refreshFlag();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported and throws.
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
        // The same flag drives both the loop condition and the worker threads.
        setActive(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActive(false);
        // Running flags are cleared first, then the OCR worker is released.
        ocrEngine.release();
    }
}
