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
import mm.qmt.com.spring.ocr.worker.ShotRecognizer;
import mm.qmt.com.spring.xjp.b.c.c.a.PlayTaskNormal;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzSpeService extends BaseShotService {

    protected DualSpRecognizer handPanel;
    protected CardScanThread bottomPanel;
    protected ShotRecognizer occrPanel;
    protected PlayTaskNormal playPanel;

    protected ScoringRule settings;
    protected GameScorer regions;
    protected TableLayoutConfig info;

    private boolean threadsStarted;


    protected void checkSetup() {
        // Setup runs once the scale ratio is above 0 and frameWidth is unset. frameWidth is
        // assigned first, so a failed load is not retried by later frames.
        if (MyApp.scale>0&&this.frameWidth<=0) {
            this.frameWidth = info.timeoutA;
            int mar = 0;
            String message = "";
            // The loads run in order: regions, layout info, settings. The first one that fails
            // sets the message to T1, T2 or T3 and skips the rest.
            if (regions.scoreHand(MyApp.scale)){
                if(info.applyIfMatch(MyApp.scale)){
                    if(settings.applyIfMatched(MyApp.scale)){
                        handPanel.setBaseSize(info.timeoutA, info.timeoutB, info.workerCount);
                        bottomPanel.setMetrics(info.idleMs, info.waitMs, info.pollMs);
                        // settings.outIntsD needs at least two entries, and index 1 comes before
                        // index 0 in this call.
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
            // A failed load stops all capture services and shows the error with the room title and
            // subtitle.
            if (mar == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",message + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * The OCR worker here is a ShotRecognizer. roomTitle and roomSubtitle must be set before this
     * runs, because debugEnabled is taken from them.
     */
    protected void init(String g, String h) {
        this.handPanel = new DualSpRecognizer("手牌",this,g,h);
        this.bottomPanel = new CardScanThread("底牌",this,g,h);
        this.playPanel = new PlayTaskNormal("出牌",this,g,h);
        this.occrPanel = new ShotRecognizer("OCCR",this,this,g,h);
        this.regions = new GameScorer(g,h);
        this.info = new TableLayoutConfig(g,h);
        this.settings = new ScoringRule(g,h);
        this.expectedLength = 54;
        this.debugEnabled = ChannelCodes.hasSpecialTag(roomTitle,roomSubtitle);
    }

    public void setRunning(boolean b) {
        // Flags are set before the threads start. A call with true starts five new threads unless
        // they are already started, and false only clears the flags.
        if(b){
            if (threadsStarted) {
                return;
            }
            threadsStarted = true;
            handPanel.setRunning(true);
            occrPanel.setOccluded(true,true);
            playPanel.setRunning(true);
            bottomPanel.setRunning(true);
            new Thread(new CaptureLoop("截图")).start();
            new Thread(handPanel).start();
            new Thread(occrPanel).start();
            new Thread(bottomPanel).start();
            new Thread(playPanel).start();

        }else {
            threadsStarted = false;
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
        // Landscape turns recognition on, and any other orientation turns it off. CaptureLoop ends
        // at its next check.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscape = true;
            DebugLog.logTest("aaa");
        }else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setRunning(landscape);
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
            // The sleep is a fixed 50 ms. A frame is used only when sleep plus capture takes more
            // than 60 ms, so captures finishing within about 10 ms are dropped.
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
                            // No frame size is stored before setup in this loop.
                            if(frameWidth<=0){
                                checkSetup();
                            }else {
                                if(!handStarted){
                                    right  = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2] , regions.spValues[3]);
                                    handTracker.recycleFirst(right);
                                }else {
                                    if(!bottomCardTaken){
                                        // debugEnabled skips bottom-card recognition and marks the
                                        // bottom as taken, with an empty value and 0.
                                        if (debugEnabled){
                                            onBottomCardTaken("",0);
                                        }else {
                                            right  = imageProcessor.cropByRatio(bitmap, regions.spBackup[0], regions.spBackup[1], regions.spBackup[2] , regions.spBackup[3]);
                                            handTracker.recycleFourth(right);
                                        }
                                    }else {
                                        // While manualResetMode is 0, the hand is reread on every
                                        // frame.
                                        if(manualResetMode==0){
                                            right  = imageProcessor.cropByRatio(bitmap, regions.spValues[0], regions.spValues[1], regions.spValues[2] , regions.spValues[3]);
                                            handTracker.recycleSecond(right);
                                        }
                                        right  = imageProcessor.cropByRatioInset(bitmap, regions.refValues[0], regions.refValues[1], regions.refValues[2] , regions.refValues[3]);
                                        handTracker.recycleSixth(right);
                                        // A matching expected hand releases the OCR worker.
                                        if(isExpectedHandMatch()){
                                            occrPanel.stop();
                                        }
                                    }
                                }
                                // This runs on each frame after setup, whatever the stage.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed, and capture continues while landscape
                    // holds.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }
}
