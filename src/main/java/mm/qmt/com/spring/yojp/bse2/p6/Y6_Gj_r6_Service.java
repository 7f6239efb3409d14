/*
 * Runs an Android service for a six-deck variant that owns the hand, play and OCR workers along
 * with three rule sets. Landscape orientation sets the workers' run flags and starts their threads
 * together with a capture loop. Portrait orientation clears the flags and ends the capture loop.
 * For each frame, the capture loop either finishes the one-time parameter setup or routes the
 * frame to handTracker according to the game stage. That stage is set by handStarted,
 * bottomCardTaken and cardCount, and OCR starts when checkGuessEndDeckTwo allows it.
 */
package mm.qmt.com.spring.yojp.bse2.p6;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.rule.variant.DefaultRule;
import app.rule.variant.LoggingRule;
import app.rule.variant.SixPlayerRule;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.TokenWorkerY6;
import mm.qmt.com.spring.cardscan.handalt.HandScanAltThread;
import mm.qmt.com.spring.cardscan.play.PlayCardAltThread;

public class Y6_Gj_r6_Service extends BaseShotService {

    protected TokenWorkerY6 ocrService;
    protected LoggingRule handInfo;
    protected HandScanAltThread bottomDetector;
    protected PlayCardAltThread playDetector;
    private Thread captureThread;
    private Thread bottomThread;
    private Thread ocrThread;
    private Thread playThread;

    protected DefaultRule bottomInfo;
    protected SixPlayerRule cardLayout;

    /**
     * The sleep between captures in the capture loop, in milliseconds. It also sets the 70 ms
     * processing threshold.
     */
    protected int shotInterval = 60; //毫秒

