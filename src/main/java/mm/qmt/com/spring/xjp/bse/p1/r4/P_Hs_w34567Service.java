/*
 * Runs a screenshot-driven card tracker as a BaseShotService for a layout that expects 54 cards,
 * with the variant1 rules supplying crop regions and settings. initComponents builds the hand
 * finder, the CardScanTaskQuaternary scanner, the OCCR worker and the three rules.
 * onConfigurationChanged starts the workers on entering landscape and stops them on any other
 * orientation. The ScreenshotLoop captures a frame about every 50 ms while landscape is true,
 * calls reportStartError until frameWidth is positive, and then steps through the hand-start,
 * bottom-card and play phases kept in inherited state.
 */
package mm.qmt.com.spring.xjp.bse.p1.r4;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.variant1.ActionRule;
import app.rules.variant1.BoardRule;
import app.rules.variant1.ThresholdRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardscan.CardScanTaskQuaternary;
import mm.qmt.com.spring.xjp.recognize.worker.shot.ShotWorker;
import mm.qmt.com.spring.xjp.spfind.SpFinder;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_Hs_w34567Service extends BaseShotService {

    protected ShotWorker occrTask ;
    protected SpFinder handCards;
    protected CardScanTaskQuaternary playCards;
    protected ActionRule regionConfig;
    protected ThresholdRule cardInfo;
    protected BoardRule cardCheck;

    /**
     * Runs tryAction on the three rules at MyApp.scale and, if all succeed, configures the hand
     * finder and OCCR worker from them; otherwise it stops all services and shows an error with
     * the room names.
     */
    protected void reportStartError() {
        // Acts only when a scale is known and frameWidth is still unset; later calls just log.
        if(MyApp.scale>0&&frameWidth<=0){
            // Set before the rules run, so a positive timeoutA keeps the loop from calling this
            // again even after a rule fails.
            frameWidth = cardInfo.timeoutA;
            String errorMsg="";
            int tryResult=0;
            // ActionRule is tried first, then ThresholdRule, then BoardRule, each only after the
            // previous succeeds; the first failure gives T1, T2 or T3.
            if(regionConfig.tryAction(MyApp.scale)){
                if(cardInfo.tryAction(MyApp.scale)){
                    if(cardCheck.tryAction(MyApp.scale)){
                        tryResult=2;
                        handCards.configure(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                        // outIntsD[1] comes before outIntsD[0] in the call; keep that order.
                        occrTask.setup(regionConfig.phase, regionConfig.phaseB, cardCheck.outIntsD[1], cardCheck.outIntsD[0], extraInfo);
                    }else {
                        errorMsg="缺少相关信息T3";
                        tryResult=1;
                    }
                }else{
                    errorMsg="缺少相关信息T2";
                    tryResult=1;
                }
            }else {
                tryResult=1;
                errorMsg="缺少相关信息T1";
            }
            // 1 marks a failed rule; 2 means success and nothing is stopped.
            if(tryResult==1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",errorMsg+"—"+roomTitle+","+roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Creates every worker and rule; setRunning and the frame loop depend on these fields being
     * set first.
     */
    protected void initComponents(String title, String subtitle) {
        handCards = new SpFinder("手牌", this, title, subtitle);
        playCards = new CardScanTaskQuaternary("出牌", this, title,subtitle);
        occrTask = new ShotWorker("OCCR", this, this, title, subtitle);
        regionConfig = new ActionRule(title, subtitle);
        cardInfo = new ThresholdRule(title, subtitle);
        cardCheck = new BoardRule(title, subtitle);
        expectedLength = 54;//一副牌的数量
    }

    /**
     * Every true call creates and starts four new threads, even if earlier ones still run, so true
     * must not be passed again while they are alive; onConfigurationChanged checks wasLandscape
     * for this.
     */
    public void setRunning(boolean s) {
        if(s){
            // Flags go up before any thread starts, so each loop sees its flag on from the first
            // pass.
            handCards.setRunning(true);
            occrTask.setOccluded(true,true);
            playCards.setRunning(true);
            Thread taskCa= new Thread(new ScreenshotLoop("截图"));
            taskCa.start();

            Thread task1 = new Thread(handCards);
            task1.start();

            Thread te = new Thread(occrTask);
            te.start();

            Thread task2= new Thread(playCards);
            task2.start();
        }else{
            // Lowers flags only; the worker threads end on their own, and the screenshot loop
            // waits on landscape.
            handCards.setRunning(s);
            occrTask.setOccluded(s,s);
            playCards.setRunning(s);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding fails with this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Captured before reassignment; portrait to landscape gives false then true, so
        // setRunning(true) runs once.
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        // landscape is assigned first so the screenshot loop sees the new value; any orientation
        // but landscape stops the workers, and staying in landscape starts no new threads.
        if (!landscape || !wasLandscape) {
            setRunning(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lowers the worker flags; the screenshot loop checks landscape alone.
        setRunning(false);
    }

    /**
     * Frame loop for the tracker phases; it exits only when landscape is false.
     */
    class ScreenshotLoop implements Runnable {
        private String command;

        ScreenshotLoop(String cmd) {
            this.command = cmd;
        }

        @Override
        public void run(){
            while (landscape){
                Bitmap bitmap;
                // Taken before the sleep, so the later check covers the pause plus the touch and
                // capture.
                long nowTime = System.currentTimeMillis();
                long loopTime = 50L;
                Bitmap regionBitmap;
                try {
                    Thread.sleep(loopTime);
                    if (command.equals("截图")) {
                        onScreenTouched();
                        bitmap = captureBitmap(frameHeight);
                        // A 50 ms sleep plus a 15 ms capture makes 65 and passes; a 5 ms capture
                        // makes 55 and the frame is skipped.
                        if(System.currentTimeMillis() - nowTime >60) {
                            if (bitmap != null) {
                                //设置区域截图区域
                                if(frameWidth<=0){
                                    reportStartError();
                                    // Skips the phases and checkCardOverflow for this frame, then
                                    // loops back to the landscape check.
                                    continue;
                                }
                                // Until the hand starts, the spValues crop is passed to
                                // recycleFirst.
                                if(!handStarted){
                                    regionBitmap = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleFirst(regionBitmap);
                                }else if(!bottomCardTaken){
                                    // Repeats each frame after the hand starts until
                                    // bottomCardTaken is set.
                                    onBottomCardTaken("",0);
                                }else {
                                    // recycleSecond gets the spValues crop only when
                                    // manualResetMode is 0; recycleSixth gets the inset refValues
                                    // crop on every frame of this phase.
                                    if(manualResetMode==0)
                                    {
                                        regionBitmap = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                        handTracker.recycleSecond(regionBitmap);
                                    }
                                    regionBitmap = imageProcessor.cropByRatioInset(bitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                    handTracker.recycleSixth(regionBitmap);
                                    if(isExpectedHandMatch()){
                                        // Reset on every frame that isExpectedHandMatch returns
                                        // true.
                                        occrTask.reset();
                                    }
                                }
                                // Follows whichever phase ran; frames dropped earlier skip it.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // Interrupts are only printed, so the loop goes on.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+command+" over ");
        }
    }
}
