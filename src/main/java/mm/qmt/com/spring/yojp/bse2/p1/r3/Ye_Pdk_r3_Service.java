package mm.qmt.com.spring.yojp.bse2.p1.r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.alpha.AlphaPrimaryRule;
import app.rules.alpha.AlphaSecondaryRule;
import app.rules.alpha.AlphaTertiaryRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.PairFaceWorker;
import mm.qmt.com.spring.detect.TabletSpDetector;
import mm.qmt.com.spring.cardtrack.ThresholdCardThread;

/**
 * Screen-capture service for the three-player 跑的快 layout. initModules must run before setCapturing
 * or validateSetup, because both use the trackers and rule objects it creates.
 */
public class Ye_Pdk_r3_Service extends BaseShotService {

    protected AlphaPrimaryRule seatRules;
    protected AlphaTertiaryRule handChecker;
    protected AlphaSecondaryRule cardChecker;
    protected PairFaceWorker ocrWorker;
    protected TabletSpDetector handTracker5;
    protected ThresholdCardThread playTracker;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    /**
     * Sleep between frames in CaptureLoop, which also derives its frame threshold from this value:
     * 40 + 10 = 50 ms.
     */
    protected int intervalMs = 40;


    protected void validateSetup() {
        // Layout is applied only while scaleFactor is positive and frameWidth is still unset. Once
        // frameWidth is positive, later calls do nothing but log.
        if(MyApp.scale>0){
            if(frameWidth <= 0){
                // frameWidth is set before the checks run. If this width is positive, a failed
                // check is not retried on the next frame.
                frameWidth = handChecker.timeoutA;
                String testMessage = "";
                int testType = 0;
                // Checks run in order, and the first one that fails sets the suffix T1, T2 or T3.
                // Later checks are not tried after a failure.
                if(seatRules.tryApply(MyApp.scale, MyApp.scale)){
                    if(handChecker.tryApply(MyApp.scale)){
                        if(cardChecker.tryApply(MyApp.scale)){
                            handTracker5.setScreenSize(handChecker.timeoutA, handChecker.timeoutB, handChecker.workerCount);
                            ocrWorker.setLayout(seatRules.phase,  seatRules.phaseB, cardChecker.outIntsD[1], cardChecker.outIntsD[0], extraInfo);
                            testType = 2;
                        }else{
                            testMessage = "缺少相关信息T3";
                            testType = 1;
                        }
                    }else{
                        testMessage = "缺少相关信息T2";
                        testType = 1;
                    }
                }else{
                    testMessage = "缺少相关信息T1";
                    testType = 1;
                }

                // Any failed check stops all capture services and shows the error, with the room
                // title and subtitle appended.
                if(testType == 1){
                    ShotServiceStopper.stopAllServices(Ye_Pdk_r3_Service.this);
                    Navigation.showError(Ye_Pdk_r3_Service.this, "记牌器启动异常", testMessage + "—" + roomTitle+","+roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }



    public void detectPlayerCount(){
        try{
            String gname = PaltingPrefs.getCurrentGameName(this);
            if(gname != ""){
                // Sixteen is tested before fifteen and thirteen, so a name matching several counts
                // takes sixteen. With no match, or on an exception, roomSubtitle keeps its old
                // value.
                if(gname.contains("十六") || gname.contains("16")){
                    roomSubtitle =  "跑的快3人16张";
                }else if(gname.contains("十五") || gname.contains("15")){
                    roomSubtitle =  "跑的快3人15张";
                }else if(gname.contains("十三") || gname.contains("13")){
                    roomSubtitle =  "跑的快3人13张";
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    protected int matchHandRule(String roomTitle, String roomSubtitle) {
        int pv = 0; // 0 不是 1,是
        // Returns 1 only when the title has either keyword and the subtitle contains 跑的快. Every
        // other case gives 0.
        if(roomTitle.contains("牵手")){
            pv = roomSubtitle.contains("跑的快")?1:0;
        }else if(roomTitle.contains("边锋跑的快")){
            pv = roomSubtitle.contains("跑的快")?1:0;
        }
        return pv;
    }

    public void setCapturing( boolean val) {
        // A true call starts a thread only for each worker that is not already alive.
        if(val){
            handTracker5.setRunning(true);
            ocrWorker.setActive(true, true);
            playTracker.setRunning(true);

            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handTracker5);
            ocrThread = startIfIdle(ocrThread, ocrWorker);
            playThread = startIfIdle(playThread, playTracker);

        }else{
            // This only clears the workers' active flags. CaptureLoop ends by itself because its
            // loop tests landscape.
            handTracker5.setRunning(val);
            ocrWorker.setActive(val, val);
            playTracker.setRunning(val);
        }
    }

    protected void initModules(String title, String subtitle) {
        spareFlag = this.matchHandRule(title,subtitle);
        handTracker5 = new TabletSpDetector("手牌", Ye_Pdk_r3_Service.this, Ye_Pdk_r3_Service.this, title,subtitle);
        playTracker = new ThresholdCardThread("出牌", Ye_Pdk_r3_Service.this,title, subtitle);
        ocrWorker = new PairFaceWorker("OCCR", Ye_Pdk_r3_Service.this, Ye_Pdk_r3_Service.this , title, subtitle, extraInfo);
        seatRules  = new AlphaPrimaryRule(title, subtitle);
        handChecker = new AlphaTertiaryRule(title, subtitle);
        cardChecker = new AlphaSecondaryRule(title, subtitle);

        // The expected count is three hands of the dealt size: 3×16=48 by default, 3×15=45,
        // 3×13=39. It reads the roomSubtitle field, not the subtitle parameter.
        expectedLength = 48;
        if(roomSubtitle.contains("15张") || roomSubtitle.contains("十五张")){
            expectedLength = 45;
        }else if(roomSubtitle.contains("13张") || roomSubtitle.contains("十三张")){
            expectedLength = 39;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // landscape is set before setCapturing because CaptureLoop's while condition reads it.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscape = true;
            DebugLog.logTest("aaa");
        }else{
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setCapturing(landscape);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        setCapturing(false);
        // super.onDestroy runs first, then the OCR worker releases its resources.
        ocrWorker.release();
    }

    // 获取图像线程
    class CaptureLoop implements Runnable{
        private String task;
        CaptureLoop(String task){
            this.task = task;
        }
        long thatTime;
        /**
         * Fixed when the loop object is created: intervalMs + 10, which is 50 ms here.
         */
        int can = intervalMs + 10;
        @Override
        public void run() {
            while (landscape){
                thatTime = System.currentTimeMillis();
                try{
                    Thread.sleep(intervalMs);
                    if(task.equals("截图")){
                        onScreenTouched();
                        Bitmap bmp = captureBitmap(frameHeight);
                        long t2 = System.currentTimeMillis();
                        long cc = t2-thatTime;
                        // A frame is used only if sleep plus capture took longer than can. With a
                        // 40 ms sleep, capture must exceed 10 ms or the frame is dropped. Null
                        // frames are always dropped.
                        if((cc > can ) && bmp!=null){
                            onBitmapCaptured(bmp);
                            if (frameWidth<=0){
                                validateSetup();
                                // Skips the rest of this frame, so analysis starts with the first
                                // frame after the layout is set.
                                continue;
                            }
                            if(!handStarted){ // 还未开始
                                handTracker.recycleFirst(bmp);
                            }else{
                                if(!bottomCardTaken){   // 收底排
                                    // Called on every accepted frame until bottomCardTaken becomes
                                    // true.
                                    onBottomCardTaken("",0);
                                }else {
                                    if((manualResetMode == 0) && cardCount > 30){
                                        // A copy of the full frame is stored because bmp is
                                        // replaced by the crop just below. This happens only when
                                        // manualResetMode is 0 and more than 30 cards are counted.
                                        handTracker.recycleSecond(bmp.copy(bmp.getConfig(), true));
                                    }
                                    bmp = imageProcessor.cropByRatioInset(bmp,seatRules.refValues[0],seatRules.refValues[1],seatRules.refValues[2],seatRules.refValues[3]);
                                    handTracker.recycleSixth(bmp);

                                    if(isExpectedHandMatch()){
                                       ocrWorker.start();
                                    }
                                }
                            }
                            // Runs on every accepted frame once the layout is set, whatever branch
                            // ran above.
                            checkCardOverflow();
                        }
                    }
                }catch (InterruptedException ex){
                    ex.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+task+" over ");
        }
    }


}
