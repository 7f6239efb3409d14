/*
 * Captures the screen while the device is landscape and feeds cropped frame regions to
 * handTracker, while four worker runnables run on their own threads. init builds the workers and
 * the HandScorer objects that hold crop ratios and timings; it must run before the other methods,
 * which read those fields. Until frameWidth turns positive, the capture loop keeps calling
 * validateSetup. That method tries each scorer against MyApp.scale, then configures the workers,
 * or on failure stops all services and shows an error. An orientation change updates landscape and
 * calls setRunning to raise the worker flags and start threads, or to lower the flags.
 */
package mm.qmt.com.spring.xjp.bse.p2r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import com.game.scoring.ruleset1.HandScorerA;
import com.game.scoring.ruleset1.HandScorerB;
import com.game.scoring.ruleset1.HandScorerC;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardshot.PlayCardShotThread;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.capture.worker.PopRecognizeWorker;
import mm.qmt.com.spring.xjp.b.g.scan.FrameScannerA;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * 游戏截屏逻辑
 */
public class P2_Pymp27Service extends BaseShotService {

    /**
     * Started as its own thread by setRunning and configured by validateSetup. The capture loop
     * releases it once checkGuessEndDeckTwo reports true.
     */
    protected PopRecognizeWorker ocrWorker;
    /**
     * Configured with timeoutA, timeoutB and workerCount from clientConfig.
     */
    protected HandFinderC handCards;
    protected FrameScannerA opponentHand3;
    /**
     * Only its running flag and thread are managed here; validateSetup passes it nothing.
     */
    protected PlayCardShotThread playCards;

    /**
     * Each handle is passed back to startIfIdle on the next setRunning(true).
     */
    private Thread captureThread;
    private Thread handCardsThread;
    private Thread opponentHand3Thread;
    private Thread ocrWorkerThread;
    private Thread playCardsThread;

    /**
     * timeoutA becomes frameWidth, and the tick, delay and offset values go to opponentHand3. Its
     * tryApply runs only after regions succeeds.
     */
    protected HandScorerC clientConfig;
    protected HandScorerB pieceConfig;
    /**
     * Tried first in validateSetup. Its spValues, auxValues and refValues arrays each provide four
     * crop arguments, so each needs at least four entries.
     */
    protected HandScorerA regions;


