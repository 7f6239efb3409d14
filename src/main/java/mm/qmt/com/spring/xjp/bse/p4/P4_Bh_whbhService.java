/*
 * Runs screen capture and card tracking for the whbh room layout, using the Whbh presets,
 * ModeShotMatchThread for play matching and OcclusionWorker for the overlay. In this room the hand
 * finder takes all five of its region values from the card preset. initTasks creates the workers
 * and presets, setRunning starts them on threads together with a CaptureLoop, and the loop crops
 * frames for handTracker while landscape is true. reportStartError runs from that loop when
 * frameWidth is unset, and it must follow initTasks because it reads the presets.
 */
package mm.qmt.com.spring.xjp.bse.p4;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import card.vision.com.config.preset.room.whbh.WhbhOcrPreset;
import card.vision.com.config.preset.room.whbh.WhbhCardPreset;
import card.vision.com.config.preset.room.whbh.WhbhRegionPreset;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.xjp.spfind2.SpFindThread;
import mm.qmt.com.spring.xjp.crop.match.ModeShotMatchThread;
import spring.capture.occlusion.OcclusionWorker;

public class P4_Bh_whbhService extends BaseShotService {

    /**
     * Gives the capture loop its spValues hand crop and refValues inset crop, and gives the
     * occlusion worker its phase values.
     */
    protected WhbhRegionPreset regionConfig;   // P4_Bh_whbh: 预设A配置
    protected WhbhCardPreset cardInfo;       // P4_Bh_whbh: 预设B配置
    protected WhbhOcrPreset ocrInfo;       // P4_Bh_whbh: 预设C配置
    protected SpFindThread handTask; // 找手牌线程
    protected ModeShotMatchThread playTask; // 出牌线程

    /**
     * The capture loop hides this worker's overlay whenever checkGuessEndDeckTwo returns true.
     */
    protected OcclusionWorker occrTask;

