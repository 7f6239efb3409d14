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
import com.spring.facework.GroupFaceWorker;
import mm.qmt.com.spring.detect.SpFindWorker;
import mm.qmt.com.spring.cardtrack.ThresholdCardThread;

/**
 * Same flow as the plain run-fast service, but it uses SpFindWorker and GroupFaceWorker and
 * captures more slowly. initModules must run before setCapturing or validateSetup.
 */
public class Ye_Pdk_r3_spe_Service extends BaseShotService {

    protected AlphaPrimaryRule seatRules;
    protected AlphaTertiaryRule handChecker;
    protected AlphaSecondaryRule cardChecker;
    protected GroupFaceWorker ocrWorker;
    protected SpFindWorker handTracker6;
    protected ThresholdCardThread playTracker;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    /**
     * CaptureLoop's threshold becomes 60 + 10 = 70 ms.
     */
    protected int intervalMs = 60;


    protected void validateSetup() {
        // This does anything only while scaleFactor is positive and frameWidth is unset. A
        // positive frameWidth turns later calls into a log line.
        if(MyApp.scale>0){
            if(frameWidth <= 0){
                // Assigned before the checks, so a failing check is not retried while this width
                // is positive.
                frameWidth = handChecker.timeoutA;
                String testMessage = "";
                int testType = 0;
                // The first failing check, in order seat, hand, card, picks the message suffix T1,
                // T2 or T3.
                if(seatRules.tryApply(MyApp.scale, MyApp.scale)){
                    if(handChecker.tryApply(MyApp.scale)){
                        if(cardChecker.tryApply(MyApp.scale)){
                            handTracker6.setScreenSize(handChecker.timeoutA, handChecker.timeoutB, handChecker.workerCount);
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

                // On failure, all capture services are stopped and the error names the room title
                // and subtitle.
                if(testType == 1){
                    ShotServiceStopper.stopAllServices(Ye_Pdk_r3_spe_Service.this);
                    Navigation.showError(Ye_Pdk_r3_spe_Service.this, "记牌器启动异常", testMessage + "—" + roomTitle+","+roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }



    public void detectPlayerCount(){
        try{
            String gname = PaltingPrefs.getCurrentGameName(this);
            if(gname != ""){
                // The count is chosen in the order sixteen, fifteen, thirteen. No match or an
                // exception leaves roomSubtitle unchanged.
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
        // Returns 1 only for either title keyword combined with a subtitle containing 跑的快, and 0
        // otherwise.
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
            handTracker6.setRunning(true);
            ocrWorker.setActive(true, true);
            playTracker.setRunning(true);

            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handTracker6);
            ocrThread = startIfIdle(ocrThread, ocrWorker);
            playThread = startIfIdle(playThread, playTracker);

        }else{
            // Clearing the active flags is all this does. The capture thread stops once landscape
            // is false.
            handTracker6.setRunning(val);
            ocrWorker.setActive(val, val);
            playTracker.setRunning(val);
        }
    }

    protected void initModules(String title, String subtitle) {
        spareFlag = this.matchHandRule(title,subtitle);
        handTracker6 = new SpFindWorker("手牌", Ye_Pdk_r3_spe_Service.this, Ye_Pdk_r3_spe_Service.this, title, subtitle);
        playTracker = new ThresholdCardThread("出牌", Ye_Pdk_r3_spe_Service.this,title, subtitle);
        ocrWorker = new GroupFaceWorker("OCCR", Ye_Pdk_r3_spe_Service.this, Ye_Pdk_r3_spe_Service.this ,title, subtitle, extraInfo);

        seatRules  = new AlphaPrimaryRule(title, subtitle);
        handChecker = new AlphaTertiaryRule(title, subtitle);
        cardChecker = new AlphaSecondaryRule(title, subtitle);

        // Expected count: 3×16=48 unless the roomSubtitle field names fifteen (45) or thirteen
        // (39).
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
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Must be set before setCapturing, since the capture loop condition reads it.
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
        // Released only after super.onDestroy has run.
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
         * Computed once per loop object: 60 + 10 = 70 ms.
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
                        // Frames are accepted only if sleep plus capture exceeded 70 ms, so
                        // capture must take over 10 ms beyond the 60 ms sleep. Null frames never
                        // pass.
                        if((cc > can ) && bmp!=null){
                            onBitmapCaptured(bmp);
                            if (frameWidth<=0){
                                validateSetup();
                                // The remainder of the frame is skipped, and analysis begins on
                                // the next one.
                                continue;
                            }
                            if(!handStarted){ // 还未开始
                                handTracker.recycleFirst(bmp);
                            }else{
                                if(!bottomCardTaken){   // 收底排
                                    // Repeats on each accepted frame until bottomCardTaken is set.
                                    onBottomCardTaken("",0);
                                }else {
                                    if((manualResetMode == 0) && cardCount > 30){
                                        // A full-frame copy is kept because bmp is overwritten by
                                        // the crop next. This happens only when manualResetMode is
                                        // 0 and cardCount is above 30.
                                        handTracker.recycleSecond(bmp.copy(bmp.getConfig(), true));
                                    }
                                    bmp = imageProcessor.cropByRatioInset(bmp,seatRules.refValues[0],seatRules.refValues[1],seatRules.refValues[2],seatRules.refValues[3]);
                                    handTracker.recycleSixth(bmp);

                                    if(isExpectedHandMatch()){
                                       ocrWorker.start();
                                    }
                                }
                            }
                            // Reached on every accepted frame after setup, whichever branch ran.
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
