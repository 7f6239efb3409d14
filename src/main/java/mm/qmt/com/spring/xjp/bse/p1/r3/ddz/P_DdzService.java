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
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.FixedSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.b.c.c.a.LeftRightScanThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

//截图小程序的斗地主
public class P_DdzService extends BaseShotService {

    /**
     * Sleep between captures, in ms. CaptureLoop reads it again for every sleep, but sets its skip
     * threshold only once, at start, as this value plus 10.
     */
    protected int captureInterval = 50;//捕获图片时间

    protected FixedSpRecognizer handPanel;//手牌的处理描述类
    protected ScoringRule settings;//斗地主相关 配置
    protected GameScorer regions;//截图区域 配置
    protected CardScanThread bottomPanel;//底牌的处理类
    protected LeftRightScanThread playPanel;//出牌的识别类
    protected AltScanWorker occrPanel;//ocr识别类

    protected TableLayoutConfig info;//房间配置
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread bottomThread;
    private Thread playThread;



    /**
     * The setup block runs only once the scale ratio is known and no frame width is set.
     * frameWidth is assigned before any config loads, so later frames skip this block even when a
     * load fails.
     */
    protected void checkSetup() {
        if (MyApp.scale>0&&this.frameWidth<=0) {
            this.frameWidth = info.timeoutA;
            int mar = 0;
            String message = "";
            // The loads run in order: regions, then layout info, then settings. The first failure
            // ends the chain, and T1, T2 or T3 in the message names which one failed.
            if (regions.scoreHand(MyApp.scale)){
                if(info.applyIfMatch(MyApp.scale)){
                    if(settings.applyIfMatched(MyApp.scale)){
                        handPanel.setBaseSize(info.timeoutA, info.timeoutB, info.workerCount);
                        bottomPanel.setMetrics(info.idleMs, info.waitMs, info.pollMs);
                        // settings.outIntsD needs at least two entries. Index 1 is passed before
                        // index 0.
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
            // A value of 1 means a load failed. Every capture service is then stopped, and the
            // error shows the room title and subtitle.
            if (mar == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",message + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        if (this.frameWidth > 0) {
            // refValues must hold four values, or building this log line throws.
            String note = ",area=" + this.regions.refValues[0] + "，" + this.regions.refValues[1] + "，" + this.regions.refValues[2] + "，" + this.regions.refValues[3];
            FileLogger.writeInfoLog("out-h=" + this.frameHeight + "," + this.frameWidth + "," + this.captureRound + "," + this.captureMode + note);
        }
    }
    //初始化
    protected void init(String g,String h) {
        // Builds the workers and configs for g and h. This must run before setRunning or
        // checkSetup, since both use these fields.
        this.handPanel = new FixedSpRecognizer("手牌",this,g,h);
        this.bottomPanel = new CardScanThread("底牌",this,g,h);
        this.playPanel = new LeftRightScanThread("出牌",this,g,h);
        this.occrPanel = new AltScanWorker("OCCR",this,this,g,h);
        this.regions = new GameScorer(g,h);
        this.info = new TableLayoutConfig(g,h);
        this.settings = new ScoringRule(g,h);
        this.expectedLength = 54;
        // For this g the interval becomes 70 ms, which also raises the loop's skip threshold to 80
        // ms.
        if (g.contains("大唐")){
            this.captureInterval = 70;
        }

        ModelFileChecker.checkLocalModel(this.extraInfo,this);
    }

    /**
     * 在线程中设置是否允许截图识别
     * @param b 是否启动识别线程
     */
    public void setRunning(boolean b) {
        // Running flags are set before the threads start. A call with true starts a thread only
        // for each worker that is not already alive, while false only clears the worker flags.
        if(b){
            handPanel.setRunning(true);
            occrPanel.setOccluded(true,true);
            playPanel.setRunning(true);
            bottomPanel.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handPanel);
            occrThread = startIfIdle(occrThread, occrPanel);
            bottomThread = startIfIdle(bottomThread, bottomPanel);
            playThread = startIfIdle(playThread, playPanel);

        }else {
            handPanel.setRunning(b);
            occrPanel.setOccluded(b,b);
            bottomPanel.setRunning(b);
            playPanel.setRunning(b);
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
        // Landscape starts capture and recognition, and any other orientation stops them.
        // CaptureLoop exits the next time it checks landscape.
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
            // The elapsed time includes the sleep. With the 50 ms default, a frame is used only
            // when sleep plus capture takes more than 60 ms.
            int amrLimit = captureInterval+10;
            while (landscape) {
                curTime = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (this.taskName.equals("截图")) {
                        onScreenTouched();
                        bitmap = captureBitmap(frameHeight);
                        long actStart = System.currentTimeMillis();
                        long executionDurationInMillis = actStart-curTime;
                        if (executionDurationInMillis > amrLimit && bitmap != null) {
                            onBitmapCaptured(bitmap);
                            // On the first usable frame, its height and width are stored before
                            // checkSetup so the setup log can print them.
                            if(frameWidth<=0){
                                captureMode = bitmap.getHeight();
                                captureRound = bitmap.getWidth();
                                checkSetup();
                            }else {
                                // The stages go in order: read the hand, then the bottom cards,
                                // then track played cards.
                                if(!handStarted){
                                    right  = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2] , regions.spValues[3]);
                                    handTracker.recycleFirst(right);
                                }else {
                                    if(!bottomCardTaken){
                                        right  = imageProcessor.cropByRatio(bitmap, regions.spBackup[0], regions.spBackup[1], regions.spBackup[2] , regions.spBackup[3]);
                                        handTracker.recycleFourth(right);
                                    }else {
                                        if(manualResetMode==0){
                                            // The hand is reread only while manualResetMode is 0
                                            // and hasOver30Cards() holds.
                                            if(hasOver30Cards()){
                                                right  = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2] , regions.spValues[3]);
                                                handTracker.recycleSecond(right);
                                            }
                                        }
                                        right  = imageProcessor.cropByRatioInset(bitmap, regions.refValues[0], regions.refValues[1], regions.refValues[2] , regions.refValues[3]);
                                        handTracker.recycleSixth(right);
                                        if(isExpectedHandMatch()){
                                            occrPanel.release();
                                        }
                                    }
                                }
                                // This check runs on every frame once setup is done, whatever the
                                // stage.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed, and the loop goes on while landscape
                    // holds.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }
}
