/*
 * A screen-capture service that, while landscape, runs a capture loop plus three helper workers on
 * separate threads. The loop waits captureDelay ms and grabs a frame. Until frameWidth becomes
 * positive, it calls checkSettings, which validates three preset objects against MyApp.scale.
 * checkSettings then configures handHelper and occrHelper, or stops all services and shows an
 * error. Later frames are cropped and passed to handTracker by stage, from handStarted and
 * bottomCardTaken. onConfigurationChanged drives setRunning through the shared landscape flag and
 * skips repeat starts while the device stays landscape.
 */
package mm.qmt.com.spring.xjp.bse.p3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.c.c.variant1.PresetAlpha;
import bxt.dvptu.com.c.c.variant1.PresetBeta;
import bxt.dvptu.com.c.c.variant1.PresetGamma;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.round.worker.PlayerWorkerA;
import spring.capture.find.FindSpWorker;
import mm.screenocr.com.spring.ocr.recognizer.ShotRecognizerLite;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P3_DspService extends BaseShotService {

    protected PresetAlpha shotParams;
    protected PresetGamma cardParams;
    protected PresetBeta slotParams;
    protected ShotRecognizerLite occrHelper;
    protected FindSpWorker handHelper;
    protected PlayerWorkerA outHelper;
    /**
     * Per-pass sleep in ms; the capture loop also derives its minimum elapsed time from it,
     * reading it once when the loop starts.
     */
    protected int captureDelay = 50;

    protected void checkSettings() {
        // Any exception is printed and swallowed. Whether the loop calls again depends only on
        // frameWidth, which is assigned before the checks.
        try {
            if (MyApp.scale > 0 && frameWidth <= 0) {
                // This is set before the checks run. Once timeoutA is positive, this block is
                // skipped on later calls, whether or not the checks pass.
                frameWidth = cardParams.timeoutA;
                //检查规则是否正常
                int stopFlag = 0;
                // stopFlag ends as 2 when every check passes and 1 on the first failure; stopTitle
                // records which check, T1 to T3, failed.
                String stopTitle = "";
                // Checks are nested, so a failure stops the chain. For example, a failing
                // shotParams skips the other two and reports T1.
                if (shotParams.shouldLaunch(MyApp.scale)) {
                    if (cardParams.shouldLaunch(MyApp.scale)) {
                        if (slotParams.shouldLaunch(MyApp.scale)) {
                            stopFlag = 2;
                            // setRegion receives three cardParams values, the literal 130 and
                            // cardParams.maxBytes; the OCR configuration takes outIntsD index 1
                            // before index 0.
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
                    // The failure is logged before shutdown, so it is recorded even though the
                    // services stop.
                    Log.e("打三片", "异常关闭="+stopFlag+","+stopTitle);
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this, "记牌器启动异常",stopTitle + "—" + roomTitle + "," +roomSubtitle);
                }
            }
            Log.e("打三片", "线程初始——设置参数="+frameWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setRunning or checkSettings, which use these fields; expectedLength is 162
     * here.
     */
    protected void initHelpers(String title, String subtitle){
        this.handHelper = new FindSpWorker("手牌", this, title,subtitle);
        this.outHelper = new PlayerWorkerA("出牌", this, title,subtitle);
        this.occrHelper = new ShotRecognizerLite("OCCR", this,this, title,subtitle);
        this.shotParams = new PresetAlpha(title,subtitle);
        this.cardParams = new PresetGamma(title, subtitle);
        this.slotParams = new PresetBeta(title, subtitle);
        this.expectedLength = 162;
    }

    /**
     * Each true call creates and starts four new threads without looking at earlier ones.
     * onConfigurationChanged is the only caller shown that limits repeat true calls.
     */
    public void setRunning(boolean isRunning) {
        if(isRunning){
            //启动可用
            handHelper.setRunning(true);
            occrHelper.setRunning(true, true);
            outHelper.setRunning(true);
            Thread c = new Thread(new DspCaptureLoop("截图"));
            c.start();
            Thread b = new Thread(this.handHelper);
            b.start();
            Thread e = new Thread(this.occrHelper);
            e.start();
            Thread f = new Thread(this.outHelper);
            f.start();
        }else{
            //暂停可用
            handHelper.setRunning(isRunning);
            occrHelper.setRunning(isRunning, isRunning);
            outHelper.setRunning(isRunning);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so this service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /*
     *采集数据线程
     */
    class DspCaptureLoop implements Runnable {

        private String label;

        DspCaptureLoop(String t) {
            this.label = t;
        }

        @Override
        public void run() {
            // With the default captureDelay of 50, ratio is 60. A frame counts only when touch
            // handling plus capture take more than about 10 ms beyond the sleep, e.g. 50 + 15 = 65
            // passes.
            int ratio = captureDelay + 10;
            // Checked before each pass, so clearing landscape ends the loop after its current
            // pass.
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(captureDelay);
                    if (label.equals("截图")) {
                        onScreenTouched();
                        Bitmap image = captureBitmap(frameHeight);
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > ratio && image != null) {
                            if (frameWidth <= 0) {
                                checkSettings();
                                // The frame that triggered setup is dropped and capture resumes
                                // next pass.
                                continue;
                            }

                            if (!handStarted) {
                                Bitmap hand = imageProcessor.cropByRatio(image, shotParams.spValues[0], shotParams.spValues[1], shotParams.spValues[2], shotParams.spValues[3]);
                                handTracker.recycleFirst(hand);
                            } else if (!bottomCardTaken) {
                                onBottomCardTaken("", 0);
                            } else {
                                // Second crop of the spValues region, taken only when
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
                            // Runs after every processed frame in any stage.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop continues while landscape holds.
                    e.printStackTrace();
                }
            }

            DebugLog.logTest("线程=" + label + " over ");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        // Saved before the update so that a landscape-to-landscape change can be recognised.
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(configuration);

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        // setRunning is skipped only when the device was and still is landscape. Landscape to
        // portrait calls setRunning(false), portrait to landscape calls setRunning(true), and
        // portrait to portrait calls setRunning(false) again.
        if (!(landscape && wasLandscape)) {
            setRunning(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the base teardown; it clears helper flags but does not stop threads
        // directly.
        setRunning(false);
    }
}