    /**
     * These handles are kept so that setRunning can pass each one back to startIfIdle on later
     * calls.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread playThread;

    /**
     * 游戏线程开始时失败报告
     */
    protected void reportStartError() {
        // Nothing happens until MyApp.scale is positive and frameWidth is unset, so a call before
        // the scale is known changes nothing and the loop retries.
        if(MyApp.scale > 0.0f) {
            if(frameWidth <= 0) {
                // frameWidth is assigned first, so a positive cardInfo.timeoutA makes later calls
                // skip this block even after a failed check.
                frameWidth = cardInfo.timeoutA;
                int ii = 0;
                String name = "";
                // The region, card and OCR presets are applied in that order, and the first false
                // result picks the T1, T2 or T3 tag.
                if(regionConfig.apply(MyApp.scale)) {
                    if(cardInfo.apply(MyApp.scale)) {
                        if(ocrInfo.apply(MyApp.scale)) {
                            ii = 2; // 正常启动
                            // queueSize and maxBytes come from the card preset here, so every hand
                            // finder value depends on the scale that was just applied.
                            handTask.setRegion(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount, cardInfo.queueSize,cardInfo.maxBytes);
                            // The OCR array is passed with index 1 before index 0.
                            occrTask.configure(regionConfig.phase,regionConfig.phaseB, ocrInfo.outIntsD[1], ocrInfo.outIntsD[0], extraInfo);
                        } else {
                            ii = 1;
                            name = "缺少相关信息T3";
                        }
                    } else {
                        ii = 1;
                        name = "缺少相关信息T2";
                    }
                } else {
                    ii = 1;
                    name = "缺少相关信息T1";
                }
                // A failed preset stops all capture services and shows the tag together with the
                // room title and subtitle.
                if(ii == 1) { // 异常启动
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this, "记牌器启动异常", name + "—" + roomTitle + "," + roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * 初始化各个线程
     */
    protected void initTasks(String cls, String gam) {
        // The workers and the presets are built from the same cls and gam pair.
        handTask = new SpFindThread("手牌", this, cls, gam);
        playTask = new ModeShotMatchThread("出牌", this, cls, gam);
        occrTask = new OcclusionWorker("OCCR", this, this, cls, gam);

        regionConfig = new WhbhRegionPreset(cls, gam);
        cardInfo = new WhbhCardPreset(cls, gam);
        ocrInfo = new WhbhOcrPreset(cls, gam);

        // This room's value for the inherited expectedLength field.
        expectedLength = 166;
    }

    /**
     * Running flags are set before the threads start, so each worker begins with its flag on.
     * Stopping only clears the flags and keeps the thread fields.
     */
    public void setRunning(boolean running) {
        if(running) {
            handTask.setRunning(true);
            occrTask.setTunnelState(true, true);
            playTask.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handTask);
            occrThread = startIfIdle(occrThread, occrTask);
            playThread = startIfIdle(playThread, playTask);
        } else {
            handTask.setRunning(running);
            occrTask.setTunnelState(running, running);
            playTask.setRunning(running);
        }
    }

    /**
     * Binding always throws UnsupportedOperationException, so the service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String time = "bbbbb";
        // Landscape keeps the capture loop running. Any other orientation clears the flag, which
        // ends the loop after its current pass and pauses the workers through setRunning(false).
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            time = "aaa";
            landscape = true;
        } else {
            landscape = false;
        }
        DebugLog.logTest(time);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    /**
     * 截图循环类
     */
    class CaptureLoop implements Runnable {
        private String taskName;
        CaptureLoop(String name) {
            taskName = name;
        }

        public void run() {
            long begin;
            Bitmap frame;
            while (landscape) {
                // begin is read before the sleep, so the elapsed time below includes the 50 ms
                // sleep.
                begin = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if(taskName.equals("截图")) {
                        onScreenTouched();
                        frame = captureBitmap(frameHeight);
                        // Only passes longer than 60 ms keep their frame. For example, 50 ms of
                        // sleep plus a 9 ms capture gives 59 and the frame is dropped, while 50
                        // plus 14 gives 64 and it is processed.
                        if(System.currentTimeMillis()-begin > 60) {
                            if(frame != null) {
                                if(frameWidth > 0) {
                                    // Before the hand has started, frames are cropped to the
                                    // spValues area and passed to recycleFirst.
                                    if(!handStarted) {
                                        frame = imageProcessor.cropByRatio(frame, regionConfig.spValues[0], regionConfig.spValues[1],
                                                regionConfig.spValues[2], regionConfig.spValues[3]);
                                        handTracker.recycleFirst(frame);
                                    } else {
                                        if(!bottomCardTaken) {
                                            // Until the bottom cards are taken, a frame only calls
                                            // onBottomCardTaken and makes no crop.
                                            onBottomCardTaken("",0);
                                        } else {
                                            // This crop reads the full frame, so it must come
                                            // before frame is replaced by the inset crop below.
                                            if(manualResetMode == 0 && hasOver100Cards()) {
                                                Bitmap bottomFrame = imageProcessor.cropByRatio(frame, regionConfig.spValues[0], regionConfig.spValues[1],
                                                        regionConfig.spValues[2], regionConfig.spValues[3]);
                                                handTracker.recycleSecond(bottomFrame);
                                            }
                                            frame = imageProcessor.cropByRatioInset(frame, regionConfig.refValues[0], regionConfig.refValues[1],
                                                    regionConfig.refValues[2], regionConfig.refValues[3]);
                                            handTracker.recycleSixth(frame);

                                            if(checkGuessEndDeckTwo()) {
                                                occrTask.hideOverlay();
                                            }
                                        }
                                    }
                                } else {
                                    // 参数尚未设置：先初始化，本帧不再处理
                                    reportStartError();
                                    // This frame skips checkCardOverflow, and the next pass uses
                                    // the frameWidth that reportStartError has just set.
                                    continue;
                                }
                                // Runs for every handled frame once frameWidth is set, whichever
                                // branch ran above.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) { e.printStackTrace(); }
            }
            // Interrupts are only printed, so the loop ends only when landscape becomes false and
            // then logs its task name.
            DebugLog.logTest("线程=" + taskName + " over ");
        }

    } //end【抓取屏幕类】

}
