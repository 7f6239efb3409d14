package mm.qmt.com.spring.xjp.bse.p1.r3.ddz;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.rules.GameScorer;
import bxt.dvptu.com.rules.ScoringRule;
import bxt.dvptu.com.rules.TableLayoutConfig;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.ChannelCodes;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.b.c.c.a.PlayTaskNormal;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzSpe2Service extends BaseShotService {

    protected DualSpRecognizer handPanel;
    protected ScoringRule settings;
    protected GameScorer regions;
    protected CardScanThread bottomPanel;
    protected PlayTaskNormal playPanel;
    protected AltScanWorker occrPanel;

    protected TableLayoutConfig info;

    private final Thread[] workerThreads = new Thread[5];



    protected void checkSetup() {
        // Setup runs once the scale ratio is known and no frame width exists. frameWidth is set
        // before the loads, so even a failed load is not retried by later frames.
        if ((MyApp.scale>0)&&(this.frameWidth<=0)) {
            this.frameWidth = info.timeoutA;
            int mar = 0;
            String message = "";
            // Regions, layout info and settings load in that order, and the first failure stops
            // the rest. T1, T2 and T3 mark which one failed.
            if (regions.scoreHand(MyApp.scale)){
                if(info.applyIfMatch(MyApp.scale)){
                    if(settings.applyIfMatched(MyApp.scale)){
                        handPanel.setBaseSize(info.timeoutA, info.timeoutB, info.workerCount);
                        bottomPanel.setMetrics(info.idleMs, info.waitMs, info.pollMs);
                        // settings.outIntsD needs two entries, and index 1 is passed first.
                        occrPanel.configure(regions.phase, regions.phaseB, settings.outIntsD[1], settings.outIntsD[0],extraInfo);
                        mar = 2;
                    }else {
                        message = "缺少相关信息T3";
                        mar = 1;
                    }
                }else {
                    message = "缺少相关信息T2";
                    mar = 1;
                }
            }else {
                message = "缺少相关信息T1";
                mar = 1;
            }
            // If any load fails, all capture services stop and the error names the room.
            if (mar == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",message + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }
    //初始化
    protected void init(String g, String h) {
        // This must run before setRunning or checkSetup. roomTitle and roomSubtitle need to be set
        // already, because debugEnabled is read from them.
        this.handPanel = new DualSpRecognizer("手牌",this,g,h);
        this.bottomPanel = new CardScanThread("底牌",this,g,h);
        this.playPanel = new PlayTaskNormal("出牌",this,g,h);
        this.occrPanel = new AltScanWorker("OCCR",this,this,g,h);
        this.regions = new GameScorer(g,h);
        this.info = new TableLayoutConfig(g,h);
        this.settings = new ScoringRule(g,h);
        this.expectedLength = 54;
        this.debugEnabled = ChannelCodes.hasSpecialTag(roomTitle,roomSubtitle);
    }

    /**
     * 在线程中设置是否允许截图识别
     * @param b 是否启动识别线程
     */
    public void setRunning(boolean b) {
        // Flags are set before the threads start, so no worker loop sees a stopped state on its
        // first check. A call with true starts only those threads that are not still alive.
        if(b){
            handPanel.setRunning(true);
            occrPanel.setOccluded(true,true);
            playPanel.setRunning(true);
            bottomPanel.setRunning(true);
            startIfIdle(0, new CaptureLoop("截图"));
            startIfIdle(1, handPanel);
            startIfIdle(2, occrPanel);
            startIfIdle(3, bottomPanel);
            startIfIdle(4, playPanel);

        }else {
            handPanel.setRunning(b);
            occrPanel.setOccluded(b,b);
            bottomPanel.setRunning(b);
            playPanel.setRunning(b);
        }
    }

    private synchronized void startIfIdle(int i, Runnable r) {
        if (workerThreads[i] == null || !workerThreads[i].isAlive()) {
            workerThreads[i] = new Thread(r);
            workerThreads[i].start();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // TODO: Implement this to return a binder.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape keeps capture running. Leaving landscape stops the workers, and the loop
        // ends when it next checks.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscape = true;
            DebugLog.logTest("aaa");
        }else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }
    class CaptureLoop implements Runnable {
        private String taskName;
        CaptureLoop(String taskName) {
            this.taskName = taskName;
        }
        @Override
        public void run() {
            long curTime;
            Bitmap bitmap = null;
            Bitmap right;
            // The threshold and sleep here are fixed at 60 and 50 ms and do not follow any
            // interval field. A frame is used only when sleep plus capture takes more than 60 ms.
            int amrLimit = 60;
            int timeCount = 50;
            while (landscape) {
                curTime = System.currentTimeMillis();
                try {
                    Thread.sleep(timeCount);
                    if (this.taskName.equals("截图")) {
                        onScreenTouched();
                        bitmap = captureBitmap(frameHeight);
                        long actStart = System.currentTimeMillis();
                        long executionDurationInMillis = actStart-curTime;
                        if (executionDurationInMillis > amrLimit && bitmap != null) {
                            // Unlike the other loop, no frame size is recorded here before setup.
                            if(frameWidth<=0){
                                checkSetup();
                            }else {
                                if(!handStarted){
                                    right  = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2] , regions.spValues[3]);
                                    handTracker.recycleFirst(right);
                                }else {
                                    if(!bottomCardTaken){
                                        // With debugEnabled set, bottom-card recognition is
                                        // skipped. The bottom is marked taken with an empty value
                                        // and 0.
                                        if (debugEnabled){
                                            onBottomCardTaken("",0);
                                        }else {
                                            right  = imageProcessor.cropByRatio(bitmap, regions.spBackup[0], regions.spBackup[1], regions.spBackup[2] , regions.spBackup[3]);
                                            handTracker.recycleFourth(right);
                                        }
                                    }else {
                                        // While manualResetMode is 0, the hand is reread on every
                                        // frame, with no card-count check.
                                        if(manualResetMode==0){
                                            right  = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2] , regions.spValues[3]);
                                            handTracker.recycleSecond(right);
                                        }
                                        right  = imageProcessor.cropByRatioInset(bitmap, regions.refValues[0], regions.refValues[1], regions.refValues[2] , regions.refValues[3]);
                                        handTracker.recycleSixth(right);
                                        // When the expected hand matches, the OCR worker is
                                        // released.
                                        if(isExpectedHandMatch()){
                                            occrPanel.release();
                                        }
                                    }
                                }
                                // This runs on every frame after setup, at any stage.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed, and the loop continues while landscape
                    // stays true.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }
}
