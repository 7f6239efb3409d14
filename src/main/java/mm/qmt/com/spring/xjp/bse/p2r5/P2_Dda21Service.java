/*
 * A screen-capture service that, while the device is landscape, runs a capture loop and three
 * helper workers on their own threads. The loop sleeps, grabs a frame and, until frameWidth is
 * positive, calls checkSettings. checkSettings validates three rule objects against MyApp.scale.
 * It then either configures handHelper and occrHelper, or stops all services and shows an error.
 * Later frames are cropped and handed to handTracker by stage, chosen from handStarted and
 * bottomCardTaken. Orientation changes drive setRunning, and the shared landscape flag is what
 * ends the loop.
 */
package mm.qmt.com.spring.xjp.bse.p2r5;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.cards.rules.daza.DazaChecker;
import com.cards.rules.daza.DazaRule;
import com.cards.rules.daza.DazaScorer;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.xjp.recognize.frame.FrameRecognizer;
import mm.qmt.com.spring.xjp.recognize.card.BottomCardRecognizer;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Dda21Service extends BaseShotService {

    /**
     * Rule objects built in initHelpers from the room title and subtitle; checkSettings reads
     * their tryPlay results and configuration values.
     */
    protected DazaRule shotParams;
    protected DazaChecker cardParams;
    protected DazaScorer slotParams;
    protected FrameRecognizer occrHelper;
    protected HandFinderC handHelper;
    protected BottomCardRecognizer outHelper;
    /**
     * Thread handles are kept so a later setRunning(true) can pass the previous thread to
     * startIfIdle.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread outThread;

    /**
     * Checks run only while MyApp.scale is positive and frameWidth is still non-positive.
     * Otherwise this method only logs.
     */
    protected void checkSettings() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // This is set before the checks run. Once timeoutA is positive, the capture loop stops
            // calling this method, whether or not the checks pass.
            frameWidth = cardParams.timeoutA;
            //检查规则是否正常
            int stopFlag = 0;
            // stopFlag ends as 2 when all three checks pass and 1 when any fails; only 1 leads to
            // shutdown. stopTitle names the first failing check, T1 to T3.
            String stopTitle = "";
            // Checks run in order and stop at the first failure. For example, a failed cardParams
            // check leaves slotParams unchecked and reports T2.
            if (shotParams.tryPlay(MyApp.scale)) {
                if (cardParams.tryPlay(MyApp.scale)) {
                    if (slotParams.tryPlay(MyApp.scale)) {
                        stopFlag = 2;
                        // Helpers are configured only when all three checks pass; intsD is passed
                        // index 1 first, then index 0.
                        handHelper.configure(cardParams.timeoutA, cardParams.timeoutB, cardParams.workerCount);
                        occrHelper.configure(shotParams.phase, shotParams.phaseB, slotParams.intsD[1], slotParams.intsD[0], extraInfo);
                    }else{
                        stopFlag = 1;
                        stopTitle = "缺少相关信息T3";
                    }
                }else{
                    stopFlag = 1;
                    stopTitle = "缺少相关信息T2";
                }
            }else{
                stopFlag = 1;
                stopTitle = "缺少相关信息T1";
            }
            if(stopFlag == 1){
                ShotServiceStopper.stopAllServices(this);
                // The error detail joins the failing check title with the room title and subtitle.
                Navigation.showError(this, "记牌器启动异常",stopTitle + "—" + roomTitle + "," +roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Must run before setRunning or checkSettings, since both dereference these fields;
     * expectedLength is set to 92 for this service.
     */
    protected void initHelpers(String title, String subtitle){
        this.handHelper = new HandFinderC("手牌", this, title,subtitle);
        this.outHelper = new BottomCardRecognizer("出牌", this, title,subtitle);
        this.occrHelper = new FrameRecognizer("OCCR", this,this, title,subtitle);
        this.shotParams = new DazaRule(title,subtitle);
        this.cardParams = new DazaChecker(title, subtitle);
        this.slotParams = new DazaScorer(title, subtitle);
        this.expectedLength = 92;
    }

    public void setRunning(boolean isRunning) {
        if(isRunning){
            // Running flags are set before any thread starts, so each helper is already running on
            // its first pass. A true call starts only the threads that are not still alive.
            handHelper.setRunning(true);
            occrHelper.setOccluded(true, true);
            outHelper.setRunning(true);
            captureThread = startIfIdle(captureThread, new DdaCaptureLoop("截图"));
            handThread = startIfIdle(handThread, this.handHelper);
            occrThread = startIfIdle(occrThread, this.occrHelper);
            outThread = startIfIdle(outThread, this.outHelper);
        }else{
            // A false call only clears the helpers' running flags; no thread is interrupted or
            // joined, and the capture loop ends on its own once landscape is false.
            handHelper.setRunning(isRunning);
            occrHelper.setOccluded(isRunning, isRunning);
            outHelper.setRunning(isRunning);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so this service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /*
     *采集数据线程
     */
    class DdaCaptureLoop implements Runnable {

        /**
         * Selects the work done each pass; only the label 截图 captures frames.
         */
        private String label;

        DdaCaptureLoop(String t) {
            this.label = t;
        }


        @Override
        public void run() {

            // landscape is read before every pass, so an orientation change ends the loop after
            // the current pass.
            while (landscape) {
                // Taken before the sleep, so the elapsed time includes the 50 ms sleep as well as
                // the capture.
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if (label.equals("截图")) {
                        onScreenTouched();
                        Bitmap image = captureBitmap(frameHeight);
                        long endTime = System.currentTimeMillis();

                        // Because the sleep is counted, a frame is used only when the touch
                        // handling plus capture take more than about 10 ms. For example, a 5 ms
                        // capture gives 55 ms, and that frame is skipped.
                        if ((endTime - startTime) > 60 && image != null) {
                            if (frameWidth <= 0) {
                                // The frame that triggers setup is not processed; continue goes
                                // straight to the next pass.
                                checkSettings();

                                continue;
                            }

                            if (!handStarted) {
                                Bitmap hand = imageProcessor.cropByRatio(image, shotParams.spValues[0], shotParams.spValues[1], shotParams.spValues[2], shotParams.spValues[3]);
                                handTracker.recycleFirst(hand);
                            } else if (!bottomCardTaken) {
                                onBottomCardTaken("", 0);
                            } else {
                                // This reuses the spValues region of the first stage, but only
                                // while manualResetMode is 0 and hasOver50Cards is true.
                                if(manualResetMode == 0 && hasOver50Cards()){
                                    Bitmap race = imageProcessor.cropByRatio(image, shotParams.spValues[0], shotParams.spValues[1], shotParams.spValues[2], shotParams.spValues[3]);
                                    handTracker.recycleSecond(race);
                                }
                                Bitmap model = imageProcessor.cropByRatioInset(image, shotParams.refValues[0], shotParams.refValues[1], shotParams.refValues[2], shotParams.refValues[3]);
                                handTracker.recycleSixth(model);
                                // occrHelper is flushed only on passes where checkGuessEndDeckTwo
                                // reports true.
                                if(checkGuessEndDeckTwo()){
                                    occrHelper.flush();
                                }
                            }
                            // Runs after every processed frame, whichever stage branch was taken.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop keeps running while landscape stays
                    // true.
                    e.printStackTrace();
                }
            }

            DebugLog.logTest("线程=" + label + " over ");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        // Runs on every configuration change, not only on orientation flips, so setRunning(true)
        // can arrive while threads are already running.
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then helper flags are cleared; the capture loop stops only
        // once landscape is false.
        setRunning(false);
    }
}