    /**
     * 检测常量参数
     */
    protected void validateSetup() {
        // Setup waits until MyApp.scale is positive, while the log line below runs on every
        // call.
        if (MyApp.scale > 0) {
            if (frameWidth <= 0) {
                // frameWidth is set before the checks. With a positive timeoutA, later loop
                // passes no longer call this method, even if a check below failed.
                frameWidth = clientConfig.timeoutA;
                // On every path below, code becomes 2 on success or 1 on failure, so 0 is never
                // acted on.
                int code = 0;
                String msg = "";
                // The checks stop at the first failure. If regions fails, msg is "缺少相关信息T1" and
                // neither of the other scorers is tried.
                if (regions.tryApply(MyApp.scale)) {
                    if (clientConfig.tryApply(MyApp.scale)) {
                        if (pieceConfig.tryApply(MyApp.scale)) {
                            code = 2;
                            handCards.configure(clientConfig.timeoutA, clientConfig.timeoutB, clientConfig.workerCount);
                            opponentHand3.configure(clientConfig.tickA, clientConfig.tickB, clientConfig.delayA,
                                    clientConfig.offsetA, clientConfig.offsetB);
                            // pieceConfig.outIntsD must hold at least two entries, and index 1 goes
                            // before index 0.
                            ocrWorker.setup(regions.phase, regions.phaseB, pieceConfig.outIntsD[1], pieceConfig.outIntsD[0], extraInfo);
                        } else {
                            code = 1;
                            msg = "缺少相关信息T3";
                        }
                    } else {
                        code = 1;
                        msg = "缺少相关信息T2";
                    }
                } else {
                    code = 1;
                    msg = "缺少相关信息T1";
                }
                // Success only falls through to the log line; failure stops every service. It also
                // shows an error made of msg, a dash, roomTitle, a comma and roomSubtitle.
                if (code == 1) {
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this, "记牌器启动异常", msg + "—" + roomTitle + "," + roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }


    /**
     * 线程初始化，线程创建
     */
    protected void init(String name, String roomString) {
        // Every worker receives this service and the same name and roomString, and ocrWorker takes
        // this in two parameters.
        handCards = new HandFinderC("手牌", this, name, roomString);
        opponentHand3 = new FrameScannerA("对家手牌", this, name, roomString);
        playCards = new PlayCardShotThread("出牌", this, name, roomString);
        ocrWorker = new PopRecognizeWorker("OCCR", this, this, name, roomString);
        regions = new HandScorerA(name, roomString);
        clientConfig = new HandScorerC(name, roomString);
        pieceConfig = new HandScorerB(name, roomString);
        // expectedLength is assigned here and is not read in this class.
        expectedLength = 108;
    }

    /**
     * Only the "截图" action captures; with any other action the loop just sleeps until landscape
     * clears.
     */
    class CaptureLoop implements Runnable {
        private String action;

        CaptureLoop(String action) {
            this.action = action;
        }

        @Override
        public void run() {
            // landscape is checked before each pass, so the thread finishes soon after the device
            // leaves landscape.
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if (action.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        // Frames are used only when the pass has taken more than 60 ms so far. For
                        // example, a 50 ms sleep plus a 7 ms capture gives 57 ms and the frame is
                        // skipped, while a 12 ms capture gives 62 ms and it is processed.
                        if (System.currentTimeMillis() - startTime > 60) {
                            if (bitmap != null) {
                                if (frameWidth > 0) {
                                    // The first stage, before handStarted, sends the spValues crop
                                    // to recycleFirst.
                                    if (!handStarted) {//判断ABC窗口有几张手牌
                                        Bitmap bitmapA = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2], regions.spValues[3]);
                                        handTracker.recycleFirst(bitmapA);
                                    } else {
                                        // The second stage lasts until bottomCardTaken. Each of
                                        // its frames calls releaseProjection and then sends the
                                        // auxValues crop to recycleThird.
                                        if (!bottomCardTaken) {//获取底牌
                                            releaseProjection();
                                            Bitmap bitmapD = imageProcessor.cropByRatio(bitmap, regions.auxValues[0], regions.auxValues[1], regions.auxValues[2], regions.auxValues[3]);
                                            handTracker.recycleThird(bitmapD);
                                        } else {
                                            // In the final stage, the extra spValues crop needs
                                            // manual reset mode 0 and hasOver65Cards. The
                                            // refValues inset crop and the end check run on every
                                            // frame.
                                            if (0 == manualResetMode && hasOver65Cards()) {
                                                Bitmap bitmapA = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2], regions.spValues[3]);
                                                handTracker.recycleSecond(bitmapA);
                                            }
                                            Bitmap bitmapC = imageProcessor.cropByRatioInset(bitmap, regions.refValues[0], regions.refValues[1], regions.refValues[2], regions.refValues[3]);
                                            handTracker.recycleSixth(bitmapC);
                                            if (checkGuessEndDeckTwo()) {
                                                ocrWorker.release();
                                            }
                                        }
                                    }
                                    // Called for every processed frame once setup has set
                                    // frameWidth, in all three stages.
                                    checkCardOverflow();
                                } else {
                                    // Setup is attempted only on frames that are non-null and
                                    // older than 60 ms.
                                    validateSetup();
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + action + " over ");
        }
    }

    /**
     * 切换模式
     */
    public void setRunning(boolean mode) {
        // The four running flags are raised before any thread is started.
        if (mode) {
            handCards.setRunning(true);
            opponentHand3.setRunning(true);
            ocrWorker.setOccluded(true, true);
            playCards.setRunning(true);

            // A true call starts a new thread only where the previous one has ended. The flags
            // above are set before the threads start.
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handCardsThread = startIfIdle(handCardsThread, handCards);
            opponentHand3Thread = startIfIdle(opponentHand3Thread, opponentHand3);
            ocrWorkerThread = startIfIdle(ocrWorkerThread, ocrWorker);
            playCardsThread = startIfIdle(playCardsThread, playCards);
        } else {
            // The flags are lowered without interrupting the threads; the capture loop stops
            // through landscape instead.
            handCards.setRunning(mode);
            opponentHand3.setRunning(mode);
            ocrWorker.setOccluded(mode, mode);
            playCards.setRunning(mode);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service is usable only as a started service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {//切换横竖屏执行
        // The base class handles the change before landscape is updated here.
        super.onConfigurationChanged(newConfig);
        String text;
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {   //当前为横屏
            landscape = true;
            text = "横";
        } else {
            landscape = false;
            text = "竖";
        }
        // The orientation text is logged at error level with the tag "屏幕旋转2".
        Log.e("屏幕旋转2", text);
        // Called on every configuration change, even one that stays landscape, so startIfIdle
        // decides whether new threads appear.
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After base teardown, the worker flags are lowered just as for portrait.
        setRunning(false);
    }


}
