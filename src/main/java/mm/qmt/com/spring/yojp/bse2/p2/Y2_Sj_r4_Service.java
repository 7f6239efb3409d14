package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.game.rules.pairFourNarrow.GenericNarrowRule;
import app.game.rules.pairFourNarrow.PairFourNarrowLoggedRule;
import app.game.rules.pairFourNarrow.PairFourNarrowRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.UpgradeSpWorker;
import mm.qmt.com.spring.spsearch.SpLoopWorkerA;
import com.spring.cardrecog.worker.PlayerCardWorker;

/**
 * 升级
 * */
public class Y2_Sj_r4_Service extends BaseShotService {

    /**
     * Pause per capture-loop pass in milliseconds; the loop derives its minimum frame age from it.
     */
    protected int sleepMillis = 60;
    protected PairFourNarrowRule regionInfo;
    protected PairFourNarrowLoggedRule configInfo;
    protected GenericNarrowRule sizeInfo;
    protected UpgradeSpWorker ocrRunner;
    protected SpLoopWorkerA handDetector;
    protected PlayerCardWorker playDetector;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    /**
     * Mirrors the OCR model's load state into ready; polled again by the capture loop while
     * projection is not yet available.
     */
    public boolean checkReady(){
        projectionReady = ocrRunner.isReady();
        return projectionReady;
    }

    /**
     * Builds every worker and rule table for one resolution and model group. Resets expectedLength
     * to 108, so detectGameMode must run after this or its 60 is lost.
     */
    protected void initComponents(String initResolution, String modelGroup){
        ocrRunner = new UpgradeSpWorker("OCCR", this, this, initResolution,modelGroup,extraInfo);
        handDetector = new SpLoopWorkerA("手牌",this,initResolution,modelGroup);
        playDetector = new PlayerCardWorker("出牌", this,initResolution,modelGroup);
        regionInfo = new PairFourNarrowRule(initResolution,modelGroup);
        configInfo = new PairFourNarrowLoggedRule(initResolution,modelGroup);
        sizeInfo = new GenericNarrowRule(initResolution,modelGroup);
        this.expectedLength = 108;
        checkReady();
        ModelFileChecker.checkLocalModel(extraInfo,this);
    }



    /**
     * Screen-capture loop; runs only while landscape is true and ends by itself once it turns
     * false, logging its task name.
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
                        // Until projection is ready nothing is captured: wait a further 200 ms,
                        // refresh ready and retry.
                        if (!ShoetService.projectionReady) {
                            Thread.sleep(200);
                            checkReady();
                            FileLogger.writeInfoLog("模型加载中…");
                            continue;
                        }
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - s > flag && bitmap != null) {
                            // First usable frame: keep its height in captureMode and width in
                            // captureRound, then set up recognition, which fills frameWidth so
                            // this branch runs once if playWidth is positive.
                            if(frameWidth<=0){
                                captureMode = bitmap.getHeight();
                                captureRound = bitmap.getWidth();
                                initRecognition();
                            }
                            else{
                                if(!handStarted){
                                    handTracker.recycleFirst(bitmap);
                                    if(bottomCardTaken)
                                        Log.e("找手牌",""+handStarted);
                                }
                                else{//开始出牌
                                    // Once the hand has started, every processed frame calls
                                    // releaseProjection.
                                    releaseProjection();
                                    if(!bottomCardTaken)
                                        onBottomCardTaken("",0);
                                    else{
                                        // Only in manual reset mode 0 and after more than 70
                                        // cards; checkNewRound gets its own mutable copy, leaving
                                        // bitmap for the crop below.
                                        if(manualResetMode==0&&cardCount>70){
                                            handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                        }
                                        Bitmap picClice = imageProcessor.cropByRatioInset(bitmap,regionInfo.refValues[0],regionInfo.refValues[1],regionInfo.refValues[2],regionInfo.refValues[3]);
                                        handTracker.recycleSixth(picClice);
                                        if(checkGuessEndDeckTwo()){
                                            ocrRunner.start();
                                        }
                                    }
                                }
                                // Runs on every processed frame once frameWidth is set, whatever
                                // the hand state.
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
     * call starts a thread only for each worker that is not already alive; false only clears worker
     * flags, and the capture loop stops through landscape.
     */
    public void setRunning(boolean _running) {
        if(_running){
            handDetector.setRunning(true);
            ocrRunner.setActive(true,true);
            playDetector.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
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
            orientation = "aaa";
            landscape= true;
        } else { // 竖屏
            orientation = "bbbbb";
            landscape= false;
        }
        DebugLog.logTest(orientation);
        setRunning(landscape);
    }

    /**
     * Acts only with a positive screenScale and no frameWidth yet. frameWidth takes playWidth
     * before any table is matched, so a failed match still prevents a second attempt when
     * playWidth is positive.
     */
    protected void initRecognition(){
        if(MyApp.scale>0&&frameWidth<=0){
            frameWidth = configInfo.timeoutA;
            int flag = 0;
            String message="";
            // Matched in order region, config, size; the first failure picks the T1, T2 or T3
            // message. The size table is keyed by configId as well.
            if(!regionInfo.match(MyApp.scale)){
                message = "缺少相关信息T1";
                flag = 1;
            }
            else {
                if(!configInfo.match(MyApp.scale)){
                    message = "缺少相关信息T2";
                    flag = 1;
                }
                else {
                    if(!sizeInfo.match(MyApp.scale)){
                        message = "缺少相关信息T3";
                        flag = 1;
                    }
                    else {
                        flag = 2;
                        handDetector.setScale(configInfo.timeoutA,configInfo.timeoutB,configInfo.workerCount);
                        // boardSizes index 1 is passed ahead of index 0.
                        ocrRunner.setLayout(regionInfo.phase,regionInfo.phaseB,sizeInfo.outIntsD[1],sizeInfo.outIntsD[0],extraInfo);
                    }
                }
            }
            if(flag == 1){
                // Any failed table stops every capture service and shows the error with room title
                // and subtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",message+"—"+roomTitle+","+roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        if(frameWidth>0)
            FileLogger.writeInfoLog("out-h="+frameHeight+","+frameWidth + "," +captureRound+ ","+captureMode
                    +",area="+regionInfo.refValues[0]+"，"+regionInfo.refValues[1]+"，"+regionInfo.refValues[2]+"，"+regionInfo.refValues[3]);

    }

    public void detectGameMode(){
        try{
            String gm = PaltingPrefs.getCurrentGameName(this);
            // A name containing 二十五 or 25 selects the four-player 25-card game with expectedLength
            // 60 instead of 108; any exception leaves both unchanged.
            if(gm!=""&&(gm.contains("二十五")||gm.contains("25"))){
                roomSubtitle="升级-4人25张";
                expectedLength = 60;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        // OCR worker released after the base teardown.
        ocrRunner.release();
    }
}
