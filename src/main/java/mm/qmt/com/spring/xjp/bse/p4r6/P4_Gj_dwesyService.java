/*
 * Runs a screen-capture service that, while the device is in landscape, starts a screenshot loop
 * plus three worker tasks for hand-card finding, occlusion and card play. init must run first,
 * because it builds the tasks and the three tier profiles from one device and tag. The first
 * usable frame calls checkAndReport. That applies each profile with MyApp.scale and then
 * configures the tasks, or stops all shot services and shows an error. Later frames are cropped
 * using regionConfig ratios and handed to handTracker, with handStarted and bottomCardTaken
 * choosing the step.
 */
package mm.qmt.com.spring.xjp.bse.p4r6;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.config.tier.TierProfileA;
import app.config.tier.TierProfileB;
import app.config.tier.TierProfileC;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.xjp.cardplay.CardPlayThread;
import mm.qmt.com.spring.xjp.spfind2.SpFindThread;
import mm.qmt.com.spring.xjp.occlusion2.OcclusionThread;

public class P4_Gj_dwesyService extends BaseShotService {

    /**
     * Supplies the crop ratios spValues (hand area) and refValues, plus phase and phaseB for the
     * occlusion task; these are read only after checkAndReport has applied the scale.
     */
    protected TierProfileA regionConfig;

    /**
     * timeoutA becomes frameWidth; together with timeoutB, workerCount and maxBytes it sets up the
     * hand-card task's region.
     */
    protected TierProfileC screenParams;
    /**
     * Only the first two entries of outIntsD are read, and they go to the occlusion task in
     * reverse order.
     */
    protected TierProfileB cardParams;

    /**
     * The three tasks are Runnables created in init; setRunning runs each on its own Thread.
     */
    protected OcclusionThread occrTask;
    protected SpFindThread handCardTask;
    protected CardPlayThread playCardTask;

    /**
     * Handles are kept between setRunning calls so startIfIdle can tell whether an earlier thread
     * for the same job is still there.
     */
    private Thread shotThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread playThread;


    /**
     * Passing true starts the four threads, skipping any still alive from an earlier call. Passing false only clears the task
     * flags; the screenshot loop ends by itself once landscape is false.
     */
    public void setRunning(boolean state) {
        if (state) {
            // The flags are raised before any thread starts, so a newly started task sees itself
            // as running from its first step.
            handCardTask.setRunning(true);
            occrTask.setTunnelOcclusion(true, true);
            playCardTask.setRunning(true);

            shotThread = startIfIdle(shotThread, new P4_Gj_dwesyService.ScreenshotLoop("截图"));
            handThread = startIfIdle(handThread, handCardTask);
            occrThread = startIfIdle(occrThread, occrTask);
            playThread = startIfIdle(playThread, playCardTask);
        } else {
            // The thread handles are left as they are and nothing is interrupted; each task stops
            // according to its own flag.
            handCardTask.setRunning(state);
            occrTask.setTunnelOcclusion(state, state);
            playCardTask.setRunning(state);
        }
    }

    /**
     * Does nothing until MyApp.scale is positive. Once frameWidth is positive, the guard
     * skips everything but the log line.
     */
    protected void checkAndReport() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            int flag = 0;
            String errMsg = "";
            // frameWidth is set before any profile is applied, using timeoutA as it stands before
            // screenParams.apply runs. If that value is positive, later calls skip this block
            // whether or not the applies below succeed.
            frameWidth = screenParams.timeoutA;

            // The chain stops at the first profile whose apply returns false, and the later
            // profiles are left unapplied; T1, T2 or T3 in the message tells which one failed.
            if (!regionConfig.apply(MyApp.scale)) {
                flag = 1;
                errMsg = "缺少相关信息T1";
            } else if (!screenParams.apply(MyApp.scale)) {
                flag = 1;
                errMsg = "缺少相关信息T2";
            } else if (!cardParams.apply(MyApp.scale)) {
                flag = 1;
                errMsg = "缺少相关信息T3";
            }