    /**
     * Runs only while MyApp.scale is positive and frameWidth is 0 or less. frameWidth is copied
     * from handInfo.timeoutA before handInfo.tryApply runs, so if that value is not yet positive,
     * the setup repeats on the next frame.
     */
    protected void checkCardParams() {

        if (MyApp.scale > 0 && frameWidth <= 0) {

            frameWidth = handInfo.timeoutA;

            int rc = 0;
            String reason = "";
            // The three rule sets are applied in order, and the first one that fails picks the
            // message: Y1 for the layout, Y2 for the hand, Y3 for the bottom info. The detector
            // region and the OCR layout are set only when all three succeed.
            if (cardLayout.tryApply(MyApp.scale)) {

                if (handInfo.tryApply(MyApp.scale)) {
                    if (bottomInfo.tryApply(MyApp.scale)) {
                        rc = 2;
                        bottomDetector.setRegion(handInfo.timeoutA, handInfo.timeoutB, handInfo.workerCount);
                        ocrService.setLayout(cardLayout.phase, cardLayout.phaseB,
                                bottomInfo.outIntsD[1], bottomInfo.outIntsD[0], extraInfo);

                    } else {
                        rc = 1;
                        reason = "缺少相关信息Y3";
                    }
                } else {
                    rc = 1;
                    reason = "缺少相关信息Y2";
                }
            } else {
                rc = 1;
                reason = "缺少相关信息Y1";
            }

            // If any rule set fails, every service is stopped and the reason is shown together
            // with the room titles.
            if (rc == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", reason + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }


    public void detectLevel() {
        try {
            String nm = PaltingPrefs.getCurrentGameName(this);
            // The level is changed only when the game name contains both "够级" and "6副牌". That
            // gives an expected length of 306, which is 6 × 51 and matches the subtitle. Otherwise
            // the value set by initDetectors stays.
            if (nm != "") {
                if (nm.contains("够级") && nm.contains("6副牌")) {
                    roomSubtitle = "够级-6副牌-6人51张";
                    expectedLength = 306;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the workers before the rule sets. Each one receives the same sd and appName.
     */
    protected void initDetectors(String sd, String appName) {
        bottomDetector = new HandScanAltThread("手牌", this, sd, appName);
        playDetector = new PlayCardAltThread("出牌", this, sd, appName);
        ocrService = new TokenWorkerY6("OCCR", this, this, sd, appName, extraInfo);

        cardLayout = new SixPlayerRule(sd, appName);
        handInfo = new LoggingRule(sd, appName);
        bottomInfo = new DefaultRule(sd, appName);

        // The default length of 166 is set here, so a later detectLevel call can raise it, but an
        // earlier one would be overwritten.
        expectedLength = 166;
    }

    /**
     * With true, the run flags are set before the threads start, so each loop finds its flag set
     * on its first check. A true call starts a thread only for each worker that is not already
     * alive. False only clears the flags, and each worker ends at its next check. The capture
     * thread stops on landscape, not on v.
     */
    public void setDetecting(boolean v) {
        if (v) {
            bottomDetector.setRunning(true);
            ocrService.setActive(true, true);
            playDetector.setRunning(true);

            captureThread = startIfIdle(captureThread, new ShotThread("截图"));
            bottomThread = startIfIdle(bottomThread, bottomDetector);
            ocrThread = startIfIdle(ocrThread, ocrService);
            playThread = startIfIdle(playThread, playDetector);
        } else {
            bottomDetector.setRunning(v);
            ocrService.setActive(v, v);
            playDetector.setRunning(v);
        }
    }


    /**
     * Binding always throws, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent i) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // sd is used only for the log line. landscape drives both setDetecting and the capture
        // loop's condition.
        String sd = "竖";
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            sd = "横";
        } else {
            landscape = false;
            sd = "竖";
        }
        Log.e("屏幕旋转2", sd);
        setDetecting(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setDetecting(false);
        ocrService.release();
    }

    /**
     * The capture worker loops only while landscape is true, so clearing landscape ends it at its
     * next check.
     */
    class ShotThread implements Runnable {

        private String mode;

        ShotThread(String rt) {
            this.mode = rt;
        }

        @Override
        public void run() {
            int delta = 10;
            // A frame is processed only when sleep plus capture takes more than 70 ms. For
            // example, a 60 ms sleep plus a 5 ms capture gives 65 ms, and that frame is skipped.
            int delayT = shotInterval + delta;

            while (landscape) {

                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(shotInterval);

                    if (mode.equals("截图")) {
                        onScreenTouched();

                        Bitmap msg = captureBitmap(frameHeight);

                        if (System.currentTimeMillis() - startTime > delayT && msg != null) {
                            // While setup is incomplete, the frame is used only to try
                            // checkCardParams. continue skips the stage logic and the overflow
                            // check.
                            if (frameWidth <= 0) {
                                checkCardParams();
                                continue;
                            }
                            // Before the hand starts, frames go to recycleFirst.
                            if (!handStarted) {
                                handTracker.recycleFirst(msg);
                            } else {
                                // The first frame after the hand starts releases the projection
                                // and marks the bottom cards taken with an empty guess and a count
                                // of 0.
                                if (!bottomCardTaken) {
                                    releaseProjection();
                                    String guessString = "";
                                    int tailCardCount = 0;
                                    onBottomCardTaken(guessString, tailCardCount);
                                } else {
                                    // The copy gives recycleSecond its own bitmap, separate from
                                    // msg, which is cropped next. This happens only in mode 0 with
                                    // more than 160 cards.
                                    if (manualResetMode == 0 && cardCount > 160) {
                                        handTracker.recycleSecond(msg.copy(msg.getConfig(), true));
                                    }

                                    // Crops the frame by the four reference values of the
                                    // six-player layout before passing it to recycleSixth.
                                    Bitmap t = imageProcessor.cropByRatioInset(msg, cardLayout.refValues[0],
                                            cardLayout.refValues[1], cardLayout.refValues[2], cardLayout.refValues[3]);

                                    handTracker.recycleSixth(t);

                                    if (checkGuessEndDeckTwo()) {
                                        ocrService.start();
                                    }
                                }
                            }
                            // Runs for every processed frame once setup is complete, whatever the
                            // stage.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }

            DebugLog.logTest("线程=" + this.mode + " over ");
        }
    }
}
