package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.game.rules.miniProgram.MiniProgramChannel;
import app.game.rules.miniProgram.ThirdScorer;
import app.game.rules.miniProgram.ThirdTuner;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.capture.worker.CropRecognizeWorker;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderB;
import mm.qmt.com.spring.xjp.cardscan2.MatchWorkerOne;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * Card-tracking capture service for one platform and room. It uses one capture thread and three
 * worker threads, active only in landscape.
 */
public class P2_Sk27SpeCutService extends BaseShotService {


    protected ThirdScorer regionConfig;
    protected MiniProgramChannel cardInfo;
    protected ThirdTuner handInfo;

    /**
     * First-frame setup, which requires initTasks. It waits until MyApp.scale is positive
     * and acts only while frameWidth is zero or less.
     */
    protected void reportStartError() {
        if (MyApp.scale > 0.0F){
            if (frameWidth<=0){
                // Setting frameWidth before loading means a failed load is not retried on later
                // frames, provided timeoutA is positive.
                frameWidth=cardInfo.timeoutA;
                String errRoom="";
                int errRoomJuy=1;
                // Loading halts at the first failure. T1, T2 or T3 marks which source failed, and
                // worker setup is skipped.
                if (!regionConfig.apply(MyApp.scale)){
                    errRoom="缺少相关信息T1";
                }else if (!cardInfo.checkAndStart(MyApp.scale)){
                    errRoom="缺少相关信息T2";
                }else if (!handInfo.apply(MyApp.scale)) {
                    errRoom="缺少相关信息T3";
                }else{
                    errRoomJuy=2;
                    handTask.configure(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                    // The second outIntsD entry is passed before the first.
                    occrTask.setup(regionConfig.phase, regionConfig.phaseB, handInfo.outIntsD[1], handInfo.outIntsD[0], extraInfo);
                }
                // 1 here means a failed load. All capture services stop and an error page shows
                // the room title and subtitle.
                if (errRoomJuy==1){
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this,"记牌器启动异常",errRoom+"—"+roomTitle+","+roomSubtitle);
                }
            }
        }
        DebugLog.logTest( "线程初始——设置参数");
    }

    protected CropRecognizeWorker occrTask ;
    protected HandFinderB handTask;
    protected MatchWorkerOne playTask;

    /**
     * Needed before setRunning or reportStartError, which both use these fields directly.
     */
    protected void initTasks(String title, String subtitle) {
        handTask=new HandFinderB( "手牌",this,title,subtitle);
        playTask = new MatchWorkerOne("出牌",this,title,subtitle);
        //此处另起一线程，专门抓取并识别底牌
        occrTask = new CropRecognizeWorker("OCCR",this,this,title,subtitle);
        regionConfig=new ThirdScorer(title,subtitle);
        cardInfo =new MiniProgramChannel(title,subtitle);
        handInfo=new ThirdTuner(title,subtitle);
        expectedLength= 108;
    }


    private Thread shotThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread playThread;

    /**
     * true starts each of the four threads that is not already running. false just deactivates
     * the workers, and the capture loop quits once landscape is false.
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
        // landscape is assigned before setRunning because the capture loop runs only while it is
        // true.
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

    /**
     * Does work only under the name "截图". Any other name loops idle until landscape is false.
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
                        // A frame is used only when sleep plus capture exceeds btime + 10 ms: 50 +
                        // 10 = 60 ms. Shorter or null captures are skipped.
                        if (System.currentTimeMillis() - sTime > btime + 10&&tempBmp!=null) {
                            if (frameWidth <= 0) {
                                reportStartError();//首次启动应用
                                // This frame skips checkCardOverflow.
                                continue;
                            } else {
                                // Order of stages: hand cards, then bottom cards once handStarted,
                                // then played cards once bottomCardTaken.
                                if (!handStarted) {
                                    //检测手牌
                                    Bitmap r1 = imageProcessor.cropByRatio(tempBmp,
                                            regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleFirst(r1);
                                } else if (!bottomCardTaken) {
                                    //检测底牌
                                    onBottomCardTaken("", 0);
                                } else {
                                    // The extra hand recheck applies only in the played-card
                                    // stage, when manualResetMode is 0 and hasOver50Cards() holds.
                                    if (manualResetMode==0&&hasOver50Cards()) {
                                        Bitmap r1 = imageProcessor.cropByRatio(tempBmp,
                                                regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                        handTracker.recycleSecond(r1);

                                    }
                                    //检测打出的牌
                                    Bitmap r2 = imageProcessor.cropByRatioInset(tempBmp,
                                            regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                    handTracker.recycleSixth(r2);

                                    // Evaluated every frame, so release() repeats on each frame
                                    // while this is true.
                                    if (checkGuessEndDeckTwo()){
                                        occrTask.release();
                                    }
                                }
                            }
                            checkCardOverflow();//检测牌的完整性

                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is just logged, and capturing continues while landscape
                    // is true.
                    e.printStackTrace();
                }
            }
             DebugLog.logTest( "线程=" + taskName + " over ");
        }
    }

}
