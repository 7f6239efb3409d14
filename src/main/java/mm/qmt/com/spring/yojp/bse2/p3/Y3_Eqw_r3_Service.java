/*
 * Captures frames while the screen is landscape and feeds them to hand-scan, played-card and
 * recorder workers, each started on its own thread. initModules has to be called before anything
 * else, since it creates the workers and the three layout objects that checkStartup and the
 * capture loop use. Orientation changes go through setCapturing, which starts threads or clears
 * their flags. The capture loop configures the layout through checkStartup, on a later frame while
 * frameWidth is not positive. Any failed layout match stops all services and shows an error saying
 * which step failed.
 */
package mm.qmt.com.spring.yojp.bse2.p3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.layout.three.variant.ThreeVariantMatcher;
import app.layout.three.variant.ThreeVariantSizer;
import app.layout.three.variant.ThreeVariantTuner;

import com.spring.app.MyApp;
import com.spring.facework.TokenWorkerFour;
import mm.qmt.com.spring.cardscan.hand.HandScanThread;
import mm.qmt.com.spring.outcard.OutCardThread;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.helper.HelperBinder;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class Y3_Eqw_r3_Service extends BaseShotService {

    /**
     * Matched to the screen width; phase and phaseB go to the recorder, and refValues supplies the
     * four crop ratios used after the bottom card is taken.
     */
    protected ThreeVariantMatcher screenConfig;

    /**
     * Matched to the screen height; timeoutA doubles as frameWidth and, with timeoutB and
     * workerCount, defines the hand-scan region.
     */
    protected ThreeVariantTuner cropConfig;

    /**
     * Applied from the screen height; outIntsD[1] then outIntsD[0] are passed to the recorder
     * layout.
     */
    protected ThreeVariantSizer bufferConfig;

    protected HandScanThread handTask;

    protected OutCardThread playTask;

    protected TokenWorkerFour recorder;
    private Thread captureThread;
    private Thread handThread;
    private Thread recorderThread;
    private Thread playThread;

    /**
     * Per-pass sleep in milliseconds; frames are used only when a pass exceeds this plus 10.
     */
    protected int frameIntervalMs=60;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Landscape starts capture and the worker threads. Otherwise only the workers' running flags
     * are cleared; the capture loop exits when it next reads landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Holds the orientation label for the log only.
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
        // Needs a positive MyApp.scale and no frameWidth yet; frameWidth is set before the
        // matches, so after a failure the next frame does not run setup again.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = cropConfig.timeoutA;
            // 1 records a failed match, 2 success of all three.
            int flag = 2;
            String show = "";
            // The first failing check decides the message: Y1 for width, Y2 for crop height, Y3
            // for buffer height; later checks are skipped.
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
                // Workers receive region and layout only when every match passed.
                handTask.setRegion(cropConfig.timeoutA, cropConfig.timeoutB, cropConfig.workerCount);
                recorder.setLayout(screenConfig.phase, screenConfig.phaseB, bufferConfig.outIntsD[1], bufferConfig.outIntsD[0], extraInfo);
            }
            if (flag == 1) {
                // All shot services are stopped, then the error is shown with the room title and
                // subtitle appended.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",show + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void bindHelper() {
        try {
            // Any binding exception is printed and swallowed.
            HelperBinder.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initModules(String title,String subtitle){
        handTask = new HandScanThread("手牌",this,title,subtitle);
        playTask=new OutCardThread("出牌",this,title,subtitle);
        recorder=new TokenWorkerFour("OCCR",this,this,title,subtitle,extraInfo);

        screenConfig=new ThreeVariantMatcher(title,subtitle);
        cropConfig =new ThreeVariantTuner(title,subtitle);
        bufferConfig=new ThreeVariantSizer(title,subtitle);
        // The expected length is 92 for this variant, against 162 in the Dsp variant.
        expectedLength=92;
    }

    /**
     * A true call starts a thread only for each worker that is not already alive, so repeating it
     * while landscape starts no second capture loop or worker run.
     */
    public void setCapturing(boolean isScreenChange) {
        // Flags are set before the threads start, so a fresh worker begins with its flag set.
        if (isScreenChange) {
            handTask.setRunning(true);
            recorder.setActive(true, true);
            playTask.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureTask("截图"));
            handThread = startIfIdle(handThread, handTask);
            recorderThread = startIfIdle(recorderThread, recorder);
            playThread = startIfIdle(playThread, playTask);
        } else {
            // Passing false clears flags only; the threads are neither interrupted nor joined.
            handTask.setRunning(isScreenChange);
            recorder.setActive(isScreenChange, isScreenChange);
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
            // 60 + 10 = 70 ms with the default interval.
            int over = frameIntervalMs + 10;
            // The loop re-checks landscape on each pass and exits after the pass in which it
            // becomes false.
            while (landscape) {
                Bitmap bitmap;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    Thread.sleep(frameIntervalMs);
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        bitmap = captureBitmap(frameHeight);
                        // A pass quicker than over, for example 65 ms against 70, skips its bitmap
                        // entirely.
                        if (System.currentTimeMillis() - currentTimeMillis > over) {
                            if(bitmap==null){
                                continue;
                            }
                            // Frames before a completed setup only call checkStartup.
                            if (frameWidth <= 0) {
                                checkStartup();
                                continue;
                            }
                            // Phase one sends frames to recycleFirst; phase two releases the
                            // projection and calls onBottomCardTaken with an empty string and 0;
                            // phase three crops.
                            if (!handStarted) {
                                handTracker.recycleFirst(bitmap);
                            } else if (!bottomCardTaken) {
                                releaseProjection();
                                onBottomCardTaken("", 0);
                            } else {
                                // With manualResetMode 0 and more than 70 cards, the tracker gets
                                // its own copy because the original is cropped next.
                                if(manualResetMode==0&&cardCount>70){
                                    handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(),true));
                                }
                                // The crop ratios come from screenConfig.refValues, filled during
                                // checkStartup.
                                Bitmap b = imageProcessor.cropByRatioInset(bitmap, screenConfig.refValues[0], screenConfig.refValues[1], screenConfig.refValues[2], screenConfig.refValues[3]);
                                handTracker.recycleSixth(b);
                                // On a true result the recorder's start is called directly on this
                                // capture thread.
                                if (checkGuessEndDeckTwo()) {
                                    recorder.start();
                                }
                            }
                            // Called once for each frame that got past the timing, null and setup
                            // checks.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // Interrupts are logged only, and looping continues while landscape is true.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Worker flags are cleared before the recorder is released; landscape is left as is.
        setCapturing(false);
        recorder.release();
    }
}
