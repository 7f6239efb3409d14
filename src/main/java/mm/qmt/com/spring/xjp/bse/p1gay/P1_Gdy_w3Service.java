package mm.qmt.com.spring.xjp.bse.p1gay;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.scene.two.SceneTwoA;
import app.scene.two.SceneTwoB;
import app.scene.two.SceneTwoC;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.bc.P1_GdyService;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.xjp.fpfind.FpFinder;
import mm.qmt.com.spring.xjp.occr.OccrReader;
import mm.qmt.com.spring.xjp.recognize3.MultiRegionWorker;
import mm.qmt.com.spring.xjp.special.SpecialCardFinder;

/**
 * Capture service whose play regions go through MultiRegionWorker, with layout from the SceneTwo
 * classes.
 */
public class P1_Gdy_w3Service extends P1_GdyService {

    protected MultiRegionWorker playWorker;
    protected FpFinder dealWorker;
    protected OccrReader ocr;
    protected SpecialCardFinder handWorker;


    protected SceneTwoA region;
    protected SceneTwoB seat;
    protected SceneTwoC hand;


    /**
     * Loading runs only while screenScale is positive and frameWidth is not yet positive.
     * frameWidth takes hand.timeoutA before hand.load, so a positive value there makes later calls
     * skip loading.
     */
    protected void checkStartup() {

        // Load the layout parameters once; on failure stop and report which part is missing
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = hand.timeoutA;
            boolean unexpectedError = false;
            String errorType = "";
            // Loads go region, hand, seat. The first failure picks tag T1, T2 or T3 and the later
            // loads are not tried. Workers are set up only when all three succeed.
            if (region.load(MyApp.scale)) {
                if (hand.load(MyApp.scale)) {
                    if (seat.load(MyApp.scale)) {
                        handWorker.setScale(hand.timeoutA, hand.timeoutB, hand.workerCount);
                        dealWorker.configure(hand.timeoutA, hand.timeoutB, hand.workerCount);
                        ocr.setup(region.phase, region.phaseB, seat.outIntsD[1], seat.outIntsD[0], extraInfo);
                    } else {
                        errorType = "缺少相关信息T3";
                        unexpectedError = true;
                    }
                } else {
                    errorType = "缺少相关信息T2";
                    unexpectedError = true;
                }
            } else {
                errorType = "缺少相关信息T1";
                unexpectedError = true;
            }
            if (unexpectedError == true) {
                ShotServiceStopper.stopAllServices(P1_Gdy_w3Service.this);
                Navigation.showError(P1_Gdy_w3Service.this, "记牌器启动异常", errorType + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Flags are set before the threads start so each worker loop sees itself running. Every true
     * call starts five new threads; false only clears flags.
     */
    public void setRunning(boolean value) {
        if (value == true) {
            handWorker.setRunning(true);
            ocr.setTunnelState(true, true);
            playWorker.setRunning(true);
            dealWorker.setRunning(true);

            new Thread(new CaptureTask("截图")).start();

            new Thread(handWorker).start();
            new Thread(ocr).start();
            new Thread(playWorker).start();
            new Thread(dealWorker).start();

        } else {
            handWorker.setRunning(value);
            ocr.setTunnelState(value, value);
            playWorker.setRunning(value);
            dealWorker.setRunning(value);
        }
    }

    /**
     * Must run before checkStartup or setRunning, which use these fields.
     */
    protected void initWorkers(String appname, String version) {

        dealWorker = new FpFinder("发牌", this, appname, version);
        handWorker = new SpecialCardFinder("手牌", this, appname, version);
        playWorker = new MultiRegionWorker("出牌", this, appname, version);

        ocr = new OccrReader("OCCR", this, this, appname, version);

        region = new SceneTwoA(appname, version);
        hand = new SceneTwoC(appname, version);
        seat = new SceneTwoB(appname, version);
        expectedLength = 54;
    }

//-------------------------------------------------生命周期--------------------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before super, which already writes the new landscape value.
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);
        String test;
        // landscape is written before setRunning, so a new capture loop enters its while, and
        // portrait ends the running loop after its pass.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            test = "aaa";
        } else {
            landscape = false;
            test = "bbbbb";
        }
        DebugLog.logTest(test);
        if (landscape != wasLandscape) {
            setRunning(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

//-----------------------------------------------------线程类------------------------------------------------------------

    /**
     * 截取屏幕，并裁剪
     */
    class CaptureTask implements Runnable {

        private String tag;

        CaptureTask(String tag) {
            this.tag = tag;
        }

        @Override
        public void run() {

            // Ends only when landscape turns false. An interrupt is caught below, printed, and the
            // loop goes on.
            while (landscape) {

                long startTime = System.currentTimeMillis();

                try {
                    Thread.sleep(35);

                    // Any other tag only sleeps each pass.
                    if (tag.equals("截图")) {
                        onScreenTouched();

                        Bitmap src = captureBitmap(frameHeight);

                        // With the 35 ms sleep first, a frame counts only if capture adds over 10
                        // ms more. A frame back after 8 ms totals about 43 ms and is dropped.
                        if (System.currentTimeMillis() - startTime > 45 && src != null) {

                            // Until layout loads, each frame goes to checkStartup instead. If
                            // screenScale is not positive, nothing loads and frames keep being
                            // skipped.
                            if (frameWidth <= 0) {
                                checkStartup();
                                continue;
                            }

                            if (handStarted == false) {
                                reportImageStatus();
                                Bitmap processed = imageProcessor.cropByRatio(src, region.spValues[0], region.spValues[1], region.spValues[2], region.spValues[3]);
                                handTracker.recycleFirst(processed);
                            } else if (bottomCardTaken == false) {
                                onBottomCardTaken("", 0);
                            } else {
                                Bitmap processed = imageProcessor.cropByRatio(src, region.spValues[0], region.spValues[1], region.spValues[2], region.spValues[3]);
                                handTracker.recycleFifth(processed);

                                Bitmap actHands = imageProcessor.cropByRatioInset(src, region.refValues[0], region.refValues[1], region.refValues[2], region.refValues[3]);
                                handTracker.recycleSixth(actHands);
                                // Checked every frame, so stopSender may run repeatedly while the
                                // match holds.
                                if (isExpectedHandMatch()) {
                                    ocr.stopSender();
                                }
                            }
                            checkCardOverflow();
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + tag + " over ");
        }
    }
}
