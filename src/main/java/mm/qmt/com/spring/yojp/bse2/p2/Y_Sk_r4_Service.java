/*
 * Runs screen capture for four-player 双扣 and 掼蛋. onConfigurationChanged sets landscape and calls
 * setRunning, which starts a screenshot loop plus hand, play and OCR worker threads. Each pass
 * sleeps frameDelay, captures a frame and, after initParams sets frameWidth, routes the frame to
 * handTracker by handStarted and bottomCardTaken. detectPlayMode, initComponents and initParams
 * must run in that order, because each reads what the one before it sets.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.spsearch.SpSearchThread;
import com.spring.cardrecog.worker.RecognitionWorkerB;
import com.spring.facework.TwentySpWorker;
import bxt.dvptu.com.c.e.b.b.ruleset1.Ruleset1Bot;
import bxt.dvptu.com.c.e.b.b.ruleset1.Ruleset1Seat;
import bxt.dvptu.com.c.e.b.b.ruleset1.Ruleset1Table;

/**
 * 4人（双扣、掼蛋）的截图识别服务
 */
public class Y_Sk_r4_Service extends BaseShotService {

    /**
     * Checked first in initParams through tryPlay. It gives phase and phaseB for the OCR layout,
     * and the four refValues ratios that crop the play area.
     */
    protected Ruleset1Table regionConfig;
    /**
     * Checked second through playLogged. Its timeoutA becomes frameWidth and, with timeoutB and
     * workerCount, sets the hand worker's geometry.
     */
    protected Ruleset1Bot handInfo;

    /**
     * Checked last through playDefault. outIntsD needs two entries, which reach ocrWorker as index
     * 1, then index 0.
     */
    protected Ruleset1Seat seatInfo;


