/*
 * Runs a screen-capture service for the six-player layouts: in landscape it runs a capture loop
 * together with hand, OCR and play worker threads that share the inherited frame state. initPanels
 * must come first, because setRunning, initParameters, the loop and onDestroy all use the objects
 * it creates. The first usable frame triggers initParameters, which applies MyApp.scale to three
 * rule objects via tryApply and hands the results to the hand and OCR workers, stopping every shot
 * service if one fails. Subsequent frames go to handTracker according to handStarted,
 * bottomCardTaken and manualResetMode, with a crop of the left region taken once the bottom card
 * is known.
 */
package mm.qmt.com.spring.yojp.bse2.p4;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.rule.variant.DefaultRule;
import app.rule.variant.LoggingRule;
import app.rule.variant.SixPlayerRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.cardscan.handalt.HandScanAltThread;
import mm.qmt.com.spring.cardscan.play.PlayCardAltThread;
import com.spring.facework.TokenWorkerY5;

public class Y4_Gj_r6_Service extends BaseShotService{
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // The landscape flag controls the capture loop. Entering landscape starts a capture, hand,
        // OCR or play thread only where that one is not already alive.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscape=true;
            Log.e("屏幕旋转2","横");
        }else{
            landscape=false;
            Log.e("屏幕旋转2","竖");
        }setRunning(landscape);
    }

    /**
     * Created in initPanels and scaled in initParameters; regionConfig.refValues later gives the
     * four crop ratios.
     */
    protected SixPlayerRule regionConfig;
    protected LoggingRule cardDetector;
    protected DefaultRule cardChecker;

    protected TokenWorkerY5 occrController;
    protected HandScanAltThread handPanel;
    protected PlayCardAltThread playPanel;
    /**
     * Kept so that setRunning(true) can hand each one back to startIfIdle and avoid a duplicate
     * thread.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread playThread;

    /**
     * Pause per capture pass; the loop's threshold is this plus 10, i.e. 70 ms.
     */
    protected int intervalMs=60;

    protected void initParameters(){
        // frameWidth is set from timeoutA before any check, so a positive timeoutA blocks another
        // attempt even when setup fails.
        if(MyApp.scale>0&&frameWidth<=0){

            int flagInt=2;String notice="";
            frameWidth=cardDetector.timeoutA;
            // Nested so that the notice reports the first failing rule object, from Y1 through Y3.
            if(regionConfig.tryApply(MyApp.scale)){
                if(cardDetector.tryApply(MyApp.scale)){
                    if(cardChecker.tryApply(MyApp.scale)){
                        flagInt=2;
                        handPanel.setRegion(cardDetector.timeoutA,cardDetector.timeoutB,cardDetector.workerCount);
                        occrController.setLayout(regionConfig.phase,regionConfig.phaseB,cardChecker.outIntsD[1],cardChecker.outIntsD[0],extraInfo);
                    }else{ notice = "缺少相关信息Y3";flagInt=1;  }
                }else{ notice = "缺少相关信息Y2";flagInt=1;  }
            }else{ notice = "缺少相关信息Y1";flagInt=1;  }
            // On failure, every shot service is stopped and an error is shown with the notice and
            // the room title and subtitle.
            if(flagInt==1){ ShotServiceStopper.stopAllServices(this); Navigation.showError(this, "记牌器启动异常", notice + "—" + roomTitle + "," + roomSubtitle); }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void detectRoomType(){
        try {
            String roomString = PaltingPrefs.getCurrentGameName(this);
            // If no substring matches, roomSubtitle and expectedLength keep their earlier values,
            // for example 198 for either 33-card variant and 306 for the 51-card one; exceptions
            // are only printed.
            if(roomString != ""){
                if(roomString.contains("够级")){
                    if(roomString.contains("开点")){
                        roomSubtitle="够级-开点发4-6人33张";
                        expectedLength=198;
                    } else if(roomString.contains("大王")){
                        roomSubtitle="够级-大王二杀一-6人33张";
                        expectedLength=198;
                    }
                    else if(roomString.contains("6副牌")){
                        roomSubtitle="够级-6副牌-6人51张";
                        expectedLength=306;
                    }



                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    protected void initPanels(String roomTitle,String roomSubtitle){
        handPanel = new HandScanAltThread("手牌", this , roomTitle,roomSubtitle);

        playPanel=new PlayCardAltThread("出牌", this,roomTitle,roomSubtitle);

        occrController = new TokenWorkerY5("OCCR", this, this,roomTitle,roomSubtitle,extraInfo);

        regionConfig =new SixPlayerRule(roomTitle,roomSubtitle);
        cardDetector=new LoggingRule(roomTitle,roomSubtitle);
        cardChecker=new DefaultRule(roomTitle,roomSubtitle);
        // Overwrites expectedLength with 166, so calling this after detectRoomType discards its
        // 198 or 306.
        expectedLength=166;
    }

    /**
     * A true call starts a thread only for each worker that is not already alive; a false call
     * only flips running flags.
     */
    public void setRunning(boolean run) {
        if(run){
            handPanel.setRunning(true);
            occrController.setActive(true,true);
            playPanel.setRunning(true);
            // The CaptureTask is always constructed but only started when the previous capture
            // thread is not alive.
            captureThread = startIfIdle(captureThread, new CaptureTask("截图"));
            handThread = startIfIdle(handThread, handPanel);
            occrThread = startIfIdle(occrThread, occrController);
            playThread = startIfIdle(playThread, playPanel);
        }else{
            // Only flags are cleared; no thread is interrupted or joined.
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
            // A frame is used only if more than 70 ms passed since t1, which means the capture
            // took over about 10 ms after the 60 ms sleep.
            int waitTime=intervalMs+10;
            while(landscape){
                long t1=System.currentTimeMillis();
                try {
                    Thread.sleep(intervalMs);
                    if(shotType.equals("截图")){
                        onScreenTouched();
                        Bitmap captured=captureBitmap(frameHeight);
                        if(System.currentTimeMillis()-t1>waitTime){
                            if(captured!=null){
                                // Setup consumes the first usable frame instead of analysing it.
                                if(frameWidth<=0){ initParameters(); }
                                else{ if(!handStarted){handTracker.recycleFirst(captured);}
                                else{
                                    // Between the hand starting and the bottom card being taken,
                                    // each frame ends the projection and reports an empty bottom
                                    // card.
                                    if(!bottomCardTaken){ releaseProjection(); onBottomCardTaken("",0);  }
                                    else{
                                        if(manualResetMode==0){
                                             // The threshold here is 160 cards; the mutable copy
                                             // keeps recycleSecond's bitmap separate from the one
                                             // cropped below.
                                             if(cardCount>160){
                                                 handTracker.recycleSecond(captured.copy(captured.getConfig(),true));}
                                         }
                                        Bitmap cropLeft=imageProcessor.cropByRatioInset(captured,regionConfig.refValues[0],regionConfig.refValues[1],regionConfig.refValues[2],regionConfig.refValues[3]);
                                        handTracker.recycleSixth(cropLeft);
                                    // The OCR worker starts only on a frame where
                                    // checkGuessEndDeckTwo returns true.
                                    if(checkGuessEndDeckTwo()){ occrController.start(); }
                                    }}
                                // Runs for every processed frame after setup, on each branch.
                                checkCardOverflow();
                            } }
                        }}
                } catch (InterruptedException e) { e.printStackTrace();} }
            // Reached only once landscape is false, since an interrupt is printed and the loop
            // goes on.
            DebugLog.logTest("线程="+shotType+" over ");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Worker flags are cleared before the OCR worker is released.
        setRunning(false);
        occrController.release();
    }
}
