/*
 * Runs screen capture while the device is landscape, cropping parts of each frame and handing them
 * to handTracker, alongside four worker runnables on their own threads. init must run first, since
 * it builds the workers and the three rule objects that every later method dereferences. While
 * frameWidth is not positive, the capture loop calls validateSetup. That method applies the rules
 * to MyApp.scale and pushes their values into the workers, or stops all services and shows an
 * error. Orientation changes set landscape and call setRunning, which raises or lowers the
 * workers' flags and starts their threads.
 */
package mm.qmt.com.spring.xjp.bse.p2r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.rules.tertiary.AltRule;
import com.rules.tertiary.LogRule;
import com.rules.tertiary.Rule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardshot.BottomCardShotThread;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.capture.worker.PopRecognizeWorker;
import mm.qmt.com.spring.xjp.b.g.scan.FrameScannerB;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * 游戏截屏逻辑
 */
public class P2_Pymp25Service extends BaseShotService {

    /**
     * Runs on its own thread once setRunning(true) is called, and is configured by validateSetup.
     * The capture loop calls release on it as soon as checkGuessEndDeckTwo returns true.
     */
    protected PopRecognizeWorker ocrWorker;
    /**
     * Gets its three timing values from clientConfig in validateSetup and runs as a separate
     * thread.
     */
    protected HandFinderC handCards;
    protected FrameScannerB opponentHand2;
    /**
     * Only its running flag and thread are managed here; it receives no values from validateSetup.
     */
    protected BottomCardShotThread playCards;

    /**
     * Supplies frameWidth through timeoutA as well as the timing values for handCards and
     * opponentHand2. Its apply is tried only after regions succeeds.
     */
    protected LogRule clientConfig;
    protected AltRule pieceConfig;
    /**
     * Applied first in validateSetup. spValues, auxValues and refValues each give four crop
     * arguments to the capture loop, so each needs at least four entries.
     */
    protected Rule regions;

    /**
     * The handles are kept so that a later setRunning(true) can hand the previous thread back to
     * startIfIdle.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread opponentThread;
    private Thread ocrThread;
    private Thread playThread;

    /**
     * 检测常量参数
     */
    protected void validateSetup() {
        // Nothing is configured until MyApp.scale is positive, but the log line below is
        // written on every call.
        if (MyApp.scale > 0) {
            if (frameWidth <= 0) {
                // frameWidth is assigned before any check runs. With a positive timeoutA, this
                // block is entered only once, and the capture loop moves to its frame-width branch
                // even when a check below fails.
                frameWidth = clientConfig.timeoutA;
                // Every path below sets code to 2 on success or 1 on a failed check, so the
                // initial 0 is never read.
                int code = 0;
                String msg = "";
                // The three checks run in order and stop at the first failure. For example, if
                // regions succeeds and clientConfig fails, msg becomes "缺少相关信息T2" and pieceConfig
                // is never tried.
                if (regions.apply(MyApp.scale)) {
                    if (clientConfig.apply(MyApp.scale)) {
                        if (pieceConfig.apply(MyApp.scale)) {
                            code = 2;
                            handCards.configure(clientConfig.timeoutA, clientConfig.timeoutB, clientConfig.workerCount);
                            opponentHand2.configure(clientConfig.tickA, clientConfig.tickB, clientConfig.delayA,
                                    clientConfig.offsetA, clientConfig.offsetB);
                            // pieceConfig.outIntsD needs at least two entries, and index 1 is passed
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
                // Only a failed check stops the services. The error text is msg, a dash, then
                // roomTitle and roomSubtitle joined by a comma.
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
        // Each worker receives this service plus name and roomString; ocrWorker gets this twice.
        handCards = new HandFinderC("手牌", this, name, roomString);
        opponentHand2 = new FrameScannerB("对家手牌", this, name, roomString);
        playCards = new BottomCardShotThread("出牌", this, name, roomString);
        ocrWorker = new PopRecognizeWorker("OCCR", this, this, name, roomString);
        regions = new Rule(name, roomString);
        clientConfig = new LogRule(name, roomString);
        pieceConfig = new AltRule(name, roomString);
        // expectedLength is set here and is not read anywhere in this class.
        expectedLength = 100;
    }

    /**
     * The loop body does work only when action is "截图"; any other action just sleeps each pass
     * until landscape turns false.
     */
    class CaptureLoop implements Runnable {
        private String action;

        CaptureLoop(String action) {
            this.action = action;
        }

        @Override
        public void run() {
            // landscape is read again on every pass, so the thread ends after an orientation
            // change clears it.
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if (action.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        // The frame is used only if sleep, touch handling and capture together
                        // took over 60 ms. For example, 50 + 8 = 58 ms is skipped, while 50 + 15 =
                        // 65 ms is processed.
                        if (System.currentTimeMillis() - startTime > 60) {
                            if (bitmap != null) {
                                if (frameWidth > 0) {
                                    if (!handStarted) {//判断ABC窗口有几张手牌
                                        Bitmap bitmapA = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2], regions.spValues[3]);
                                        handTracker.recycleFirst(bitmapA);
                                    } else {
                                        // This stage runs after handStarted is set and until
                                        // bottomCardTaken is set. It calls releaseProjection
                                        // before cropping the auxValues region.
                                        if (!bottomCardTaken) {//获取底牌
                                            releaseProjection();
                                            Bitmap bitmapD = imageProcessor.cropByRatio(bitmap, regions.auxValues[0], regions.auxValues[1], regions.auxValues[2], regions.auxValues[3]);
                                            handTracker.recycleThird(bitmapD);
                                        } else {
                                            // A second spValues crop goes to recycleSecond only in
                                            // manual reset mode 0 with hasOver65Cards. The
                                            // refValues inset crop runs on every pass of this
                                            // stage.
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
                                    // Runs after every processed frame once frameWidth is
                                    // positive, whichever crop stage ran.
                                    checkCardOverflow();
                                } else {
                                    // Setup is retried only on frames that are non-null and passed
                                    // the 60 ms check.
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
        if (mode) {
            handCards.setRunning(true);
            opponentHand2.setRunning(true);
            ocrWorker.setOccluded(true, true);
            playCards.setRunning(true);

            // Each call with true starts whichever of the five threads is not still alive. The
            // running flags above are raised before any of them starts.
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handCards);
            opponentThread = startIfIdle(opponentThread, opponentHand2);
            ocrThread = startIfIdle(ocrThread, ocrWorker);
            playThread = startIfIdle(playThread, playCards);
        } else {
            // Only the flags are lowered; the threads are not interrupted or joined. The capture
            // loop ends on its own through landscape.
            handCards.setRunning(mode);
            opponentHand2.setRunning(mode);
            ocrWorker.setOccluded(mode, mode);
            playCards.setRunning(mode);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String text;
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {   //当前为横屏
            landscape = true;
            text = "aaa";
        } else {
            landscape = false;
            text = "bbbbb";
        }
        DebugLog.logTest(text);
        // This runs on every configuration change, including ones that leave the device landscape,
        // so repeated starts depend on startIfIdle.
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and lowers the worker flags the same way a switch to
        // portrait does.
        setRunning(false);
    }


}
