package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.rules.gamma2.GammaBoard;
import app.rules.gamma2.GammaPlay;
import app.rules.gamma2.GammaRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.UpgradeSpWorker;
import mm.qmt.com.spring.spsearch.SpLoopWorkerA;
import com.spring.cardrecog.worker.LandlordCardWorker;

/**
 * 两帮
 * */
public class Y2_Lb_r4_Service extends BaseShotService {

    /**
     * Pause per capture-loop pass in milliseconds; the loop derives its minimum frame age from it.
     */
    protected int sleepMillis = 60;
    protected GammaRule regionInfo;
    protected GammaPlay configInfo;
    protected GammaBoard sizeInfo;
    protected UpgradeSpWorker ocrRunner;
    protected SpLoopWorkerA handDetector;
    protected LandlordCardWorker playDetector;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;


    /**
     * Builds every worker and rule table for one resolution and model group and sets
     * expectedLength to 108. There is no model readiness check here.
     */
    protected void initComponents(String initResolution, String modelGroup){
        handDetector = new SpLoopWorkerA("手牌",this,initResolution,modelGroup);
        playDetector = new LandlordCardWorker("出牌", this,initResolution,modelGroup);
        ocrRunner = new UpgradeSpWorker("OCCR", this, this,initResolution,modelGroup,extraInfo);
        regionInfo = new GammaRule(initResolution,modelGroup);
        configInfo = new GammaPlay(initResolution,modelGroup);
        sizeInfo = new GammaBoard(initResolution,modelGroup);
        this.expectedLength = 108;
    }

    /**
     * Screen-capture loop; runs only while landscape is true and ends by itself once it turns
     * false. It does not wait for projection readiness.
     */
    class CaptureLoop implements Runnable{
        private String task;
        CaptureLoop(String task) {
            this.task = task;
        }
        @Override
        public void run() {
            // A frame is used only if the pass took over sleepMillis + 10 ms: with 60, a 60 ms
            // sleep plus a 15 ms capture (75 ms) is used, a 5 ms capture (65 ms) is dropped.
            int flag = sleepMillis +10;
            while (landscape) {
                long s = System.currentTimeMillis();
                try {
                    Thread.sleep(sleepMillis);
                    if (this.task.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - s > flag && bitmap != null) {
                            // First usable frame sets up parameters; frame sizes are not recorded
                            // here.
                            if(frameWidth<=0){
                                initParams();
                            }
                            else{
                                if(!handStarted){
                                    handTracker.recycleFirst(bitmap);
                                }
                                else if (!bottomCardTaken) {
                                    // releaseProjection is called only on the pass that takes the
                                    // bottom card, not on later tracking passes.
                                    releaseProjection();
                                    onBottomCardTaken("",0);
                                } else {
                                    // Only in manual reset mode 0 and after more than 70 cards;
                                    // checkNewRound gets its own mutable copy, leaving bitmap for
                                    // the crop below.
                                    if(manualResetMode==0&&cardCount>70){
                                        handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                    }

                                    Bitmap picClice = imageProcessor.cropByRatioInset(bitmap,regionInfo.refValues[0],regionInfo.refValues[1],regionInfo.refValues[2],regionInfo.refValues[3]);
                                    handTracker.recycleSixth(picClice);
                                    if(checkGuessEndDeckTwo()){
                                        ocrRunner.start();
                                    }
                                }
                                // Runs on every processed frame once frameWidth is set.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+this.task+" over ");
        }
    }

    /**
     * Flags are raised before the threads start so the worker loops do not exit at once. A true
     * call starts each of the four threads that is not still alive; false only clears worker
     * flags, and the capture loop stops through landscape.
     */
    public void setRunning(boolean _running) {
        if(_running){
            handDetector.setRunning(true);
            ocrRunner.setActive(true,true);
            playDetector.setRunning(true);
            captureThread = startIfIdle(captureThread, new Y2_Lb_r4_Service.CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handDetector);
            ocrThread = startIfIdle(ocrThread, ocrRunner);
            playThread = startIfIdle(playThread, playDetector);
        }
        else {
            handDetector.setRunning(_running);
            ocrRunner.setActive(_running,_running);
            playDetector.setRunning(_running);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String orientation;
        // landscape is set before setRunning so the new capture loop sees true on its first check.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            orientation = "横";
            landscape= true;
        } else { // 竖屏
            orientation = "竖";
            landscape= false;
        }
        Log.e("屏幕旋转2",orientation);
        setRunning(landscape);
    }

    /**
     * Acts only with a positive screenScale and no frameWidth yet. frameWidth takes playWidth
     * before any table is applied, so a failed apply still prevents a second attempt when
     * playWidth is positive.
     */
    protected void initParams(){
        if(MyApp.scale>0&&frameWidth<=0){
            frameWidth = configInfo.timeoutA;
            int flag = 0;
            String errorMsg="";
            // Applied in order region, config, size; the first failure picks the Y1, Y2 or Y3
            // message. The size table is keyed by configId.
            if(regionInfo.apply(MyApp.scale)){
                if(configInfo.apply(MyApp.scale)){
                    if(sizeInfo.apply(MyApp.scale)){
                        flag =2;
                        handDetector.setScale(configInfo.timeoutA,configInfo.timeoutB,configInfo.workerCount);
                        // boardSizes index 1 is passed ahead of index 0.
                        ocrRunner.setLayout(regionInfo.phase,regionInfo.phaseB,sizeInfo.outIntsD[1],sizeInfo.outIntsD[0],extraInfo);
                    }
                    else {
                        errorMsg = "缺少相关信息Y3";
                        flag = 1;
                    }
                }
                else {
                    errorMsg = "缺少相关信息Y2";
                    flag = 1;
                }
            }
            else
            {
                errorMsg = "缺少相关信息Y1";
                flag = 1;
            }

            if(flag == 1){
                // Any failed table stops every capture service and shows the error with room title
                // and subtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",errorMsg+"—"+roomTitle+","+roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void detectGameMode(){
        try{
            String gm = PaltingPrefs.getCurrentGameName(this);
            // Needs both 两帮 and 27张 in the name; only the subtitle changes, expectedLength stays
            // 108. Exceptions are swallowed.
            if(gm!=""&&gm.contains("两帮")&&gm.contains("27张")){
                roomSubtitle="两帮4人27张";
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        ocrRunner.release();
    }
}
