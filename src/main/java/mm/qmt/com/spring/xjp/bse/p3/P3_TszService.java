/*
 * A screen-capture service that, while the device is landscape, runs a capture loop and three
 * helper workers on separate threads. Each pass, the loop sleeps and grabs a frame. Until
 * frameWidth is positive, the loop hands control to checkSettings. checkSettings validates three
 * preset objects against MyApp.scale, then configures handHelper and occrHelper, or stops all
 * services and shows an error. Later frames are cropped and sent to handTracker according to
 * handStarted and bottomCardTaken. Orientation changes call setRunning, and the shared landscape
 * flag ends the capture loop.
 */
package mm.qmt.com.spring.xjp.bse.p3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.c.c.variant2.PresetDelta;
import bxt.dvptu.com.c.c.variant2.PresetEpsilon;
import bxt.dvptu.com.c.c.variant2.PresetZeta;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.screenocr.com.spring.ocr.recognizer.ShotRecognizer;
import mm.qmt.com.spring.xjp.round.worker.PlayerWorkerB;
import spring.capture.find.FindSpWorker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P3_TszService extends BaseShotService {

    /**
     * Presets built in initHelpers from the room title and subtitle; checkSettings reads their
     * shouldLaunch results and configuration values.
     */
    protected PresetDelta shotParams;
    protected PresetZeta cardParams;
    protected PresetEpsilon slotParams;
    protected ShotRecognizer occrHelper;
    protected FindSpWorker handHelper;
    protected PlayerWorkerB outHelper;
    /**
     * Thread handles kept so later true calls can hand the previous thread to startIfIdle.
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
            // stopFlag is 2 after every check passes and 1 after the first failure; only 1
            // triggers shutdown. stopTitle records the failing check, T1 to T3.
            String stopTitle = "";
            // Nested checks stop early. For example, if cardParams fails, slotParams is never
            // asked and T2 is reported.
            if (shotParams.shouldLaunch(MyApp.scale)) {
                if (cardParams.shouldLaunch(MyApp.scale)) {
                    if (slotParams.shouldLaunch(MyApp.scale)) {
                        stopFlag = 2;
                        // setRegion receives three cardParams values, the literal 130 and
                        // cardParams.maxBytes; outIntsD is passed index 1 before index 0.
                        handHelper.setRegion(cardParams.timeoutA, cardParams.timeoutB, cardParams.workerCount, 130, cardParams.maxBytes);
                        occrHelper.configure(shotParams.phase, shotParams.phaseB, slotParams.outIntsD[1], slotParams.outIntsD[0], extraInfo);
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
                // Shutdown happens before the error is shown; the detail text adds the room title
                // and subtitle.
                Navigation.showError(this, "记牌器启动异常",stopTitle + "—" + roomTitle + "," +roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Must run before setRunning or checkSettings, which use these fields; expectedLength is 162
     * here.
     */
    protected void initHelpers(String title, String subtitle){
        this.handHelper = new FindSpWorker("手牌", this, title,subtitle);
        this.outHelper = new PlayerWorkerB("出牌", this, title,subtitle);
        this.occrHelper = new ShotRecognizer("OCCR", this,this, title,subtitle);
        this.shotParams = new PresetDelta(title,subtitle);
        this.cardParams = new PresetZeta(title, subtitle);
        this.slotParams = new PresetEpsilon(title, subtitle);
        this.expectedLength = 162;
    }

    public void setRunning(boolean isRunning) {
        if(isRunning){
            //启动可用
            handHelper.setRunning(true);
            occrHelper.setRunning(true, true);
            outHelper.setRunning(true);
            captureThread = startIfIdle(captureThread, new TszCaptureLoop("截图"));
            handThread = startIfIdle(handThread, this.handHelper);
            occrThread = startIfIdle(occrThread, this.occrHelper);
            outThread = startIfIdle(outThread, this.outHelper);
        }else{
            //暂停可用
            handHelper.setRunning(isRunning);
            occrHelper.setRunning(isRunning, isRunning);
            outHelper.setRunning(isRunning);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so this service is only ever started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /*
     *采集数据线程
     */
    class TszCaptureLoop implements Runnable {

        /**
         * Only the label 截图 makes a pass capture; other labels just sleep until landscape turns
         * false.
         */
        private String label;

        TszCaptureLoop(String t) {
            this.label = t;
        }

        @Override
        public void run() {
            while (landscape) {
                // Read before the 50 ms sleep, so the elapsed time always includes it.
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if (label.equals("截图")) {
                        onScreenTouched();
                        Bitmap image = captureBitmap(frameHeight);
                        long endTime = System.currentTimeMillis();
                        // A frame is used only when touch handling plus capture exceed about 10
                        // ms. For example, an 8 ms capture gives 58 ms, which is not above 60, so
                        // the frame is skipped.
                        if ((endTime - startTime) > 60 && image != null) {
                            if (frameWidth <= 0) {
                                checkSettings();
                                // The setup frame itself is not processed.
                                continue;
                            }

                            if (!handStarted) {
                                Bitmap hand = imageProcessor.cropByRatio(image, shotParams.spValues[0], shotParams.spValues[1], shotParams.spValues[2], shotParams.spValues[3]);
                                handTracker.recycleFirst(hand);
                            } else if (!bottomCardTaken) {
                                onBottomCardTaken("", 0);
                            } else {
                                // Second crop of the spValues region, made only when
                                // manualResetMode is 0 and hasOver120Cards is true.
                                if(manualResetMode == 0 && hasOver120Cards()){
                                    Bitmap race = imageProcessor.cropByRatio(image, shotParams.spValues[0], shotParams.spValues[1], shotParams.spValues[2], shotParams.spValues[3]);
                                    handTracker.recycleSecond(race);
                                }
                                Bitmap model = imageProcessor.cropByRatioInset(image, shotParams.refValues[0], shotParams.refValues[1], shotParams.refValues[2], shotParams.refValues[3]);
                                handTracker.recycleSixth(model);
                                // occrHelper is reset only when checkGuessEndDeckThree reports
                                // true.
                                if(checkGuessEndDeckThree()){
                                    occrHelper.reset();
                                }
                            }

                            // Runs after every processed frame, whatever the stage.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed, and looping continues while landscape holds.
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
        // Called on every configuration change, so setRunning(true) can repeat while the device
        // stays landscape.
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Helper flags are cleared after the base teardown; the capture loop ends only once
        // landscape is false.
        setRunning(false);
    }
}
