/*
 * Runs a landscape-only screen-capture loop for a card-recording service and hands each frame to
 * the hand-scan, played-card and encoder workers, each on its own thread. initModules must run
 * first, because it builds the workers and the three layout objects that checkStartup and the
 * capture loop read. Orientation changes call setCapturing, which starts the threads or clears
 * their flags. The capture loop sets up the layout on a later frame, through checkStartup, while
 * frameWidth is not yet positive. A failed layout match stops all services and shows an error
 * naming the step that failed.
 */
package mm.qmt.com.spring.yojp.bse2.p3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.layout.four.variant.VariantFourMatcher;
import app.layout.four.variant.VariantFourSizer;
import app.layout.four.variant.VariantFourTuner;

import com.spring.app.MyApp;
import com.spring.facework.TokenWorkerFive;
import mm.qmt.com.spring.cardscan.hand.HandScanThread;
import mm.qmt.com.spring.outcard.OutCardThread;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.helper.HelperBinder;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class Y3_Dsp_r4_Service extends BaseShotService {

    /**
     * Matched against the screen width; its phase values go to the encoder, and its four refValues
     * are the ratios used to crop frames once the bottom card is taken.
     */
    protected VariantFourMatcher screenConfig;

    /**
     * Matched against the screen height; timeoutA becomes frameWidth and, with timeoutB and
     * workerCount, sets the hand-scan region.
     */
    protected VariantFourTuner cropConfig;

    /**
     * Applied from the screen height; elements 1 and 0 of outIntsD are passed to the encoder
     * layout in that order.
     */
    protected VariantFourSizer bufferConfig;

    protected HandScanThread handTask;

    protected OutCardThread playTask;

    protected TokenWorkerFive encoder;
    private Thread captureThread;
    private Thread handThread;
    private Thread encoderThread;
    private Thread playThread;

    /**
     * Sleep per capture pass in milliseconds; a frame is processed only when a pass runs longer
     * than this plus 10, which is 70 ms at the default.
     */
    protected int frameIntervalMs=60;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Landscape starts capture and all workers. Any other orientation only clears the workers'
     * running flags; the capture loop stops on its next landscape check.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only labels the orientation for the log line.
        String or = "";
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            or = "横";
            landscape = true;
        } else {
             or = "竖";
            landscape = false;
        }
        Log.e("屏幕旋转2",or);
        setCapturing(landscape);
    }

    protected void checkStartup() {
        // Runs only while MyApp.scale is positive and frameWidth is not set; frameWidth is
        // assigned before any match, so a failed match is not retried on the next frame.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = cropConfig.timeoutA;
            // 1 marks a failed match; 2 means all three applied.
            int flag = 2;
            String show = "";
            // Checks run in order and stop at the first failure, so the message names one step: Y1
            // width, Y2 crop height, Y3 buffer height.
            if (!screenConfig.matchAndApply(MyApp.screenWidth)) {
                flag = 1;
                show = "缺少相关信息Y1";
            }else if(!cropConfig.applyIfMatch(MyApp.screenHeight)) {
                flag = 1;
                show="缺少相关信息Y2";
            }else if(!bufferConfig.apply(MyApp.screenHeight)) {
                flag = 1;
                show = "缺少相关信息Y3";
            } else {
                // The region and layout reach the workers only when all three matches succeed.
                handTask.setRegion(cropConfig.timeoutA, cropConfig.timeoutB, cropConfig.workerCount);
                encoder.setLayout(screenConfig.phase, screenConfig.phaseB, bufferConfig.outIntsD[1], bufferConfig.outIntsD[0], extraInfo);
            }
            if (flag == 1) {
                // On failure every shot service is stopped before the error is shown with the room
                // title and subtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",show + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void bindHelper() {
        try {
            // Binding errors are printed and ignored, so the service carries on without the
            // helper.
            HelperBinder.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initModules(String title,String subtitle){
        handTask = new HandScanThread("手牌",this,title,subtitle);
        playTask=new OutCardThread("出牌",this,title,subtitle);
        encoder=new TokenWorkerFive("OCCR",this,this,title,subtitle,extraInfo);

        screenConfig=new VariantFourMatcher(title,subtitle);
        cropConfig =new VariantFourTuner(title,subtitle);
        bufferConfig=new VariantFourSizer(title,subtitle);
        // The expected length is 162 for this variant.
        expectedLength=162;
    }

    /**
     * A call with true starts a thread only for each worker that is not already alive, so a second
     * call while still landscape starts no second capture loop or worker run.
     */
    public void setCapturing(boolean isScreenChange) {
        // The running flags are set before the threads start, so a newly started worker sees its
        // flag already true.
        if (isScreenChange) {
            handTask.setRunning(true);
            encoder.setActive(true, true);
            playTask.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureTask("截图"));
            handThread = startIfIdle(handThread, handTask);
            encoderThread = startIfIdle(encoderThread, encoder);
            playThread = startIfIdle(playThread, playTask);
        } else {
            // With false only the flags are cleared; no thread is joined or interrupted here.
            handTask.setRunning(isScreenChange);
            encoder.setActive(isScreenChange, isScreenChange);
            playTask.setRunning(isScreenChange);
        }
    }

    class CaptureTask implements Runnable {
        private String taskName;
        CaptureTask(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public void run() {
            // With the default interval, 60 + 10 = 70 ms.
            int over = frameIntervalMs + 10;
            // landscape is read again on every pass, so a portrait change ends the loop after the
            // current pass.
            while (landscape) {
                Bitmap bitmap;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    Thread.sleep(frameIntervalMs);
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        bitmap = captureBitmap(frameHeight);
                        // Only a pass slower than over is used, for example 75 ms against 70; a
                        // faster pass drops its bitmap.
                        if (System.currentTimeMillis() - currentTimeMillis > over) {
                            if(bitmap==null){
                                continue;
                            }
                            // Until setup succeeds, frames only trigger checkStartup and are
                            // skipped.
                            if (frameWidth <= 0) {
                                checkStartup();
                                continue;
                            }
                            // Before the hand starts, frames go to recycleFirst; once it starts
                            // but no bottom card is taken, the projection is released and
                            // onBottomCardTaken gets an empty string and 0; after that, frames are
                            // cropped.
                            if (!handStarted) {
                                handTracker.recycleFirst(bitmap);
                            } else if (!bottomCardTaken) {
                                releaseProjection();
                                onBottomCardTaken("", 0);
                            } else {
                                if(manualResetMode==0&&cardCount>70){
                                    // Only when manualResetMode is 0 and cardCount is above 70; a
                                    // copy is handed over while the original goes on to be
                                    // cropped.
                                    handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(),true));
                                }
                                Bitmap b = imageProcessor.cropByRatioInset(bitmap, screenConfig.refValues[0], screenConfig.refValues[1], screenConfig.refValues[2], screenConfig.refValues[3]);
                                handTracker.recycleSixth(b);
                                // When the check is true, the encoder's start is called from this
                                // capture thread.
                                if (checkGuessEndDeckTwo()) {
                                    encoder.start();
                                }
                            }
                            // Runs after every frame that passes the timing, null and setup
                            // checks, whichever phase handled it.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop still ends only when landscape turns
                    // false.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the worker flags before the encoder is released; landscape is not changed here.
        setCapturing(false);
        encoder.release();
    }
}
