/*
 * Screen-capture service for a five-player card game. It feeds landscape frames to a hand tracker
 * and recognition workers. initRecognizers creates the workers and three rule objects, and it must
 * precede setRunning and the capture loop. Here checkReady does the device setup: on the first
 * accepted frame it matches the rules against MyApp.scale and configures the hand reader and
 * recognizer, or stops the services with an error. Orientation changes call setRunning to start
 * threads or clear run flags, and onDestroy clears the flags and then releases the recognizer.
 */
package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.delta.DeltaPrimaryRule;
import app.rules.delta.DeltaSecondaryRule;
import app.rules.delta.DeltaTertiaryRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.SecondarySpWorker;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.cardtrack.CardScanThreadE;

public class Ye_zgz_r5_Service extends BaseShotService {
    protected SecondarySpWorker cardRecognizer;//整体识别
    protected FindSpDetector handCardReader;
    protected CardScanThreadE playCardReader;
    protected DeltaPrimaryRule screenArea;
    protected DeltaTertiaryRule handDetector;
    protected DeltaSecondaryRule playDetector;
    /**
     * Sleep per pass in milliseconds. A frame is used only when a pass takes over this plus 10 ms.
     */
    protected int intervalMs = 60;
    private Thread captureThread;
    private Thread handThread;
    private Thread recognizerThread;
    private Thread playThread;

    /**
     * Runs only when MyApp.scale > 0 and frameWidth <= 0. frameWidth is set before matching, so a
     * failed match is not retried while handDetector.timeoutA is positive.
     */
    protected void checkReady() {
        //初始化参数
        if (MyApp.scale > 0) {
            if (frameWidth <= 0) {
                frameWidth = handDetector.timeoutA;
                CharSequence tips = "";
                int state = 0;//0=尚未初始化，1=失败，2=成功
                // tryApply runs on each rule in turn, and the first failure chooses tip T1, T2 or
                // T3. No later rule is tried after a failure.
                if (!screenArea.tryApply(MyApp.scale)) {//没找到属于当前设备的参数，说明失败
                    state = 1;
                    tips = "缺少相关信息T1";
                } else if (!handDetector.tryApply(MyApp.scale)) {
                    state = 1;
                    tips = "缺少相关信息T2";
                } else if (!playDetector.tryApply(MyApp.scale)) {
                    state = 1;
                    tips = "缺少相关信息T3";
                } else {
                    state = 2;
                    //初始化两个线程的参数
                    this.handCardReader.setScreenSize(handDetector.timeoutA, handDetector.timeoutB, handDetector.workerCount);
                    // intsD[1] is passed before intsD[0], together with screenArea's phase and
                    // phaseB.
                    this.cardRecognizer.setLayout(this.screenArea.phase, this.screenArea.phaseB, this.playDetector.intsD[1], this.playDetector.intsD[0], this.extraInfo);
                }
                // Failure stops every shot service and opens an error page with the tip, roomTitle
                // and roomSubtitle.
                if (state == 1) {
                    //要帮助用户停止当前服务
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this, "记牌器启动异常", tips + "—" + roomTitle + "," + roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Always returns 0, so initRecognizers sets spareFlag to 0 for any title.
     */
    protected int computeCardCount(String a, String b) {
        return 0;
    }

    public void detectCardType() {
        try {
            String str = PaltingPrefs.getCurrentGameName(this);
            // A null name fails in contains and ends in the catch block with nothing changed.
            if (str == "") {
                return;
            }
            // Any name containing "十", "10" or "13" gets the same subtitle. expectedLength is left
            // unchanged here.
            if (str.contains("十") || str.contains("10") || (str.contains("十三") || str.contains("13"))) {
                roomSubtitle = "扎股子5人10张";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true starts a thread only for each worker that is not already alive. false only clears the
     * run flags.
     */
    public void setRunning(boolean flag) {
        if (flag) {
            handCardReader.setRunning(true);
            cardRecognizer.setActive(true, true);
            playCardReader.setRunning(true);
            // Flags are set first. Each stored thread lets a later call avoid starting a worker
            // that is still alive.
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

    protected void initRecognizers(String title, String subtitle) {
        // Unlike the other workers, the recognizer is created after the hand and play readers.
        // expectedLength is fixed at 50.
        spareFlag = computeCardCount(title, subtitle);
        this.handCardReader = new FindSpDetector("手牌", this, title, subtitle);
        this.playCardReader = new CardScanThreadE("出牌", this, title, subtitle);
        this.cardRecognizer = new SecondarySpWorker("OCCR", this, this, title, subtitle, extraInfo);
        this.screenArea = new DeltaPrimaryRule(title, subtitle);
        this.handDetector = new DeltaTertiaryRule(title, subtitle);
        this.playDetector = new DeltaSecondaryRule(title, subtitle);
        expectedLength = 50;
    }
    //---------------------------------------------------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service is only started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String action;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape is written before setRunning, so a freshly started capture loop enters its
            // while loop.
            landscape = true;
            action = "aaa";
        } else {
            landscape = false;
            action = "bbbbb";
        }
        DebugLog.logTest(action);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears worker flags before releasing the recognizer.
        setRunning(false);
        this.cardRecognizer.release();
    }

    /**
     * Capture loop on its own thread. It runs while the shared landscape flag is true and has no
     * projection-ready wait.
     */
    class ScreenshotLoop implements Runnable {
        private String taskName;

        ScreenshotLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // At intervalMs 60 the cut-off is 70 ms. A 60 ms sleep with a 9 ms capture (69 ms)
            // drops the frame, and a 14 ms capture (74 ms) keeps it.
            int threshold = intervalMs + 10;
            while (landscape) {
                long currentTime = System.currentTimeMillis();
                try {
                    Thread.sleep(intervalMs);
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - currentTime > threshold && bitmap != null) {
                            // Until frameWidth is set, each accepted frame only triggers
                            // checkReady. The frame's size is not recorded, and the frame is
                            // discarded.
                            if (frameWidth <= 0) {
                                checkReady();
                                continue;
                            }
                            // Before handStarted the full frame goes to recycleFirst. After it,
                            // frames are processed only once bottomCardTaken is set.
                            if (!handStarted) {
                                handTracker.recycleFirst(bitmap);
                            } else {
                                if (bottomCardTaken) {
                                    if (manualResetMode == 0 && cardCount > 30) {
                                        // A mutable copy goes to recycleSecond only with
                                        // manualResetMode 0 and more than 30 cards.
                                        handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(),true));
                                    }
                                    // Crops by screenArea.refValues[0] to [3] for recycleSixth.
                                    // The recognizer starts only when isExpectedHandMatch is true.
                                    Bitmap nv = imageProcessor.cropByRatioInset(bitmap, screenArea.refValues[0], screenArea.refValues[1], screenArea.refValues[2], screenArea.refValues[3]);
                                    handTracker.recycleSixth(nv);
                                    if (isExpectedHandMatch()) {
                                        cardRecognizer.start();
                                    }
                                }
                            }
                            // Runs after every frame that passed the timing and null checks.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop continues while landscape holds.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }
}
