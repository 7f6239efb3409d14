/*
 * Runs a screen-capture service that, while the device is in landscape, drives a capture loop
 * alongside hand, OCR and play worker threads. initPanels builds those workers and three layout
 * objects, so it must run before setRunning, onConfigurationChanged or onDestroy, which all
 * dereference them. On the first usable frame the loop calls initParameters, which applies
 * MyApp.scale to the layout objects and passes the resulting regions to the hand and OCR workers,
 * or stops every shot service on failure. Later frames are routed by the inherited flags
 * handStarted, bottomCardTaken and manualResetMode to handTracker.
 */
package mm.qmt.com.spring.yojp.bse2.p4;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.layout.five.variant.FiveVariantMatcher;
import app.layout.five.variant.FiveVariantSizer;
import app.layout.five.variant.FiveVariantTuner;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.cardscan.handalt.HandScanAltThread;
import mm.qmt.com.spring.cardscan.play.PlayCardThread;
import com.spring.facework.TokenWorkerY4;

public class Y4_Bh_r5_Service extends BaseShotService {

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // The orientation flag also ends the capture loop. A change to landscape starts, through
        // setRunning(true), a thread only for each worker that is not already alive.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscape=true;
            Log.e("屏幕旋转2","横");
        }else{
            landscape=false;
            Log.e("屏幕旋转2","竖");
        }setRunning(landscape);
    }

    /**
     * Created in initPanels and scaled in initParameters; regionConfig.refValues later supplies
     * the four crop ratios used on every analysed frame.
     */
    protected FiveVariantMatcher regionConfig;
    protected FiveVariantTuner cardDetector;
    protected FiveVariantSizer cardChecker;

    protected TokenWorkerY4 occrController;
    protected HandScanAltThread handPanel;
    protected PlayCardThread playPanel;
    /**
     * Handles returned by startIfIdle; setRunning(true) passes each one back so that a live worker
     * is not started a second time.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread playThread;

    /**
     * Sleep between captures; the loop also derives its 70 ms timing threshold from this value (60
     * + 10).
     */
    protected int intervalMs=60;

    protected void initParameters(){
        // Runs only once the scale is known and frameWidth is unset; frameWidth is assigned before
        // the checks, so if timeoutA is positive a failed setup is not retried on the next frame.
        if(MyApp.scale>0&&frameWidth<=0){
            int flagInt=2;String notice="";
            frameWidth=cardDetector.timeoutA;
            // The checks nest so that the notice names the first one that failed: Y1 for
            // regionConfig, Y2 for cardDetector, Y3 for cardChecker.
            if(regionConfig.matchAndApply(MyApp.scale)){
                if(cardDetector.applyIfMatch(MyApp.scale)){
                    if(cardChecker.apply(MyApp.scale)){
                        flagInt=2;
                        handPanel.setRegion(cardDetector.timeoutA,cardDetector.timeoutB,cardDetector.workerCount);
                        // outIntsD is passed with index 1 before index 0.
                        occrController.setLayout(regionConfig.phase,regionConfig.phaseB,cardChecker.outIntsD[1],cardChecker.outIntsD[0],extraInfo);
                    }else{ notice = "缺少相关信息Y3";flagInt=1;  }
                }else{ notice = "缺少相关信息Y2";flagInt=1;  }
            }else{ notice = "缺少相关信息Y1";flagInt=1;  }
            // Any failed check stops all shot services and shows an error carrying the notice plus
            // the room title and subtitle.
            if(flagInt==1){ ShotServiceStopper.stopAllServices(this); Navigation.showError(this, "记牌器启动异常", notice + "—" + roomTitle + "," + roomSubtitle); }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void detectRoomType(){
        try {
            // A name that matches none of the substrings leaves roomSubtitle and expectedLength
            // unchanged; any exception is printed and swallowed.
            String roomString = PaltingPrefs.getCurrentGameName(this);
            if(roomString != ""){
                if(roomString.contains("保皇")){
                    if(roomString.contains("33张")){roomSubtitle= "威海保皇5人33张";expectedLength=166;}
                    else if(roomString.contains("40张")){roomSubtitle="潍坊保皇5人40张";expectedLength=208;}
                    else if(roomString.contains("43张")){roomSubtitle="青岛保皇5人43张";expectedLength=216;}
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    protected void initPanels(String roomTitle,String roomSubtitle){
        handPanel = new HandScanAltThread("手牌", this , roomTitle,roomSubtitle);

        playPanel=new PlayCardThread("出牌", this,roomTitle,roomSubtitle);

        occrController = new TokenWorkerY4("OCCR", this, this,roomTitle,roomSubtitle,extraInfo);

        regionConfig=new FiveVariantMatcher(roomTitle,roomSubtitle);
        cardDetector=new FiveVariantTuner(roomTitle,roomSubtitle);
        cardChecker=new FiveVariantSizer(roomTitle,roomSubtitle);
        // Resets expectedLength to 166, so running this after detectRoomType replaces a detected
        // 208 or 216.
        expectedLength=166;
    }

    /**
     * A call with true starts a thread only for each worker that is not already alive. With false,
     * only the running flags are cleared; the capture thread exits when landscape turns false.
     */
    public void setRunning(boolean run) {
        if(run){
            handPanel.setRunning(true);
            occrController.setActive(true,true);
            playPanel.setRunning(true);
            // A new CaptureTask is built on each call but is started only when no capture thread
            // is alive.
            captureThread = startIfIdle(captureThread, new CaptureTask("截图"));
            handThread = startIfIdle(handThread, handPanel);
            occrThread = startIfIdle(occrThread, occrController);
            playThread = startIfIdle(playThread, playPanel);
        }else{
            // The threads are neither interrupted nor joined here; each worker is left to notice
            // its cleared flag.
            handPanel.setRunning(run);
            occrController.setActive(run,run);
            playPanel.setRunning(run);
        }
    }
    class CaptureTask implements Runnable {
        private String shotType;

        CaptureTask(String type) { shotType = type;}
        @Override
        public void run(){
            // With intervalMs 60, waitTime is 70, so a frame is processed only when the capture
            // itself took more than about 10 ms beyond the sleep.
            int waitTime=intervalMs+10;
            // landscape is re-read on each pass, so turning to portrait ends the loop after the
            // current frame.
            while(landscape){
                long t1=System.currentTimeMillis();
                try {
                    Thread.sleep(intervalMs);
                    if(shotType.equals("截图")){
                        onScreenTouched();
                        Bitmap captured=captureBitmap(frameHeight);
                        if(System.currentTimeMillis()-t1>waitTime){
                            if(captured!=null){
                                // The first usable frame is spent on setup rather than analysis.
                                if(frameWidth<=0){
                                    initParameters();
                                }else{
                                    if(!handStarted){handTracker.recycleFirst(captured);
                                    }else{
                                        // Once the hand has started but the bottom card has not
                                        // been taken, the frame ends the projection and reports an
                                        // empty bottom card instead of being analysed.
                                        if(!bottomCardTaken){
                                            releaseProjection();
                                            onBottomCardTaken("",0);
                                        }else{
                                            if(manualResetMode==0){
                                                // In manualResetMode 0 with more than 130 cards
                                                // counted, recycleSecond gets a mutable copy,
                                                // independent of the bitmap that is cropped next.
                                                if(cardCount>130){handTracker.recycleSecond(captured.copy(captured.getConfig(),true));}
                                            }
                                            Bitmap cropLeft=imageProcessor.cropByRatioInset(captured,regionConfig.refValues[0],regionConfig.refValues[1],regionConfig.refValues[2],regionConfig.refValues[3]);
                                            handTracker.recycleSixth(cropLeft);

                                            // The OCR worker is started only when
                                            // checkGuessEndDeckTwo reports true for this frame.
                                            if(checkGuessEndDeckTwo()){ occrController.start(); }
                                        }
                                    }
                                    // Runs on every processed frame once frameWidth is set,
                                    // whichever branch above was taken.
                                    checkCardOverflow();
                                }
                            }
                        }
                    }
                  } catch (InterruptedException e) { e.printStackTrace();}
            }
            DebugLog.logTest("线程="+shotType+" over ");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        // Flags are cleared before the OCR worker is released.
        occrController.release();
    }


}
