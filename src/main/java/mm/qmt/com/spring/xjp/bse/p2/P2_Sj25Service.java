package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.tuning.first.FirstLogger;
import app.tuning.first.FirstScorer;
import app.tuning.first.FirstTuner;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.capture.worker.CropRecognizeWorker;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import com.spring.cardrecog.PlayCardWorkerRegion;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * Card-tracking capture service for one platform and room. One capture thread feeds three worker
 * threads, and all of them run only while the screen is landscape.
 */
public class P2_Sj25Service extends BaseShotService {

    protected FirstScorer regionConfig;
    protected FirstLogger cardInfo;
    protected FirstTuner handInfo;

    /**
     * One-time setup on the first usable frame. initTasks must have run first. Nothing happens
     * until MyApp.scale is positive and frameWidth is still zero or less.
     */
    protected void reportStartError() {
        if (MyApp.scale > 0.0F){
            if (frameWidth<=0){
                // frameWidth is set before any load, so later frames skip this block even if a
                // load below fails, as long as timeoutA is positive.
                frameWidth=cardInfo.timeoutA;
                String errRoom="";
                int  errRoomJuy=1;
                // Loads stop at the first failure. T1, T2 or T3 in the message shows which one
                // failed, and the workers below stay unconfigured.
                if (!regionConfig.apply(MyApp.scale)){
                    errRoom="缺少相关信息T1";
                }else if (!cardInfo.apply(MyApp.scale)){
                    errRoom="缺少相关信息T2";
                }else if (!handInfo.apply(MyApp.scale)) {
                    errRoom="缺少相关信息T3";
                }else{
                    errRoomJuy=2;
                    handTask.configure(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                    // outIntsD index 1 is passed before index 0.
                    occrTask.setup(regionConfig.phase, regionConfig.phaseB, handInfo.outIntsD[1], handInfo.outIntsD[0], extraInfo);
                }
                // A value of 1 here means a load failed. Every capture service is stopped and an
                // error page shows the room title and subtitle.
                if (errRoomJuy==1){
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this,"记牌器启动异常",errRoom+"—"+this.roomTitle+","+this.roomSubtitle);
                }
            }
        }
        DebugLog.logTest( "线程初始——设置参数");
    }

    protected CropRecognizeWorker occrTask ;
    protected HandFinderC handTask;
    protected PlayCardWorkerRegion playTask ;

    /**
     * Must run before setRunning or reportStartError, which use these objects without null checks.
     */
    protected void initTasks(String title, String subtitle) {
        handTask=new HandFinderC( "手牌",this,title,subtitle);
        playTask = new PlayCardWorkerRegion("出牌",this,title,subtitle);
        occrTask = new CropRecognizeWorker("OCCR",this,this,title,subtitle);
        regionConfig=new FirstScorer(title,subtitle);
        cardInfo =new FirstLogger(title,subtitle);
        handInfo=new FirstTuner(title,subtitle);
        expectedLength= 108;
    }


    /**
     * true starts four new threads on every call. false only deactivates the workers; the capture
     * loop ends by itself because landscape is already false.
     */
    public void setRunning(boolean ru) {
        if (ru) {
            handTask.setRunning(true);
            occrTask.setOccluded(true,true);
            playTask.setRunning(true);
            //线程1 截图，检测手牌，摸底牌
            new Thread(new ScreenshotLoop("截图")).start();
            new Thread(handTask).start();//线程2 检测手牌
            new Thread(occrTask).start();//线程3 检测底牌
            new Thread(playTask).start();//线程4 出牌
        } else {
            handTask.setRunning(ru);
            occrTask.setOccluded(ru,ru);
            playTask.setRunning(ru);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before super, which already writes the new landscape value.
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);
        String test="";
        // landscape must be set before setRunning, because the capture loop uses it as its run
        // condition.
        if(newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE){
            landscape=true;
            test="aaa";
        } else{
            landscape=false;
            test="bbbbb";
        }
        DebugLog.logTest(test);
        if (!(landscape && wasLandscape)) {
            setRunning(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    /**
     * Only a loop named "截图" does any work. Any other name just sleeps until landscape turns
     * false.
     */
    class ScreenshotLoop implements Runnable {
        private String taskName;
        ScreenshotLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            Bitmap tempBmp;
            long btime=45; //定义截图等待时间
            while (landscape) {
                long sTime=System.currentTimeMillis();
                try {
                    Thread.sleep(btime);
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        tempBmp = captureBitmap(captureMode);
                        // A frame is used only if sleep plus capture took more than btime + 10 ms,
                        // here 45 + 10 = 55 ms. Faster captures and null bitmaps are dropped.
                        if (System.currentTimeMillis() - sTime > btime + 10&&tempBmp!=null) {
                            if (frameWidth <= 0) {
                                reportStartError();//首次启动应用
                                // Skips checkCardOverflow for this frame.
                                continue;
                            } else {
                                // Stages run in order: hand cards until handStarted, then bottom
                                // cards until bottomCardTaken, then played cards.
                                if (!handStarted) {
                                    //检测手牌
                                    Bitmap r1 = imageProcessor.cropByRatio(tempBmp,
                                            regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleFirst(r1);
                                } else if (!bottomCardTaken) {
                                    //检测底牌
                                    onBottomCardTaken("", 0);
                                } else {
                                    //检测打出的牌
                                    if (manualResetMode==0&&hasOver60Cards() ) {
                                        // The hand recheck runs only in the played-card stage, and
                                        // only while manualResetMode is 0 and hasOver60Cards()
                                        // holds.
                                        Bitmap r1 = imageProcessor.cropByRatio(tempBmp,
                                                regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                        handTracker.recycleSecond(r1);
                                    }
                                    Bitmap r2 = imageProcessor.cropByRatioInset(tempBmp,
                                            regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                    handTracker.recycleSixth(r2);
                                    // Checked on every frame, so release() may run many times once
                                    // this holds.
                                    if (checkGuessEndDeckTwo()){
                                        occrTask.release();
                                    }
                                }
                            }
                            checkCardOverflow();//检测牌的完整性
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged. The loop keeps going while landscape
                    // stays true.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest( "线程=" + taskName + " over ");
        }
    }


}