    /**
     * Sleep per capture pass, in milliseconds. The loop also derives its minimum pass time from
     * it.
     */
    protected int frameDelay = 60;//帧率
    protected SpSearchThread handWorker;//手牌进程
    protected RecognitionWorkerB playWorker;//出牌进程
    protected TwentySpWorker ocrWorker;//OCCR进程
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    /**
     * Does work only while MyApp.scale is positive and frameWidth is not. frameWidth is set before
     * the rule checks, so with a positive timeoutA the capture loop stops calling this even after
     * a failure. The first failing rule picks Y1, Y2 or Y3; only when all three match are
     * handWorker and ocrWorker configured.
     */
    protected void initParams() {
        if (MyApp.scale > 0 && this.frameWidth <= 0) {
            this.frameWidth = handInfo.timeoutA;
            int state = 0;
            String error = "";
            if (regionConfig.tryPlay(MyApp.scale)) {
                if (handInfo.playLogged(MyApp.scale)) {
                    if (seatInfo.playDefault(MyApp.scale)) {
                        state = 2;
                        handWorker.initGeometry(handInfo.timeoutA, handInfo.timeoutB, handInfo.workerCount);
                        ocrWorker.setLayout(regionConfig.phase, regionConfig.phaseB, seatInfo.outIntsD[1], seatInfo.outIntsD[0], extraInfo);
                    } else {
                        error = "缺少相关信息Y3";
                        state = 1;
                    }
                } else {
                    error = "缺少相关信息Y2";
                    state = 1;
                }
            } else {
                error = "缺少相关信息Y1";
                state = 1;
            }
            // 配置缺失时停止服务并提示
            if (state == 1) {
                // Stops every shot service and shows the failing code with the room names, e.g.
                // 缺少相关信息Y1—title,双扣4人21张.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", error + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }


    /**
     * Maps the saved game name to a four-player roomSubtitle. Exceptions are printed and leave
     * roomSubtitle as it was.
     */
    public void detectPlayMode() {
        try {
            String currentName = PaltingPrefs.getCurrentGameName(this);
            if (currentName != "") {
                if (currentName.contains("双扣")) {
                    // For 双扣 the order is 27, 25, then 21. 掼蛋 sets a mode only for 27 cards, and
                    // any other name leaves roomSubtitle unchanged.
                    if (currentName.contains("27张")) {
                        roomSubtitle = "双扣4人27张";
                    } else if (currentName.contains("25张")) {
                        roomSubtitle = "双扣4人25张";
                    } else if (currentName.contains("21张")) {
                        roomSubtitle = "双扣4人21张";
                    }
                } else if (currentName.contains("掼蛋")) {
                    if (currentName.contains("27张")) {
                        roomSubtitle = "掼蛋4人27张";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the three workers and three rule objects from the same extra and lastPlayer values,
     * then derives expectedLength from the detected mode.
     */
    protected void initComponents(String extra, String lastPlayer) {
        this.handWorker = new SpSearchThread("手牌", this, extra, lastPlayer);
        this.playWorker = new RecognitionWorkerB("出牌", this, extra, lastPlayer);
        this.ocrWorker = new TwentySpWorker("OCCR", this, this, extra, lastPlayer, extraInfo);
        this.regionConfig = new Ruleset1Table(extra, lastPlayer);
        this.handInfo = new Ruleset1Bot(extra, lastPlayer);
        this.seatInfo = new Ruleset1Seat(extra, lastPlayer);
        // This reads roomSubtitle, so the mode must already be detected. From 108, the 25-card mode
        // gives 100 and the 21-card mode gives 108 - 24 = 84.
        expectedLength = 108;
        if (roomSubtitle.contains("25张")) {
            expectedLength = 108 - 8;
        } else if (roomSubtitle.contains("21张")) {
            expectedLength = 108 - 24;
        }
    }

    public void setRunning(boolean running) {
        if (running) {
            // A call with true starts a thread only for each worker that is not already alive.
            // Worker flags are set before the starts so each loop begins running.
            handWorker.setRunning(true);
            ocrWorker.setActive(true, true);
            playWorker.setRunning(true);
            captureThread = startIfIdle(captureThread, new ScreenshotTask("截图"));//截图进程
            handThread = startIfIdle(handThread, handWorker);//手牌进程
            ocrThread = startIfIdle(ocrThread, ocrWorker);//OCCR进程
            playThread = startIfIdle(playThread, playWorker);//出牌进程
        } else {
            // Stopping only clears worker flags. The screenshot loop ends through landscape.
            handWorker.setRunning(running);
            ocrWorker.setActive(running, running);
            playWorker.setRunning(running);
        }
    }

    //截图线程
    class ScreenshotTask implements Runnable {
        /**
         * Only the name 截图 makes a pass capture. Any other name leaves the loop sleeping each
         * pass.
         */
        private String taskName;

        ScreenshotTask(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // With the default frameDelay of 60 this is 70 ms. A frame counts only when sleep plus
            // capture took longer than that.
            int minYs = frameDelay + 10;
            // landscape is checked only at the top of each pass, so one more pass can run after
            // it turns false.
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(frameDelay);
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        Bitmap bigBit=captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - startTime > minYs && bigBit != null) {
                            // Until frameWidth is set, frames only drive initParams and are not
                            // tracked.
                            if (frameWidth <= 0) {
                                initParams();
                            } else {
                                // Before the hand starts, every frame goes to recycleFirst. After
                                // that, bottomCardTaken picks the branch.
                                if (!handStarted) {
                                    handTracker.recycleFirst(bigBit);
                                } else {
                                    if (bottomCardTaken) {
                                        // cardCount is not refreshed in this loop, so the test
                                        // uses whatever value it already holds. It needs
                                        // manualResetMode 0 and more than 70 cards, and passes a
                                        // mutable copy rather than the frame cropped below.
                                        if (manualResetMode == 0 && cardCount > 70) {
                                            handTracker.recycleSecond(bigBit.copy(bigBit.getConfig(), true));
                                        }
                                        // 截取出牌区域
                                        Bitmap playImgOld = imageProcessor.cropByRatioInset(bigBit, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                        handTracker.recycleSixth(playImgOld);
                                        // Evaluated on every qualifying frame, so
                                        // ocrWorker.start() may be called repeatedly.
                                        if (checkGuessEndDeckTwo()) {
                                            ocrWorker.start();
                                        }

                                    } else {
                                        // Before the bottom cards are taken, the projection is
                                        // released. onBottomCardTaken then gets an empty string
                                        // and 0 rather than the frame.
                                        releaseProjection();
                                        onBottomCardTaken("",0);
                                    }
                                }
                                // Runs for every used frame once frameWidth is set, whichever
                                // branch handled it.
                                checkCardOverflow();

                            }
                        }
                    }
                } catch (InterruptedException ex) {
                    // An interrupt is only printed. The loop continues while landscape stays true.
                    ex.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String scream = "竖";
        // Orientation 2 is landscape. Capture runs only there, and landscape is set before
        // setRunning starts the new loop.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  /* 横屏 */
            landscape = true;
            scream = "横";
        } else {
            landscape = false;
        }
        Log.e("屏幕旋转2", scream);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the worker flags before ocrWorker is released. landscape is left as it is, so the
        // capture loop's exit does not change here.
        setRunning(false);
        ocrWorker.release();
    }
}
