package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.rules.primary.AltRule;
import com.rules.primary.LogRule;
import com.rules.primary.Rule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.capture.worker.ShotRecognizeWorker;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderB;
import mm.qmt.com.spring.xjp.cardshot2.ShapeRecogThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * Capture service for one game layout. A capture loop feeds cropped frames to handTracker, while
 * handCardTask, outCardTask and ocrTask run on their own threads.
 */
public class P2_Tsdg28w8Service extends BaseShotService {

    protected Rule regionConfig;
    protected LogRule cardConfig;
    protected AltRule buttonConfig;
    protected ShotRecognizeWorker ocrTask;
    protected HandFinderB handCardTask;
    protected ShapeRecogThread outCardTask;//出牌


    /**
     * One-shot setup that runs only while MyApp.scale is positive and frameWidth is unset.
     * frameWidth takes cardConfig.timeoutA before any check, so if that value is positive the
     * capture loop stops calling this, even after a failure.
     */
    protected void verifyConfig() {
        if (MyApp.scale > 0.0f) {
            if (frameWidth <= 0) {
                int c = 0;
                String msg = "";
                frameWidth = cardConfig.timeoutA;
                // regionConfig is checked with threshA, then cardConfig and buttonConfig with threshB,
                // stopping at the first failure, which the T1, T2 or T3 tag names. handCardTask and
                // ocrTask are set up only when all three pass.
                if (regionConfig.apply(MyApp.scale)) {
                    if (cardConfig.apply(MyApp.scale)) {
                        if (buttonConfig.apply(MyApp.scale)) {
                            c = 2;
                            handCardTask.configure(cardConfig.timeoutA, cardConfig.timeoutB, cardConfig.workerCount);
                            ocrTask.setup(regionConfig.phase, regionConfig.phaseB, buttonConfig.outIntsD[1], buttonConfig.outIntsD[0], extraInfo);

                        } else {
                            msg = "缺少相关信息T3";
                            c = 1;
                        }

                    } else {
                        msg = "缺少相关信息T2";
                        c = 1;
                    }
                } else {
                    msg = "缺少相关信息T1";
                    c = 1;
                }

                // c stays 0 when setup is skipped, becomes 2 on success and 1 on failure. Only a
                // failure stops every shot service and shows the error with the room title and
                // subtitle.
                if (c == 1) {
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this, "记牌器启动异常", msg + "—" + roomTitle + "," + roomSubtitle);
                }

            }


        }

        DebugLog.logTest("线程初始——设置参数");

    }

    protected void init(String title, String subtitle) {

        handCardTask = new HandFinderB("手牌", this, title, subtitle);
        outCardTask = new ShapeRecogThread("出牌", this, title, subtitle);

        ocrTask = new ShotRecognizeWorker("OCCR", this, this, title, subtitle);
        regionConfig = new Rule(title, subtitle);
        cardConfig = new LogRule(title, subtitle);
        buttonConfig = new AltRule(title, subtitle);

        expectedLength = 108;
    }


    /**
     * On true, the flags are set before the threads start, so their loops begin in the running
     * state. Every true call starts a fresh set of four threads. On false, only the flags are
     * cleared.
     */
    public void setRunning(boolean r) {
        if (r) {
            handCardTask.setRunning(true);
            ocrTask.setOccluded(true, true);
            outCardTask.setRunning(true);

            new Thread(new CaptureLoop("截图")).start();
            new Thread(handCardTask).start();
            new Thread(ocrTask).start();
            new Thread(outCardTask).start();

        } else {
            handCardTask.setRunning(r);
            ocrTask.setOccluded(r, r);
            outCardTask.setRunning(r);

        }

    }

    class CaptureLoop implements Runnable {
        private String command;

        CaptureLoop(String c) {
            command = c;
        }

        @Override
        public void run() {

            // Runs until the orientation leaves landscape.
            while (landscape) {

                long start = System.currentTimeMillis();

                try {
                    Thread.sleep(50);

                    Bitmap target;
                    if (command.equals("截图")) {

                        onScreenTouched();

                        target = captureBitmap(frameHeight);
                        // start is read before the 50 ms sleep, so a frame is used only when touch
                        // handling plus capture take over 10 ms. For example, 50 + 8 = 58 is
                        // dropped and 50 + 15 = 65 is kept.
                        boolean actual = System.currentTimeMillis() - start > 60;
                        if (actual && target != null) {
                            if (frameWidth <= 0)
                                verifyConfig();
                            else {
                                Bitmap temp;
                                // Before the hand starts, full-region frames go to recycleFirst.
                                // Once it starts, frames only trigger onBottomCardTaken until the
                                // bottom cards are taken.
                                if (handStarted) {
                                    if (bottomCardTaken) {

                                        // The extra full-region frame is sent only in mode 0 and
                                        // once hasOver50Cards holds. The alt-region report below
                                        // runs on every such frame.
                                        if (manualResetMode == 0 && hasOver50Cards()) {
                                            temp = imageProcessor.cropByRatio(target, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                            handTracker.recycleSecond(temp);
                                        }


                                        temp = imageProcessor.cropByRatioInset(target, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                        handTracker.recycleSixth(temp);

                                        if (checkGuessEndDeckTwo()) {
                                            ocrTask.release();
                                        }


                                    } else
                                        onBottomCardTaken("", 0);

                                } else {

                                    temp = imageProcessor.cropByRatio(target, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleFirst(temp);

                                }
                                // Runs after every processed frame, whichever branch was taken.
                                checkCardOverflow();
                            }
                        }
                    }


                } catch (InterruptedException e) {
                    // An interrupt skips only the rest of this pass, and the loop goes on while
                    // landscape holds.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + command + " over ");

        }
    }


    /**
     * Binding always throws, so this service can be started but not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before super, which already writes the new landscape value.
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);

        // Any other orientation, undefined included, clears
        // the flag and stops the loop and workers.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");

        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");

        }
        // Skipped when landscape holds across the change, so only a return to landscape starts a
        // new capture loop and a new set of worker threads.
        if (!(wasLandscape && landscape)) {
            setRunning(landscape);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }


}
