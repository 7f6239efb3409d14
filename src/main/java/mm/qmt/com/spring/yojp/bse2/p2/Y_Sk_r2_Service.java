/*
 * Runs screen capture for two-player 双扣. onConfigurationChanged sets landscape and calls
 * setRunning, which starts a screenshot loop plus hand, play and OCR worker threads. Each loop
 * pass sleeps frameDelay, captures a frame and, once initParams has set frameWidth, routes the
 * frame to handTracker by handStarted and bottomCardTaken. detectPlayMode, initComponents and
 * initParams must run in that order, because each reads what the one before it sets.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.game.rules.pairTwoAlt.GenericAltRule;
import app.game.rules.pairTwoAlt.PairTwoAltLoggedRule;
import app.game.rules.pairTwoAlt.PairTwoAltRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.spsearch.PopSearchThread;
import com.spring.cardrecog.worker.RecognitionWorkerA;
import com.spring.facework.PopupSpWorker;

/**
 * 双扣2人的截图识别服务
 */
public class Y_Sk_r2_Service extends BaseShotService {

    /**
     * Checked first in initParams. It gives phase and phaseB for the OCR layout, and the four
     * refValues ratios that crop the play area from each frame.
     */
    protected PairTwoAltRule regionConfig;
    /**
     * Its timeoutA becomes frameWidth. timeoutA, timeoutB and workerCount together set the hand
     * worker's geometry.
     */
    protected PairTwoAltLoggedRule handInfo;
    /**
     * outIntsD needs at least two entries. They reach ocrWorker.setLayout as index 1, then index
     * 0.
     */
    protected GenericAltRule seatInfo;


    /**
     * Sleep per capture pass, in milliseconds. It also sets minYs, the minimum pass time in the
     * loop.
     */
    protected int frameDelay = 60;//帧率
    protected PopSearchThread handWorker;//手牌进程
    protected RecognitionWorkerA playWorker;//出牌进程
    protected PopupSpWorker ocrWorker;//OCCR进程
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    /**
     * Does work only while MyApp.scale is positive and frameWidth is not; otherwise it just logs.
     * frameWidth is set before any rule check. So when timeoutA is positive, later capture passes
     * stop calling this even if a check failed. The first failing rule picks the code: a failing
     * seatInfo gives Y3 after the other two matched.
     */
    protected void initParams() {
        if (MyApp.scale > 0 && this.frameWidth <= 0) {
            this.frameWidth = handInfo.timeoutA;
            int state = 0;
            String error = "";
            if (regionConfig.match(MyApp.scale)) {
                if (handInfo.match(MyApp.scale)) {
                    if (seatInfo.match(MyApp.scale)) {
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
                // Stops every shot service and shows the code with the room title and subtitle,
                // e.g. 缺少相关信息Y2—title,双扣2人25张.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", error + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }


    /**
     * Maps the saved game name to a two-player 双扣 roomSubtitle. Names without 双扣 leave it
     * unchanged. Any exception is printed and also leaves roomSubtitle as it was.
     */
    public void detectPlayMode() {
        try {
            String currentName = PaltingPrefs.getCurrentGameName(this);
            if (currentName != "") {
                if (currentName.contains("双扣")) {
                    // "27张" is checked before "25张". A name matching neither leaves roomSubtitle
                    // unchanged.
                    if (currentName.contains("27张")) {
                        roomSubtitle = "双扣2人27张";
                    } else if (currentName.contains("25张")) {
                        roomSubtitle = "双扣2人25张";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the three workers and three rule objects from the same extra and lastPlayer values.
     * The rules are matched against the screen scale only later, in initParams.
     */
    protected void initComponents(String extra, String lastPlayer) {
        this.handWorker = new PopSearchThread("手牌", this, extra, lastPlayer);
        this.playWorker = new RecognitionWorkerA("出牌", this, extra, lastPlayer);
        this.ocrWorker = new PopupSpWorker("OCCR", this, this, extra, lastPlayer, extraInfo);
        this.regionConfig = new PairTwoAltRule(extra, lastPlayer);
        this.handInfo = new PairTwoAltLoggedRule(extra, lastPlayer);
        this.seatInfo = new GenericAltRule(extra, lastPlayer);
        // This reads roomSubtitle, so the mode must already be detected. The full deck is 108; 25-card
        // mode gives 108 - 8 = 100.
        expectedLength = 108;
        if (roomSubtitle.contains("25张")) {
            expectedLength = 108 - 8;
        }
    }


    //截图线程
    class ScreenshotTask implements Runnable {
        /**
         * Only the name 截图 makes a pass capture. With any other name the loop just sleeps on each
         * pass.
         */
        private String taskName;

        ScreenshotTask(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // With the default frameDelay of 60 this is 70 ms. A frame is used only if sleep plus
            // capture took longer than 70 ms.
            int minYs = frameDelay + 10;
            // landscape is checked only at the top of each pass, so one more pass can run after
            // it turns false.
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(frameDelay);
                    if ( taskName.equals("截图")) {
                        onScreenTouched();
                        Bitmap bigBit=captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - startTime > minYs && bigBit != null) {
                            onBitmapCaptured(bigBit);
                            // Frames seen before frameWidth is set go only to initParams and are
                            // not tracked.
                            if (frameWidth <= 0) {
                                initParams();
                            } else {
                                // Before the hand starts, every frame goes to recycleFirst.
                                // Afterwards the branch depends on bottomCardTaken.
                                if (!handStarted) {
                                    handTracker.recycleFirst(bigBit);
                                } else {
                                    if (bottomCardTaken) {
                                        // cardCount is refreshed from the two hand strings only
                                        // while it is below 40. For example, hands of 27
                                        // characters each give 54, and the count is not refreshed
                                        // here again.
                                        if (cardCount < 40) {
                                            cardCount = myHand.length() + opponentHand.length();
                                        }
                                        // Needs manualResetMode 0 and more than 86 counted cards.
                                        // It passes a mutable copy rather than the frame that is
                                        // cropped below.
                                        if (manualResetMode == 0 && cardCount > 86) {
                                            handTracker.recycleSecond(bigBit.copy(bigBit.getConfig(), true));
                                        }
                                        // 截取出牌区域
                                        Bitmap playImgOld = imageProcessor.cropByRatioInset(bigBit, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                        handTracker.recycleSixth(playImgOld);
                                        // This runs on every qualifying frame, so
                                        // ocrWorker.start() can be called more than once.
                                        if (checkGuessEndDeckTwo()) {
                                            ocrWorker.start();
                                        }
                                    } else {
                                        releaseProjection();
                                        handTracker.recycleFourth(bigBit);
                                    }
                                }
                                checkCardOverflow();
                            }

                        }
                    }
                } catch (InterruptedException ex) {
                    // An interrupt is only printed. The loop goes on while landscape stays true.
                    ex.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }
    public void setRunning(boolean running) {
        // A call with true starts a thread only for each worker that is not already alive. Worker
        // flags are set before the starts so each loop begins running.
        if (running) {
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

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String scream = "竖";
        // Orientation 2 is landscape. Capture runs only there, and landscape is set before
        // setRunning so the new loop starts running.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  /* 横屏 */
            landscape = true;
            scream = "横";
        } else {
            landscape = false;
        }
        Log.e("屏幕旋转2", scream);
        setRunning(landscape);
    }

    /**
     * Worker flags are cleared before ocrWorker is released. landscape is not changed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        ocrWorker.release();
    }
}
