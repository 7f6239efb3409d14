/*
 * Runs a screen-capture service for a three-player card table. initRecognizers builds a hand
 * detector, a played-card thread, an OCR worker and three screen rules from sk and mk, and it must
 * run before setActive, which dereferences all of them. onConfigurationChanged calls setActive
 * with the landscape flag, and that flag also keeps the capture loop alive. Each frame goes to
 * verifyConfig until frameWidth is set, then to handTracker. Once the hand has started and the
 * bottom card is taken, a cropped hand region is passed on and may start OCR.
 */
package mm.qmt.com.spring.yojp.bse2.p1.r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.alpha.AlphaPrimaryRule;
import app.rules.alpha.AlphaSecondaryRule;
import app.rules.alpha.AlphaTertiaryRule;

import com.spring.app.MyApp;
import com.spring.facework.PairFaceWorker;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.cardtrack.ThresholdCardThread;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class Ye_Zlmz_r3_Service extends BaseShotService {

    protected AlphaTertiaryRule tableConfig;
    protected AlphaSecondaryRule handConfig;
    protected AlphaPrimaryRule areaConfig;
    protected FindSpDetector handRecognizer;
    protected ThresholdCardThread playRecognizer;
    protected PairFaceWorker ocrEngine;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    // Applies the screen rules once; stops the services and reports which rule failed
    protected void verifyConfig() {
        // Runs only when a scale is known and frameWidth is unset. frameWidth gets
        // tableConfig.timeoutA before any rule is tried, so a positive value keeps the capture
        // loop from calling this again, whether the rules pass or fail.
        if(MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = tableConfig.timeoutA;
            String message = "";
            // errRoom is 0 while every rule so far has passed, 1 once one fails, and 2 after the
            // workers are set up. The rules run in the order area, table, hand, and a failure
            // skips the rest. For example, if area passes and table fails, errRoom is 1 with the
            // T2 message and the hand rule is never tried.
            int errRoom = 0;
            errRoom = areaConfig.tryApply(MyApp.scale, MyApp.scale) ? errRoom : 1;
            if(errRoom == 0) {
                errRoom = tableConfig.tryApply(MyApp.scale) ? errRoom : 1;
                if(errRoom == 1)
                    message = "缺少相关信息T2";
            } else {
                message = "缺少相关信息T1";
            }
            if(errRoom == 0) {
                errRoom = handConfig.tryApply(MyApp.scale) ? errRoom : 1;
                if(errRoom == 1)
                    message = "缺少相关信息T3";
            }
            if(errRoom == 0) {
                errRoom = 2;
                handRecognizer.setScreenSize(tableConfig.timeoutA, tableConfig.timeoutB, tableConfig.workerCount);
                ocrEngine.setLayout(areaConfig.phase, areaConfig.phaseB, handConfig.outIntsD[1], handConfig.outIntsD[0], extraInfo);
            }
            if (errRoom == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", message + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void detectRoundText() {
        try {
            String title = PaltingPrefs.getCurrentGameName(this);
            // An empty name leaves roomSubtitle unchanged. Any other name picks one of two 16-card
            // subtitles by whether it contains 捉老麻子, and neither subtitle changes initRecognizers'
            // 48. Exceptions are printed and swallowed.
            if(!"".equals(title)) {
                roomSubtitle = title.contains("捉老麻子") ? "捉老麻子3人16张" : "老麻子3人16张";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sleep in milliseconds before each frame; the capture task adds 10 to it to get its minimum
     * frame time.
     */
    protected int captureInterval = 40;
    // Grabs a frame every interval and feeds it to the trackers
    class ScreenCaptureTask implements Runnable {
        private String tag;
        ScreenCaptureTask(String tag) {
            this.tag = tag;
        }
        @Override
        public void run() {
            // Read once, so changing captureInterval later changes the sleep but not this limit.
            int maxInterval = captureInterval + 10;
            while (landscape) {
                long beforeT = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (tag.equals("截图")) {
                        onScreenTouched();
                        Bitmap bbt = captureBitmap(frameHeight);
                        // Measured from before the sleep, so the sleep is included. With a 40 ms
                        // sleep, a capture taking 8 ms gives 48 and the frame is dropped, while
                        // one taking 15 ms gives 55 and the frame is used.
                        long timeSpent = System.currentTimeMillis() - beforeT;
                        if (timeSpent > maxInterval && bbt != null) {
                            if (frameWidth <= 0) {
                                verifyConfig();
                            } else {
                                if (!handStarted) {
                                    handTracker.recycleFirst(bbt);
                                } else {
                                    if (!bottomCardTaken) {
                                        onBottomCardTaken("",0);
                                    } else {
                                        // Only with no manual reset and more than 30 cards is a
                                        // mutable copy passed on, so bbt itself is still cropped
                                        // below.
                                        if (manualResetMode == 0) {
                                            if (cardCount > 30) {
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
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop goes on; only a false landscape flag
                    // ends it.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+tag +" over ");
        }
    }

    /**
     * Always 0 here; initRecognizers stores the result in spareFlag.
     */
    protected int computeVariant(String sk, String mk) {
        return 0;
    }

    public void setActive(boolean b) {
        // true starts a thread only for the capture loop and each worker that is not already alive.
        // false only clears the running flags and starts nothing.
        if(b) {
            handRecognizer.setRunning(true);
            ocrEngine.setActive(true, true);
            playRecognizer.setRunning(true);
            captureThread = startIfIdle(captureThread, new ScreenCaptureTask("截图"));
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
        spareFlag = computeVariant(sk, mk);
        handRecognizer = new FindSpDetector("手牌", this, sk, mk);
        playRecognizer = new ThresholdCardThread("出牌", this, sk, mk);
        ocrEngine = new PairFaceWorker("OCCR", this, this, sk, mk, extraInfo);

        areaConfig = new AlphaPrimaryRule(sk, mk);
        tableConfig = new AlphaTertiaryRule(sk, mk);
        handConfig = new AlphaSecondaryRule(sk, mk);

        // expectedLength is three times the cards per player: 48 for 16, 45 for 15 and 39 for 13.
        // It is chosen from roomSubtitle as it stands at this call.
        expectedLength = 48;
        if(roomSubtitle.contains("15张") || roomSubtitle.contains("十五张")) {
            expectedLength = 45;
        } else if(roomSubtitle.contains("13张") || roomSubtitle.contains("十三张")) {
            expectedLength = 39;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so clients cannot bind to this service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String tg = "bbbbb";
        // Landscape keeps the capture loop running and starts the workers. Portrait lets the loop
        // exit after its current pass and clears the worker flags.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscape = true;
            tg = "aaa";
        } else {
            landscape = false;
        }
        DebugLog.logTest(tg);
        setActive(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActive(false);
        ocrEngine.release();
    }
}