            if (flag == 1) {
                ShotServiceStopper.stopAllServices(this);
                // The error text is the message, a dash, then room title and subtitle joined by a
                // comma, for example the T2 message followed by "—Title,Sub".
                Navigation.showError(this, "记牌器启动异常", errMsg + "—" + roomTitle + "," + roomSubtitle);
            } else {
                handCardTask.setRegion(
                        screenParams.timeoutA,
                        screenParams.timeoutB,
                        screenParams.workerCount,
                        130,
                        screenParams.maxBytes
                );

                // outIntsD must hold at least two entries; index 1 is passed before index 0.
                occrTask.configure(
                        regionConfig.phase,
                        regionConfig.phaseB,
                        cardParams.outIntsD[1],
                        cardParams.outIntsD[0],
                        extraInfo
                );
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }


    /**
     * Every task and profile is built from the same device and tag; the occlusion task receives
     * this service twice, and expectedLength is fixed at 216.
     */
    protected void init(String device, String tag) {

        handCardTask = new SpFindThread("手牌", this, device, tag);
        playCardTask = new CardPlayThread("出牌", this, device, tag);

        occrTask = new OcclusionThread("OCCR", this, this, device, tag);

        regionConfig = new TierProfileA(device, tag);
        screenParams = new TierProfileC(device, tag);
        cardParams = new TierProfileB(device, tag);
        expectedLength = 216;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; any bind request throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String msg = "bbbbb";
        // landscape is written before setRunning because the screenshot loop's while condition
        // reads it. Turning to portrait ends the loop after its current pass, and turning back can
        // start a new one.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            msg = "aaa";
        } else {
            landscape = false;
        }

        DebugLog.logTest(msg);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the task flags are cleared here; landscape is not changed.
        setRunning(false);
    }

    /**
     * An inner class, so it reads the service's landscape flag, frame fields, profiles and
     * handTracker directly.
     */
    class ScreenshotLoop implements Runnable {

        private String tag;

        ScreenshotLoop(String tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
            Bitmap tmpBitmap;
            long offset;
            long before;
            while (landscape) {
                before = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    // Only the tag that setRunning passes does any work; any other tag just sleeps
                    // until landscape turns false.
                    if (tag.equals("截图")) {
                        onScreenTouched();
                        tmpBitmap = captureBitmap(frameHeight);
                        // offset includes the 50 ms sleep, so a frame is used only when sleep plus
                        // capture exceed 60 ms. For example, 50 + 8 = 58 skips the frame, while 50
                        // + 15 = 65 processes it.
                        offset = System.currentTimeMillis() - before;
                        if (offset > 60 && tmpBitmap != null) {
                            if (frameWidth <= 0) {
                                // parameters not set yet: set them up and wait for the next frame
                                checkAndReport();
                                // continue also skips checkCardOverflow for this frame.
                                continue;
                            } else if (!handStarted) {
                                tmpBitmap = imageProcessor.cropByRatio(tmpBitmap,  //裁切手牌并存储
                                        regionConfig.spValues[0],  //手牌区域
                                        regionConfig.spValues[1],
                                        regionConfig.spValues[2],
                                        regionConfig.spValues[3]
                                );
                                handTracker.recycleFirst(tmpBitmap);
                            } else if (!bottomCardTaken) {
                                // Until the bottom card is taken, frames only trigger this call
                                // with an empty string and 0; the captured image is not used.
                                onBottomCardTaken("", 0);
                            } else {
                                if (manualResetMode == 0 && hasOver100Cards()) {
                                    // A separate variable is used because tmpBitmap must stay the
                                    // full frame for the played-card crop below.
                                    Bitmap handBitmap = imageProcessor.cropByRatio(tmpBitmap,  //裁切手牌并存储
                                            regionConfig.spValues[0],  //手牌区域
                                            regionConfig.spValues[1],
                                            regionConfig.spValues[2],
                                            regionConfig.spValues[3]
                                    );
                                    handTracker.recycleSecond(handBitmap);
                                }

                                tmpBitmap = imageProcessor.cropByRatioInset(tmpBitmap,  //裁切已出记牌存储
                                        regionConfig.refValues[0],
                                        regionConfig.refValues[1],
                                        regionConfig.refValues[2],
                                        regionConfig.refValues[3]
                                );

                                handTracker.recycleSixth(tmpBitmap);

                                // When this check reports the end, the occlusion task is stopped
                                // while the loop keeps running.
                                if (checkGuessEndDeckTwo()) {
                                    occrTask.stop();
                                }
                            }
                            // Runs for every frame that passed the timing check, except the setup
                            // frame that continued above.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop; only landscape turning false does.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + tag + " over ");
        }
    }


}
