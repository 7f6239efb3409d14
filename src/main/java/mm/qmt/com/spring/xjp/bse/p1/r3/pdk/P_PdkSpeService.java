/*
 * Runs a screen-capture service for a card game that keeps four loops going while the device is
 * landscape: a frame-capture loop defined here, plus hand, OCR and play-card workers built in
 * initComponents. initComponents must run first, because setRunning, checkStartState and the
 * capture loop all use the workers and configs it creates. Orientation changes call setRunning,
 * which sets the worker flags and starts threads. The capture loop waits for a positive
 * MyApp.scale, runs checkStartState once to validate the layout configs and size the workers, then
 * crops fixed regions of each frame for handTracker and checks for card overflow.
 */
package mm.qmt.com.spring.xjp.bse.p1.r3.pdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.core.card.area.layout.PlayerInfo;
import bxt.dvptu.com.core.card.area.layout.RegionInfo;
import bxt.dvptu.com.core.card.area.layout.RoundInfo;

import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.ocr.worker.CardOcrWorker;
import mm.qmt.com.spring.xjp.card.scan.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.SelectSpRecognizer;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_PdkSpeService extends BaseShotService {
    protected RegionInfo regionConfig; // 配置区域
    protected RoundInfo sessionConfig; // 配置工作
    protected PlayerInfo cardConfig; // 配置牌型
    protected CardOcrWorker occrWorker;
    protected SelectSpRecognizer handCardWorker; // 手牌识别工具
    protected CardScanThread playWorker; // 出牌识别工具
    private Thread captureThread, handThread, occrThread, playThread;

    /**
     * Does work only while MyApp.scale is positive and frameWidth is not yet positive. The three
     * config checks run in order, and the first one to fail picks the tip code T1, T2 or T3 and
     * skips the rest. Only when all three pass are the hand and OCR workers given their sizes and
     * regions. On a failure every service is stopped and an error page shows the tip joined with
     * the room title and subtitle.
     */
    protected void checkStartState() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // frameWidth is set before the checks so the capture loop stops calling this method
            // once timeoutA is positive, even if a check fails.
            frameWidth = sessionConfig.timeoutA;
            // After the branches below, result is always 1 for a failed check or 2 for success,
            // and only 1 is acted on.
            int result = 0;
            String tips = "";
            if (!regionConfig.startIfMatched(MyApp.scale)) {
                tips = "缺少相关信息T1";
                result = 1;
            } else if (!sessionConfig.checkMinWidth(MyApp.scale)) {
                tips = "缺少相关信息T2";
                result = 1;
            } else if (!cardConfig.tryApply(MyApp.scale)) {
                tips = "缺少相关信息T3";
                result = 1;
            } else {
                handCardWorker.setBaseSize(sessionConfig.timeoutA, sessionConfig.timeoutB, sessionConfig.workerCount);
                occrWorker.configure(regionConfig.phase, regionConfig.phaseB, cardConfig.outIntsD[1],
                        cardConfig.outIntsD[0], extraInfo);
                result = 2;
            }
            if (result == 1) { // 说明异常
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", tips+"—"+roomTitle+","+roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Sets roomSubtitle to the 15-card label when the stored game name holds "十五" or "15", and
     * otherwise leaves it unchanged. Any exception is printed and swallowed. It has to run before
     * initComponents to affect expectedLength, because initComponents reads roomSubtitle.
     */
    public void detectRoundMode() {
        try {
            String tip = PaltingPrefs.getCurrentGameName(this);
            if(tip != "" && (tip.contains("十五")||tip.contains("15"))){
                roomSubtitle = "跑的快3人15张";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the three workers and three layout configs from the same gameFlag and toast.
     * expectedLength is 48 by default and 45 when roomSubtitle names a 15-card game; for example,
     * the "跑的快3人15张" subtitle from detectRoundMode contains "15张" and gives 45.
     */
    protected void initComponents(String gameFlag, String toast) {
        handCardWorker = new SelectSpRecognizer("手牌", this, gameFlag, toast);
        playWorker = new CardScanThread("出牌", this, gameFlag, toast, spareFlag);
        occrWorker = new CardOcrWorker("OCCR", this, this, gameFlag, toast);
        regionConfig = new RegionInfo(gameFlag, toast);
        sessionConfig = new RoundInfo(gameFlag, toast);
        cardConfig = new PlayerInfo(gameFlag, toast);
        expectedLength = 48;
        if(roomSubtitle.contains("15张") || roomSubtitle.contains("十五张")){
            expectedLength = 45;
        }
    }

    /**
     * Worker flags are set before their threads start so their loops do not exit at once. A true
     * call starts a new thread only for each task whose thread is not still alive. A false call
     * only clears the flags, and the capture task ends through its landscape loop condition.
     */
    public void setRunning(boolean flag) {
        if (flag) {
            handCardWorker.setRunning(true);
            occrWorker.setOccluded(true, true);
            playWorker.setRunning(true);
            captureThread = startIfIdle(captureThread, new ScreenCaptureTask("截图"));
            handThread = startIfIdle(handThread, handCardWorker);
            occrThread = startIfIdle(occrThread, occrWorker);
            playThread = startIfIdle(playThread, playWorker);
        } else {
            handCardWorker.setRunning(flag);
            occrWorker.setOccluded(flag, flag);
            playWorker.setRunning(flag);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so any bind request throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检测屏幕旋转
        String tag = "";
        // Landscape turns the workers on and any other orientation turns them off. The tag only
        // marks in the debug log which branch ran.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true; // 横屏
            tag = "aaa";
        } else {
            landscape = false; // 竖屏
            tag = "bbbbb";
        }
        DebugLog.logTest(tag);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // setRunning(false) does not change landscape, so the capture loop still exits only
        // through its own landscape check.
        setRunning(false);
    }

    // 截图线程
    class ScreenCaptureTask implements Runnable {
        /**
         * Only the action "截图" does any work in run(); any other action leaves the loop just
         * sleeping until landscape turns false.
         */
        private String action = "";

        ScreenCaptureTask(String action) {
            this.action = action;
        }

        @Override
        public void run() {
            // Each pass sleeps 40 ms, then captures a frame, and uses it only when the whole pass
            // took more than 50 ms and the bitmap is not null. For example, a 40 ms sleep plus 12
            // ms of touch handling and capture gives 52 ms and the frame is used, while 40 plus 8
            // gives 48 ms and the frame is dropped.
            while (landscape) {
                long start = System.currentTimeMillis();
                long step = 40; // 40ms检查一次

                try {
                    Thread.sleep(step);
                    if (action.equals("截图")) {

                        onScreenTouched();
                        Bitmap screenBitmap = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - start > 50 && screenBitmap != null) {
                            // Until checkStartState sets frameWidth, every usable frame goes only
                            // to that check.
                            if (frameWidth <= 0) {
                                checkStartState();
                            } else {
                                // Before the hand starts, only spValues feeds recycleFirst(). Between
                                // hand start and bottomCardTaken, no region is tracked, but the
                                // overflow check still runs.
                                if (!handStarted) {
                                    Bitmap tmpBitmap = imageProcessor.cropByRatio(
                                            screenBitmap, regionConfig.spValues[0], regionConfig.spValues[1],
                                            regionConfig.spValues[2], regionConfig.spValues[3]
                                    );
                                    handTracker.recycleFirst(tmpBitmap);
                                } else if (bottomCardTaken) {
                                    // The second spValues pass runs only when manualResetMode is 0.
                                    // The refValues pass always runs.
                                    if (manualResetMode == 0) {
                                        Bitmap tmpBitmap = imageProcessor.cropByRatio(
                                                screenBitmap, regionConfig.spValues[0], regionConfig.spValues[1],
                                                regionConfig.spValues[2], regionConfig.spValues[3]
                                        );
                                        handTracker.recycleSecond(tmpBitmap);
                                    }

                                    Bitmap altBitmap = imageProcessor.cropByRatioInset(
                                            screenBitmap, regionConfig.refValues[0], regionConfig.refValues[1],
                                            regionConfig.refValues[2], regionConfig.refValues[3]
                                    );
                                    handTracker.recycleSixth(altBitmap);
                                    // Once the hand matches the expected state the OCR worker is
                                    // stopped; later passes keep cropping and may call stop again.
                                    if (isExpectedHandMatch()) {
                                        occrWorker.stop();
                                    }
                                }
                                // Runs on every usable frame after setup, whatever the hand state.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop continues as long as landscape
                    // stays true.
                    e.printStackTrace();
                }
            } // end while
            // Logged once, when landscape is found false at the top of a pass.
            DebugLog.logTest("线程=" + action + " over ");
        } // end run
    } // end class

}
