/*
 * While the device is in landscape, a background thread grabs screen frames and passes them to
 * card-tracking workers for a four-player card game. initRecognizers must run first. It builds the
 * recognizer, the hand and play readers, and three rule objects that supply crop ratios and layout
 * values. The first accepted frame records its size and calls initParams. initParams matches the
 * rules against MyApp.scale, then either configures the readers or stops every shot service and
 * shows an error. Orientation changes drive setRunning, which starts the capture loop and three
 * worker threads or clears their run flags.
 */
package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.core.games.cards.fourplayer.rules.variantc.VariantCDealRule;
import bxt.dvptu.com.core.games.cards.fourplayer.rules.variantc.VariantCLogRule;
import bxt.dvptu.com.core.games.cards.fourplayer.rules.variantc.VariantCScoreRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.PrimarySpWorker;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.cardtrack.CardScanThreadA;

public class Ye_Gz_r4_Service extends BaseShotService {
    protected PrimarySpWorker cardRecognizer;//整体识别
    protected FindSpDetector handCardReader;//坐标定位
    protected CardScanThreadA playCardReader;//最新出牌
    protected VariantCDealRule screenArea;
    protected VariantCLogRule handDetector;
    protected VariantCScoreRule playDetector;
    /**
     * Sleep per loop pass, in milliseconds. A frame is accepted only when a whole pass takes more
     * than this plus 10 ms.
     */
    protected int intervalMs = 60;//两张截图之间的最小时间间隔
    private Thread captureThread;
    private Thread handThread;
    private Thread recognizerThread;
    private Thread playThread;

    //---------------------------------------------------------------------------------------------
    class ScreenshotLoop implements Runnable {
        private String taskName;

        ScreenshotLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // With intervalMs at 60 the threshold is 70. A pass that sleeps 60 ms and captures in
            // 8 ms (68 ms) drops its frame, while one that captures in 15 ms (75 ms) is processed.
            int threshold = intervalMs + 10;
            while (landscape) {
                long currentTime = System.currentTimeMillis();
                try {
                    Thread.sleep(intervalMs);
                    // Only the task named "截图" does any work. Any other name just sleeps each pass
                    // until landscape turns false.
                    if (taskName.equals("截图")) {
                        if (ShoetService.projectionReady) {
                            onScreenTouched();
                            Bitmap bitmap = captureBitmap(frameHeight);
                            if (System.currentTimeMillis() - currentTime > threshold && bitmap != null) {
                                // No frame size is set yet, so this frame only records its height
                                // in captureMode and its width in captureRound for initParams, and
                                // is then dropped.
                                if (frameWidth <= 0) {
                                    captureMode = bitmap.getHeight();
                                    captureRound = bitmap.getWidth();
                                    initParams();//更新参数
                                    continue;
                                }
                                // Until the hand is found, whole frames go to recycleFirst. After
                                // that the projection is released on each accepted frame, and
                                // frames are used only once bottomCardTaken is set.
                                if (!handStarted) {
                                    handTracker.recycleFirst(bitmap);
                                    if (bottomCardTaken) {
                                        Log.e("找手牌", handStarted + "");
                                    }
                                } else {
                                    releaseProjection();
                                    if (bottomCardTaken) {
                                        if (manualResetMode == 0 && cardCount > 40) {
                                            // bitmap.copy makes a separate mutable bitmap, so
                                            // recycleSecond receives its own frame and not the one
                                            // cropped next. This happens only with manualResetMode
                                            // 0 and more than 40 cards.
                                            handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(),true));
                                        }
                                        // Crops the frame by screenArea.refValues[0] to [3] for
                                        // recycleSixth. The recognizer is started only when
                                        // isExpectedHandMatch reports true.
                                        Bitmap nv = imageProcessor.cropByRatioInset(bitmap, screenArea.refValues[0], screenArea.refValues[1], screenArea.refValues[2], screenArea.refValues[3]);
                                        handTracker.recycleSixth(nv);
                                        if (isExpectedHandMatch()) {
                                            cardRecognizer.start();
                                        }
                                    }
                                }
                                // Runs after every accepted frame, whichever branch handled it.
                                checkCardOverflow();
                            }
                            // Skips the wait below, which is reached only while
                            // ShoetService.projectionReady is false.
                            continue;
                        }
                        //截图尚未就绪，稍后重新检查模型
                        Thread.sleep(200);
                        // After the extra 200 ms wait, refreshes the readiness flag from
                        // cardRecognizer before the next pass.
                        checkReady();
                        FileLogger.writeInfoLog("模型加载中…");
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop goes on. Only landscape turning false
                    // ends it.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }

    /**
     * Stores the recognizer's load state in projectionReady as well as returning it. Must run only
     * after initRecognizers has created cardRecognizer.
     */
    public boolean checkReady() {
        projectionReady = cardRecognizer.isReady();
        return projectionReady;
    }

    /**
     * Matches the rule objects to the device once and hands their values to the readers. The log
     * at the end repeats on every call while frameWidth is positive.
     */
    protected void initParams() {
        //初始化参数
        if (MyApp.scale > 0) {
            // frameWidth is set before the three checks. If handDetector.timeoutA is positive, a
            // failed match is not retried on later frames.
            if (frameWidth <= 0) {
                frameWidth = handDetector.timeoutA;
                CharSequence tips = "";
                int state = 0;//0=尚未初始化，1=失败，2=成功
                // The rules are checked in order, and the first failure picks tip T1, T2 or T3. A
                // later rule is not checked once an earlier one fails.
                if (!screenArea.matches(MyApp.scale)) {//没找到属于当前设备的参数，说明失败
                    state = 1;
                    tips = "缺少相关信息T1";
                } else if (!handDetector.matches(MyApp.scale)) {
                    state = 1;
                    tips = "缺少相关信息T2";
                } else if (!playDetector.matches(MyApp.scale)) {
                    state = 1;
                    tips = "缺少相关信息T3";
                } else {
                    state = 2;
                    //初始化两个线程的参数
                    this.handCardReader.setScreenSize(handDetector.timeoutA, handDetector.timeoutB, handDetector.workerCount);
                    // setLayout receives playDetector.outIntsD[1] before outIntsD[0], together
                    // with screenArea's phase and phaseB.
                    this.cardRecognizer.setLayout(this.screenArea.phase, this.screenArea.phaseB, this.playDetector.outIntsD[1], this.playDetector.outIntsD[0], this.extraInfo);
                }
                if (state == 1) {
                    //要帮助用户停止当前服务
                    ShotServiceStopper.stopAllServices(this);
                    // The error text joins the tip with roomTitle and roomSubtitle, after every
                    // shot service has been stopped.
                    Navigation.showError(this, "记牌器启动异常", tips + "—" + roomTitle + "," + roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        if (this.frameWidth > 0) {
            CharSequence area;
            area = ",area=" + screenArea.refValues[0] + "，" + screenArea.refValues[1] + "，" + screenArea.refValues[2] + "，" + screenArea.refValues[3];
            // Logs frameHeight, frameWidth, captureRound (frame width), captureMode (frame height)
            // and the four crop ratios.
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + area);
        }
    }

    public void detectCardType() {
        try {
            // The game name is read and discarded, so no field changes here. Any exception is
            // printed and ignored.
            PaltingPrefs.getCurrentGameName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initRecognizers(String title, String subtitle) {
        //初始化OCR线程
        cardRecognizer = new PrimarySpWorker("OCCR", this, this, title, subtitle, extraInfo);
        this.handCardReader = new FindSpDetector("手牌", this, title, subtitle);
        this.playCardReader = new CardScanThreadA("出牌", this, title, subtitle);
        this.screenArea = new VariantCDealRule(title, subtitle);
        this.handDetector = new VariantCLogRule(title, subtitle);
        this.playDetector = new VariantCScoreRule(title, subtitle);
        expectedLength = 54;
        checkReady();
        //检查本地模型
        ModelFileChecker.checkLocalModel(this.extraInfo, this);
    }

    /**
     * true starts a thread only for each worker that is not already alive. false only clears the
     * run flags; the screenshot loop stops on its own through landscape.
     */
    public void setRunning(boolean flag) {
        if (flag) {
            handCardReader.setRunning(true);
            cardRecognizer.setActive(true, true);
            playCardReader.setRunning(true);
            // Run flags are set before any thread starts. Each returned thread is stored so that a
            // later call can tell whether it is still alive.
            captureThread = startIfIdle(captureThread, new ScreenshotLoop("截图"));
            handThread = startIfIdle(handThread, handCardReader);
            recognizerThread = startIfIdle(recognizerThread, cardRecognizer);
            playThread = startIfIdle(playThread, playCardReader);
        } else {
            handCardReader.setRunning(flag);
            cardRecognizer.setActive(flag, flag);
            playCardReader.setRunning(flag);
        }
    }
    //---------------------------------------------------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so this service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        String action;
        super.onConfigurationChanged(newConfig);
        // Orientation is the only switch for running. Portrait stops the workers, and landscape
        // starts each thread that is not already alive.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            action = "aaa";
        } else {
            landscape = false;
            action = "bbbbb";
        }
        DebugLog.logTest(action);
        // landscape is written before setRunning, so a newly started capture loop passes its while
        // check.
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the worker flags before the recognizer is released.
        setRunning(false);
        this.cardRecognizer.release();
    }
}
