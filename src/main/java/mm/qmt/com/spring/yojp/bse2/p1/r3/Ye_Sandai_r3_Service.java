package mm.qmt.com.spring.yojp.bse2.p1.r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.gamma.GammaPrimaryRule;
import app.rules.gamma.GammaSecondaryRule;
import app.rules.gamma.GammaTertiaryRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.PairFaceWorker;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.cardtrack.CardScanThreadC;

/**
 * Capture service for the three-player 三代 layout. Unlike the run-fast services, seat rules take
 * only the height ratio, and no onBitmapCaptured call is made.
 */
public class Ye_Sandai_r3_Service extends BaseShotService  {

    protected GammaPrimaryRule seatRules;
    protected GammaTertiaryRule handChecker;
    protected GammaSecondaryRule cardChecker;

    protected PairFaceWorker ocrWorker;
    protected FindSpDetector handTracker7;
    protected CardScanThreadC playTracker;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    /**
     * Gives CaptureLoop a threshold of 60 + 10 = 70 ms.
     */
    protected int intervalMs = 60;

    protected void validateSetup() {
        // Runs the layout checks only while scaleFactor is positive and frameWidth is not yet set.
        if (MyApp.scale > 0) {
            if (frameWidth <= 0) {
                // Set before the checks, so if it is positive a failed check is not attempted
                // again.
                frameWidth = handChecker.timeoutA;
                String testMessage = "";
                int testType = 0;
                // Seat, hand and card checks run in order, and the first failure decides the
                // suffix T1, T2 or T3.
                if (seatRules.tryApply(MyApp.scale)) {
                    if (handChecker.tryApply(MyApp.scale)) {
                        if (cardChecker.tryApply(MyApp.scale  )) {
                            handTracker7.setScreenSize(handChecker.timeoutA, handChecker.timeoutB, handChecker.workerCount);
                            ocrWorker.setLayout(seatRules.phase,  seatRules.phaseB, cardChecker.outIntsD[1], cardChecker.outIntsD[0], extraInfo);
                            testType = 2;
                        } else {
                            testMessage = "缺少相关信息T3";
                            testType = 1;
                        }
                    } else {
                        testMessage = "缺少相关信息T2";
                        testType = 1;
                    }
                } else {
                    testMessage = "缺少相关信息T1";
                    testType = 1;
                }

                // Any failure stops all capture services and reports the room title and subtitle.
                if (testType == 1) {
                    ShotServiceStopper.stopAllServices(Ye_Sandai_r3_Service.this);
                    Navigation.showError(Ye_Sandai_r3_Service.this, "记牌器启动异常", testMessage + "—" + roomTitle+","+roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }



    public void detectPlayerCount() {
        try {
            String gname = PaltingPrefs.getCurrentGameName(this);
            if (gname != "") {
                // Only a seventeen-card name changes roomSubtitle. Any other name, or an
                // exception, leaves it as it was.
                if (gname.contains("十七") || gname.contains("17")) {
                    roomSubtitle = "三代3人17张";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected int matchHandRule(String roomTitle, String roomSubtitle) {
        // Always 0, so spareFlag is always 0 for this service.
        int pv = 0; // 0 不是 1,是
        return pv;
    }

    public void setCapturing(boolean val) {
        // A true call starts a thread only for each worker that is not already alive.
        if (val) {
            handTracker7.setRunning(true);
            ocrWorker.setActive(true, true);
            playTracker.setRunning(true);

            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handTracker7);
            ocrThread = startIfIdle(ocrThread, ocrWorker);
            playThread = startIfIdle(playThread, playTracker);

        } else {
            // Only the active flags are cleared here. CaptureLoop exits when it next tests
            // landscape.
            handTracker7.setRunning(val);
            ocrWorker.setActive(val, val);
            playTracker.setRunning(val);
        }
    }

    protected void initModules(String title, String subtitle) {
        spareFlag = this.matchHandRule(title, subtitle);
        handTracker7 = new FindSpDetector("手牌", Ye_Sandai_r3_Service.this, title, subtitle);
        playTracker = new CardScanThreadC("出牌", Ye_Sandai_r3_Service.this, title, subtitle);
        ocrWorker = new PairFaceWorker("OCCR", Ye_Sandai_r3_Service.this, Ye_Sandai_r3_Service.this, title, subtitle, extraInfo);

        seatRules  = new GammaPrimaryRule(title, subtitle);
        handChecker = new GammaTertiaryRule(title, subtitle);
        cardChecker = new GammaSecondaryRule(title, subtitle);

        // Fixed at 52 whatever the subtitle says.
        expectedLength = 52;
    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Set before setCapturing because the capture loop's condition reads this flag.
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setCapturing(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setCapturing(false);
        // The OCR worker is released after super.onDestroy.
        ocrWorker.release();
    }

    // 获取图像线程
    class CaptureLoop implements Runnable {
        private String task;

        CaptureLoop(String task) {
            this.task = task;
        }

        long thatTime;
        /**
         * Fixed per loop object: 70 ms.
         */
        int can = intervalMs + 10;

        @Override
        public void run() {
            while (landscape) {
                thatTime = System.currentTimeMillis();
                try {
                    Thread.sleep(intervalMs);
                    if (task.equals("截图")) {
                        onScreenTouched();
                        Bitmap bmp = captureBitmap(frameHeight);
                        long t2 = System.currentTimeMillis();
                        long cc = t2 - thatTime;
                        // Accepts a frame only when sleep plus capture took more than 70 ms and
                        // the capture is not null.
                        if ((cc > can) && bmp != null) {
                            if (frameWidth <= 0) {
                                validateSetup();
                                // Skips the rest of this frame, so the first analysis uses the
                                // next frame after setup.
                                continue;
                            }
                            if (!handStarted) { // 还未开始
                                handTracker.recycleFirst(bmp);
                            } else if (bottomCardTaken) {
                                if ((manualResetMode == 0) && cardCount > 30) {
                                    // A copy is stored because bmp is replaced by the crop below.
                                    // This happens only when manualResetMode is 0 and more than 30
                                    // cards are counted.
                                    handTracker.recycleSecond(bmp.copy(bmp.getConfig(), true));
                                }
                                bmp = imageProcessor.cropByRatioInset(bmp, seatRules.refValues[0], seatRules.refValues[1], seatRules.refValues[2], seatRules.refValues[3]);
                                handTracker.recycleSixth(bmp);

                                if (isExpectedHandMatch()) {
                                    ocrWorker.start();
                                }
                            }
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + task + " over ");
        }
    }


}
