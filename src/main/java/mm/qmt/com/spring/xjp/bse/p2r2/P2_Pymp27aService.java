/*
 * Captures the screen while the device is landscape, passes cropped regions of each frame to
 * handTracker, and runs four worker runnables on separate threads. init creates the workers and
 * the three HandScorer objects, and it must run before the other methods because they read those
 * fields. The capture loop calls validateSetup until frameWidth is positive. validateSetup tries
 * each scorer against MyApp.scale and then configures the workers, or stops all services and
 * reports an error. On orientation changes, setRunning is skipped when the device was already
 * landscape and still is. Otherwise it raises the flags and starts five new threads, or lowers the
 * flags.
 */
package mm.qmt.com.spring.xjp.bse.p2r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.game.scoring.ruleset2.HandScorerD;
import com.game.scoring.ruleset2.HandScorerE;
import com.game.scoring.ruleset2.HandScorerF;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardshot.TopCardShotThread;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.capture.worker.PopRecognizeWorker;
import mm.qmt.com.spring.xjp.b.g.scan.FrameScannerB;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * 游戏截屏逻辑
 */
public class P2_Pymp27aService extends BaseShotService {

    /**
     * Runs as a thread started in setRunning and is configured in validateSetup. The capture loop
     * releases it once checkGuessEndDeckTwo returns true.
     */
    protected PopRecognizeWorker ocrWorker;
    protected HandFinderC handCards;
    protected FrameScannerB opponentHand4;
    /**
     * Only its running flag and thread are handled here; no setup values reach it.
     */
    protected TopCardShotThread playCards;

    /**
     * timeoutA is copied into frameWidth, and the timing fields go to handCards and opponentHand4.
     */
    protected HandScorerF clientConfig;
    protected HandScorerE pieceConfig;
    /**
     * Tried first during setup. spValues, auxValues and refValues each provide four crop
     * arguments, so each needs at least four entries.
     */
    protected HandScorerD regions;

    /**
     * 检测常量参数
     */
    protected void validateSetup() {
        // No setup happens until MyApp.scale is positive, yet the log line below runs on
        // every call.
        if (MyApp.scale > 0) {
            if (frameWidth <= 0) {
                // frameWidth is assigned before the checks. With a positive timeoutA, the loop
                // stops calling this method even when a check below fails.
                frameWidth = clientConfig.timeoutA;
                // Every branch below sets code to 1 or 2, so the initial 0 is never checked.
                int code = 0;
                String msg = "";
                // Checks stop at the first failure. If only pieceConfig fails, msg is "缺少相关信息T3"
                // after the other two succeeded.
                if (regions.tryApply(MyApp.scale)) {
                    if (clientConfig.tryApply(MyApp.scale)) {
                        if (pieceConfig.tryApply(MyApp.scale)) {
                            code = 2;
                            handCards.configure(clientConfig.timeoutA, clientConfig.timeoutB, clientConfig.workerCount);
                            // Only the first three timing values come from clientConfig; the last
                            // two arguments are fixed at 100 and 300.
                            opponentHand4.configure(clientConfig.tickA, clientConfig.tickB, clientConfig.delayA,
                                    100, 300);
                            // pieceConfig.outIntsD needs two or more entries, and index 1 is passed
                            // ahead of index 0.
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
                // Failure stops all services and shows msg, a dash, roomTitle, a comma and
                // roomSubtitle; success only reaches the log line.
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
        // Each worker gets this service, name and roomString; ocrWorker receives this for two
        // parameters.
        handCards = new HandFinderC("手牌", this, name, roomString);
        opponentHand4 = new FrameScannerB("对家手牌", this, name, roomString);
        playCards = new TopCardShotThread("出牌", this, name, roomString);
        ocrWorker = new PopRecognizeWorker("OCCR", this, this, name, roomString);
        regions = new HandScorerD(name, roomString);
        clientConfig = new HandScorerF(name, roomString);
        pieceConfig = new HandScorerE(name, roomString);
        // expectedLength is set here and is not read in this class.
        expectedLength = 108;
    }

    /**
     * Only the "截图" action does work; any other action sleeps until landscape goes false.
     */
    class CaptureLoop implements Runnable {
        private String action;

        CaptureLoop(String action) {
            this.action = action;
        }

        @Override
        public void run() {
            // The loop condition is read again before each pass, so a switch to portrait ends the
            // thread.
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if (action.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        // A frame is processed only if the pass has already taken over 60 ms. For
                        // example, 50 ms of sleep plus a 9 ms capture gives 59 ms and is skipped,
                        // while a 14 ms capture gives 64 ms and is processed.
                        if (System.currentTimeMillis() - startTime > 60) {
                            if (bitmap != null) {
                                if (frameWidth > 0) {
                                    if (!handStarted) {//判断ABC窗口有几张手牌
                                        Bitmap bitmapA = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2], regions.spValues[3]);
                                        handTracker.recycleFirst(bitmapA);
                                    } else {
                                        // Until bottomCardTaken is set, each frame calls
                                        // releaseProjection and then crops the auxValues region
                                        // for recycleThird.
                                        if (!bottomCardTaken) {//获取底牌
                                            releaseProjection();
                                            Bitmap bitmapD = imageProcessor.cropByRatio(bitmap, regions.auxValues[0], regions.auxValues[1], regions.auxValues[2], regions.auxValues[3]);
                                            handTracker.recycleThird(bitmapD);
                                        } else {
                                            // The extra spValues crop runs only in manual reset
                                            // mode 0 when hasOver65Cards is true; the refValues
                                            // crop runs on every frame of this stage.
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
                                    // Follows every processed frame once setup has set frameWidth.
                                    checkCardOverflow();
                                } else {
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
        // The flags are raised before any thread starts. No thread handle is kept, so each true
        // call starts five new threads.
        if (mode) {
            handCards.setRunning(true);
            opponentHand4.setRunning(true);
            ocrWorker.setOccluded(true, true);
            playCards.setRunning(true);

            new Thread(new CaptureLoop("截图")).start();
            new Thread(handCards).start();
            new Thread(opponentHand4).start();
            new Thread(ocrWorker).start();
            new Thread(playCards).start();
        } else {
            // Only the flags are lowered; the capture loop ends through landscape.
            handCards.setRunning(mode);
            opponentHand4.setRunning(mode);
            ocrWorker.setOccluded(mode, mode);
            playCards.setRunning(mode);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused by throwing.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The earlier orientation is saved so the check below can compare old and new values.
        boolean wasLandscape = landscape;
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
        // Only landscape to landscape is skipped. Portrait to landscape calls setRunning(true),
        // while landscape to portrait and portrait to portrait both call setRunning(false).
        if (!(wasLandscape && landscape)) {
            setRunning(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after base teardown and lowers the worker flags.
        setRunning(false);
    }


}
