/*
 * Runs the same capture-and-recognize pipeline with the Alpha rule objects, SpSearchThread as the
 * hand worker and TwentySpWorker as the recognizer. While landscape is true, a capture loop sets
 * up the layout once from the first usable frame and feeds frames to the hand tracker. After the
 * bottom card is taken, it crops the card region and starts the recognizer whenever
 * checkGuessEndDeckTwo agrees. initialize builds every object the other methods use and reads
 * roomSubtitle, so detectGameMode must run before it for the subtitle to affect expectedLength.
 * onConfigurationChanged toggles the shared landscape flag, which ends the loop and drives
 * setRunning.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.rules.alpha2.AlphaBoard;
import app.rules.alpha2.AlphaPlay;
import app.rules.alpha2.AlphaRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.TwentySpWorker;
import mm.qmt.com.spring.spsearch.SpSearchThread;
import com.spring.cardrecog.worker.TableCardWorker;

public class Y2_Gd_r4_Service extends BaseShotService {

    protected AlphaRule regionConfig;
    protected AlphaPlay screenParams;
    protected AlphaBoard cardArea;
    protected TableCardWorker playCardTask;
    protected TwentySpWorker recognizer;
    protected SpSearchThread handCardTask;
    private Thread captureThread;
    private Thread handCardThread;
    private Thread recognizerThread;
    private Thread playCardThread;


    /**
     * One-time layout setup, gated on a positive MyApp.scale and an unset frameWidth.
     * frameWidth is set first, so a failure is never retried.
     */
    protected void prepareRecognition() {
        if(MyApp.scale>0 && frameWidth<=0){
            // frameWidth doubles as the setup marker: CaptureLoop keeps calling this method only
            // while it is not positive.
            frameWidth = screenParams.timeoutA;
            boolean next = true;
            int next1 = 1;
            String reson = "";
            // apply is tried on the three rule objects in order, and the first failure picks the
            // suffix Y1, Y2 or Y3 for the error shown after all services are stopped; only full
            // success configures the hand worker and the recognizer, which takes
            // cardArea.outIntsD[1] before outIntsD[0].
            if( regionConfig.apply(MyApp.scale ) ){
                if( screenParams.apply(MyApp.scale) ){
                    if( cardArea.apply( MyApp.scale) ){
                        next = false;
                        handCardTask.initGeometry(screenParams.timeoutA,screenParams.timeoutB,screenParams.workerCount);
                        recognizer.setLayout(regionConfig.phase, regionConfig.phaseB, cardArea.outIntsD[1], cardArea.outIntsD[0], extraInfo);

                    }else {
                        reson = "缺少相关信息Y3";
                    }
                }else {
                    reson = "缺少相关信息Y2";
                }
            }else {
                reson = "缺少相关信息Y1";
            }
            if( next == true ){
                if( next1 == 1 ){
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this,"记牌器启动异常",reson+"—"+roomTitle+","+roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Sleep between capture passes in milliseconds; it also sets the processing threshold, 60 + 10
     * = 70 ms by default.
     */
    protected int pollIntervalMs = 60;

    public void detectGameMode() {
        // An exception while reading the preference is printed and leaves roomSubtitle as it was.
        try {
            String model= PaltingPrefs.getCurrentGameName(this);
            if( model!= ""){
                // Both markers must be present, and a match changes only roomSubtitle, not
                // expectedLength.
                if( model.contains("掼蛋") &&  model.contains("27张")){
                    roomSubtitle = "掼蛋4人27张";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initialize(String v, String v1) {
        handCardTask = new SpSearchThread("手牌",this,v,v1 );
        playCardTask = new TableCardWorker("出牌", this, v,v1 );
        recognizer = new TwentySpWorker("OCCR",this, this, v,v1, extraInfo);
        regionConfig = new AlphaRule(v,v1);
        screenParams = new AlphaPlay(v,v1);
        cardArea = new AlphaBoard(v,v1);
        // roomSubtitle picks the expected length: 108 by default, 100 if it contains 25张 and 84 if
        // it contains 21张; the subtitle set by detectGameMode contains neither, so it keeps 108.
        this.expectedLength = 108;

        if( roomSubtitle.contains("25张")){
            expectedLength = 100;
        }else if( roomSubtitle.contains("21张")){
            expectedLength = 84;
        }
    }

    /**
     * true sets the running flags, then starts a thread only for the capture loop and each of the
     * three workers that is not already alive. false only clears the flags.
     */
    public void setRunning(boolean z) {
        if(z == true) {
            handCardTask.setRunning(true);
            recognizer.setActive(true,true);
            playCardTask.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handCardThread = startIfIdle(handCardThread, handCardTask);
            recognizerThread = startIfIdle(recognizerThread, recognizer);
            playCardThread = startIfIdle(playCardThread, playCardTask);
        } else {
            handCardTask.setRunning(z);
            recognizer.setActive(z, z);
            playCardTask.setRunning(z);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        String logTxt ;
        // landscape is also the capture loop's condition, so rotating to portrait clears worker
        // flags and lets the loop exit, and returning to landscape restarts any thread that has
        // ended.
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;//横屏
            logTxt = "横";
        } else {
            landscape = false;
            logTxt = "竖";
        }
        Log.e("屏幕旋转2", logTxt);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        recognizer.release();
    }

    class CaptureLoop implements Runnable {

        private String tag;

        CaptureLoop(String s) {
            this.tag = s;
        }

        @Override
        public void run() {
            // The threshold is timed from before the sleep, so a frame is dropped unless sleep
            // plus capture exceed it; for example, 60 + 5 = 65 is dropped and 60 + 15 = 75 is
            // analysed.
            int timeOut = pollIntervalMs + 10 ;
            while(landscape) {
                long startTime = System.currentTimeMillis();

                try {
                    Thread.sleep(pollIntervalMs);
                    if(tag.equals("截图")) {
                        onScreenTouched() ;
                        Bitmap bitmap = captureBitmap(frameHeight);
                        if( System.currentTimeMillis() - startTime > timeOut ){
                            if(bitmap != null ){
                                // The first usable frame only triggers the layout setup and is
                                // then skipped.
                                if( frameWidth<=0 ){
                                    prepareRecognition();
                                    continue ;
                                }
/*** 计算手牌 ****/
                                if( !handStarted ){
                                    handTracker.recycleFirst(bitmap);
                                }
/*** 手牌已找到，就进行后续动作 ****/
                                else {
                                    if( !bottomCardTaken ){
                                        // The projection is released on each frame that finds the
                                        // hand started but the bottom card not yet taken.
                                        releaseProjection();
                                        onBottomCardTaken("",0);
                                    }
                                    else {

                                        // With manual reset off and more than 70 counted cards,
                                        // the tracker receives a mutable copy, leaving the
                                        // original bitmap for the crop below.
                                        if (manualResetMode==0 && cardCount > 70){
                                            handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                        }

                                        Bitmap cards = imageProcessor.cropByRatioInset(bitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                        handTracker.recycleSixth(cards);

                                        // The recognizer starts only on frames for which
                                        // checkGuessEndDeckTwo returns true.
                                        boolean next = checkGuessEndDeckTwo();

                                        if(next ) {
                                            recognizer.start();
                                        }

                                    }
                                }

                                // Runs on every analysed frame after setup, whatever hand branch
                                // was taken.
                                checkCardOverflow();

                            }
                        }
                    }
                } catch (InterruptedException ex) {
                    // An interrupted sleep is printed, and the loop continues while landscape
                    // holds.
                    ex.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + tag +" over " );
        }
    }

}
