/*
 * Runs a screen-capture service for a four-player card layout. While the device is in landscape, a
 * capture loop grabs frames and runs a one-time layout setup from the first usable frame. It then
 * feeds frames to the hand tracker and, once the hand is found and the bottom card is taken, crops
 * the card region and starts the recognizer. initialize must run first, because it builds the
 * three rule objects and three workers that every other method dereferences. The landscape flag
 * set in onConfigurationChanged is both the loop condition and the argument to setRunning, so
 * rotation stops or restarts all work.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.c.e.b.b.fourplayer.FourPlayerDefault;
import bxt.dvptu.com.c.e.b.b.fourplayer.FourPlayerLogged;
import bxt.dvptu.com.c.e.b.b.fourplayer.FourPlayerRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.TokenWorkerTwo;
import mm.qmt.com.spring.spsearch.SpLoopWorkerA;
import com.spring.cardrecog.worker.TopCardWorker;

public class Y2_Dmz_r4_Service extends BaseShotService {

    /**
     * matchByCount on this rule object gates setup, and its phase, phaseB and refValues feed the
     * recognizer layout and the per-frame crop.
     */
    protected FourPlayerRule regionConfig;
    /**
     * Its timeoutA becomes frameWidth, and timeoutA, timeoutB and workerCount become the hand-card
     * worker's scale.
     */
    protected FourPlayerLogged screenParams;
    protected FourPlayerDefault cardArea;
    protected TopCardWorker playCardTask;
    protected TokenWorkerTwo recognizer;
    protected SpLoopWorkerA handCardTask;
    /**
     * Each thread handle is kept so startIfIdle can see whether the previous thread for that
     * worker is still alive before starting another.
     */
    private Thread captureThread;
    private Thread handCardThread;
    private Thread recognizerThread;
    private Thread playCardThread;


    /**
     * One-time setup of the screen layout. It runs only when MyApp.scale is positive and
     * frameWidth is still unset. frameWidth is assigned before the checks, so a failed setup is
     * not retried on later frames.
     */
    protected void prepareRecognition() {
        if(MyApp.scale>0 && frameWidth<=0){
            frameWidth = screenParams.timeoutA;
            boolean next = true;
            int next1 = 1;
            String reson = "";
            // The three rule objects are applied in order, and the first one that fails decides
            // the reason suffix T1, T2 or T3. Workers receive their scale and layout only when all
            // three succeed; cardArea.outIntsD[1] is passed ahead of sizes[0].
            if( regionConfig.matchByCount(MyApp.scale ) ){
                if( screenParams.playWithLog(MyApp.scale) ){
                    if( cardArea.playIfValid( MyApp.scale) ){
                        next = false;
                        handCardTask.setScale(screenParams.timeoutA, screenParams.timeoutB, screenParams.workerCount);
                        recognizer.setLayout(regionConfig.phase, regionConfig.phaseB, cardArea.outIntsD[1], cardArea.outIntsD[0], extraInfo);
                    }else {
                        reson = "缺少相关信息T3";
                    }
                }else {
                    reson = "缺少相关信息T2";
                }
            }else {
                reson = "缺少相关信息T1";
            }
            if( next == true ){
                if( next1 == 1 ){
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this,"记牌器启动异常",reson+"—"+roomTitle+","+roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // frameWidth is positive after any setup attempt in which timeoutA was positive, even a
        // failed one, so the frame size from captureMode and captureRound and the four crop ratios
        // are logged in both cases.
        if(frameWidth>0){
            String area = ",area="+regionConfig.refValues[0]+"，"+regionConfig.refValues[1]+"，"+regionConfig.refValues[2]+"，"+regionConfig.refValues[3] ;
            FileLogger.writeInfoLog("out-h="+ frameHeight+","+ frameWidth+","+ captureRound +","+captureMode+area);
        }
    }

    /**
     * Sleep between capture passes in milliseconds; the capture loop also derives its processing
     * threshold from it, 60 + 10 = 70 ms by default.
     */
    protected int pollIntervalMs = 60;
    /**
     * Copies the recognizer's readiness into projectionReady and returns it; it is called once
     * from initialize and again on every capture pass that finds ShoetService.projectionReady
     * false.
     */
    public boolean queryReady() {
        projectionReady = recognizer.isReady() ;
        return projectionReady ;
    }

    public void detectGameMode() {
        // An exception while reading the preference is printed and leaves roomSubtitle and
        // expectedLength unchanged.
        try {
            String model= PaltingPrefs.getCurrentGameName(this);
            if( model!= ""){
                // A name containing either marker sets the 27-card subtitle and an expected length
                // of 60; initialize assigns 108, so the 60 only survives if detectGameMode runs
                // after initialize.
                if( model.contains("打码子") || model.contains("27")){
                    roomSubtitle = "打码子-4人27张"  ;
                    expectedLength = 60 ;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initialize(String v, String v1) {
        // The recognizer must exist before queryReady below, which calls recognizer.isReady(); all
        // six objects receive the same v and v1.
        recognizer = new TokenWorkerTwo("OCCR", this, this,v,v1, extraInfo);
        handCardTask = new SpLoopWorkerA("手牌",this,v,v1 );
        playCardTask = new TopCardWorker("出牌", this, v,v1 );
        regionConfig = new FourPlayerRule(v,v1);
        screenParams = new FourPlayerLogged(v,v1);
        cardArea = new FourPlayerDefault(v,v1);
        this.expectedLength = 108;

        queryReady();
        // The local model check runs after the readiness query and receives extraInfo, the same
        // value handed to the recognizer.
        ModelFileChecker.checkLocalModel( extraInfo,this );

    }

    /**
     * Passing true sets each worker's running flag before starting its thread, and a true call
     * starts a thread only for each worker that is not already alive. Passing false only clears the
     * flags, and the threads end on their own.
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
        // Portrait clears the worker flags and ends the capture loop at its next while check;
        // landscape restarts any thread that has already ended.
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;//横屏
            logTxt = "aaa";
        } else {
            landscape = false;
            logTxt = "bbbbb";
        }
        DebugLog.logTest(logTxt);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        recognizer.release();
    }

    /**
     * Runnable for the capture thread; only the tag 截图 does any work, and any other tag just
     * sleeps each pass until landscape turns false.
     */
    class CaptureLoop implements Runnable {

        private String tag;

        CaptureLoop(String s) {
            this.tag = s;
        }

        @Override
        public void run() {
            // With the default 60 ms interval the threshold is 70 ms, measured from before the
            // sleep.
            int timeOut = pollIntervalMs + 10 ;
            while(landscape) {
                long startTime = System.currentTimeMillis();

                try {
                    Thread.sleep(pollIntervalMs);
                    if(tag.equals("截图")) {
                        // Until the model is ready, each pass waits an extra 200 ms, polls
                        // readiness again through queryReady, logs and skips capture.
                        if(!ShoetService.projectionReady) {
                            Thread.sleep(200);
                            queryReady();
                            FileLogger.writeInfoLog( "模型加载中…" );
                            continue;
                        }

                        onScreenTouched() ;

                        Bitmap bitmap = captureBitmap(frameHeight);
                        // A frame is analysed only when sleep, touch handling and capture together
                        // exceed timeOut; for example, 60 ms of sleep plus a 15 ms capture gives
                        // 75 > 70 and is analysed, while a 5 ms capture gives 65 and the frame is
                        // dropped.
                        if( System.currentTimeMillis() - startTime > timeOut ){
                            if(bitmap != null ){
                                // The first usable frame only records its height and width for the
                                // setup log and runs the one-time layout setup; it is not
                                // analysed.
                                if( frameWidth<=0 ){
                                    captureMode = bitmap.getHeight() ;
                                    captureRound = bitmap.getWidth() ;
                                    prepareRecognition();
                                    continue ;
                                }
/*** ================================================================计算手牌 ============================================================= ****/
                                if( !handStarted ){
                                    handTracker.recycleFirst(bitmap);
                                    if( bottomCardTaken ){
                                        Log.e("找手牌",""+ handStarted);
                                    }
                                }
/*** =======================================================手牌已找到，就进行后续动作 ================================================================== ****/
                                else {
                                    // Once the hand has started, the projection is released on
                                    // every analysed frame, before the bottom-card check.
                                    releaseProjection();
                                    if( !bottomCardTaken ){
                                        onBottomCardTaken("",0);
                                    }
                                    else {
                                        // With manual reset off and cardCount above 70, for
                                        // example 71, the tracker receives a mutable copy from
                                        // Bitmap.copy, so the original bitmap stays available for
                                        // the crop below.
                                        if (manualResetMode==0 && cardCount > 70){
                                            handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                        }
                                        // The four refValues, the same ones logged by
                                        // prepareRecognition, select the card region that is
                                        // passed to recycleSixth.
                                        Bitmap cards = imageProcessor.cropByRatioInset(bitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                        handTracker.recycleSixth(cards);

                                        // The recognizer is started only on frames where
                                        // isExpectedHandMatch reports true.
                                        boolean next = isExpectedHandMatch() ;

                                        if(next ) {
                                            recognizer.start();
                                        }
                                    }

                                }
                                // Runs on every analysed frame once setup has happened, whichever
                                // hand branch was taken.
                                checkCardOverflow();

                            }
                        }
                    }
                } catch (InterruptedException ex) {
                    // An interrupted sleep is only printed, and the loop keeps going while
                    // landscape is true.
                    ex.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + tag +" over " );

        }
    }



}
