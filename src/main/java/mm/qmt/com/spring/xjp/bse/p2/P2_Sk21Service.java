package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.tuning.second.SecondLogger;
import app.tuning.second.SecondScorer;
import app.tuning.second.SecondTuner;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.capture.worker.OcclusionTask;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.xjp.cardscan2.CardScanThreadC;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * Card-tracking capture service for one platform and room. One capture thread feeds three worker
 * threads, all gated on landscape.
 */
public class P2_Sk21Service extends BaseShotService {


    protected SecondScorer regionConfig;
    protected SecondLogger cardInfo;
    protected SecondTuner handInfo;

    /**
     * One-time setup on the first usable frame, and needs initTasks first. It acts only once
     * MyApp.scale is positive and frameWidth is zero or less.
     */
    protected void reportStartError() {
        if (MyApp.scale > 0.0F){
            if (frameWidth<=0){
                // Assigned before the loads, so later frames do not re-enter here even after a
                // failed load, provided timeoutA is positive.
                frameWidth=cardInfo.timeoutA;
                String errRoom="";
                int errRoomJuy=1;
                // The first failing load decides the T1/T2/T3 tag. Later loads and the worker
                // setup are then skipped.
                if (!regionConfig.apply(MyApp.scale)){
                    errRoom="缺少相关信息T1";
                }else if (!cardInfo.apply(MyApp.scale)){
                    errRoom="缺少相关信息T2";
                }else if (!handInfo.apply(MyApp.scale)) {
                    errRoom="缺少相关信息T3";
                }else{
                    errRoomJuy=2;
                    handTask.configure(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                    // Index 1 of outIntsD goes before index 0.
                    occrTask.configure(regionConfig.phase, regionConfig.phaseB, handInfo.outIntsD[1], handInfo.outIntsD[0], extraInfo);
                }
                // Still 1 means some load failed. All capture services are stopped and the error
                // names the room.
                if (errRoomJuy==1){
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this,"记牌器启动异常",errRoom+"—"+roomTitle+","+roomSubtitle);
                }
            }
        }
        DebugLog.logTest( "线程初始——设置参数");
    }

    protected OcclusionTask occrTask ;
    protected HandFinderC handTask;
    protected CardScanThreadC playTask;
    private Thread shotThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread playThread;

    /**
     * Must run before setRunning or reportStartError, since both dereference these fields
     * directly.
     */
    protected void initTasks(String title, String subtitle) {
        handTask=new HandFinderC("手牌",this,title,subtitle);
        playTask = new CardScanThreadC("出牌",this,title,subtitle);
        //此处另起一线程，专门抓取并识别底牌
        occrTask = new OcclusionTask("OCCR",this,this,title,subtitle);
        regionConfig=new SecondScorer(title,subtitle);
        cardInfo =new SecondLogger(title,subtitle);
        handInfo=new SecondTuner(title,subtitle);
        expectedLength= 108;
    }


    /**
     * true starts each of the four threads that is not already alive. false only turns the workers off, and the
     * capture loop exits once it sees landscape false.
     */
    public void setRunning(boolean ru) {
        if (ru) {
            handTask.setRunning(true);
            occrTask.setOccluded(true,true);
            playTask.setRunning(true);
            //线程1 截图，检测手牌，摸底牌
            shotThread = startIfIdle(shotThread, new ScreenshotLoop("截图"));
            handThread = startIfIdle(handThread, handTask);//线程2 检测手牌
            occrThread = startIfIdle(occrThread, occrTask);//线程3 检测底牌
            playThread = startIfIdle(playThread, playTask);//线程4 出牌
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
        super.onConfigurationChanged(newConfig);
        String test="";
        // Set landscape before setRunning, because the capture loop reads it as its loop
        // condition.
        if(newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE){
            landscape=true;
            test="aaa";
        } else{
            landscape=false;
            test="bbbbb";
        }
        DebugLog.logTest(test);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    /**
     * Work is done only when the name is "截图". Other names idle until landscape is false.
     */
    class ScreenshotLoop implements Runnable {
        private String taskName;

        ScreenshotLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {

            Bitmap tempBmp;
            long btime=50; //定义截图等待时间
            while (landscape) {
                long sTime=System.currentTimeMillis();
                try {
                    Thread.sleep(btime);
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        tempBmp = captureBitmap(captureMode);
                        // The frame counts only if sleep plus capture exceeded btime + 10 ms, i.e.
                        // 50 + 10 = 60 ms. Quicker or null captures are discarded.
                        if (System.currentTimeMillis() - sTime > btime + 10&&tempBmp!=null) {
                            if (frameWidth <= 0) {
                                reportStartError();//首次启动应用
                                // checkCardOverflow is skipped for this frame.
                                continue;
                            } else {
                                // Stages advance in order: hand cards, then bottom cards, then
                                // played cards.
                                if (!handStarted) {
                                    //检测手牌
                                    Bitmap r1 = imageProcessor.cropByRatio(tempBmp,
                                            regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleFirst(r1);
                                } else if (!bottomCardTaken) {
                                    //检测底牌
                                    onBottomCardTaken("", 0);
                                } else {
                                    // The hand is re-cropped only in the played-card stage, with
                                    // manualResetMode 0 and more than 50 cards per
                                    // hasOver50Cards().
                                    if (manualResetMode==0&&hasOver50Cards()) {
                                        Bitmap r1 = imageProcessor.cropByRatio(tempBmp,
                                                regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                        handTracker.recycleSecond(r1);

                                    }
                                    //检测打出的牌
                                    Bitmap r2 = imageProcessor.cropByRatioInset(tempBmp,
                                            regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                    handTracker.recycleSixth(r2);

                                    // Evaluated every frame, so stop() can be called repeatedly
                                    // while this holds.
                                    if (checkGuessEndDeckTwo()  ){
                                        occrTask.stop();
                                    }
                                }
                            }
                            checkCardOverflow();//检测牌的完整性

                        }
                    }
                } catch (InterruptedException e) {
                    // Interruption is only logged, and capture continues while landscape is true.
                    e.printStackTrace();
                }
            }
             DebugLog.logTest( "线程=" + taskName + " over ");
        }
    }



}
