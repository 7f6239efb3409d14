package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.second.RoomLimitCheckerB;
import app.rules.second.TableConfigC;
import app.rules.second.TableConfigD;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.scan.worker.TokenWorker;
import mm.qmt.com.spring.xjp.cardshot2.CardShotWorkerD;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderB;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;

public class P2_Cbdg28Service extends BaseShotService {


    protected TokenWorker occrProcessor;

    protected HandFinderB handTask;

    protected CardShotWorkerD playTask;
    protected TableConfigD regionParams;
    protected TableConfigC cropConfig;
    protected RoomLimitCheckerB screenParams;

    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread playThread;

    protected void checkParams(){

        if (MyApp.scale > 0){

            if (frameWidth <= 0){

                frameWidth = screenParams.timeoutA;

                int type = 0;
                String text = "";
                if (!cropConfig.tryStart(MyApp.scale)){
                    type = 1;
                    text = "缺少相关信息T1";
                }else if (!screenParams.tryStart(MyApp.scale)){
                    type = 1;
                    text = "缺少相关信息T2";
                }else if (!regionParams.tryStart(MyApp.scale)){
                    type = 1;
                    text = "缺少相关信息T3";
                }else{
                    type = 2;

                    handTask.configure(screenParams.timeoutA,screenParams.timeoutB, screenParams.workerCount);
                    occrProcessor.configure(cropConfig.phase,cropConfig.phaseB,
                            regionParams.outIntsD[1],regionParams.outIntsD[0], extraInfo);

                }

                if (type == 1){

                    ShotServiceStopper.stopAllServices(this);


                    Navigation.showError(this,"记牌器启动异常",text + "—" +  roomTitle + "," + roomSubtitle);
                }

            }

        }
        DebugLog.logTest("线程初始——设置参数");

    }


    public void setRunning(boolean running){

        if (running){

            handTask.setRunning(running);
            occrProcessor.setTunnelState(true,true);
            playTask.setRunning(running);

            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handTask);
            occrThread = startIfIdle(occrThread, occrProcessor);
            playThread = startIfIdle(playThread, playTask);

        }else{

            handTask.setRunning(running);
            occrProcessor.setTunnelState(running,running);
            playTask.setRunning(running);
        }

    }

    protected void initTasks(String roomTitle, String roomSubtitle){

        handTask = new HandFinderB("手牌",this,roomTitle,roomSubtitle);

        playTask = new CardShotWorkerD("出牌",this,roomTitle,roomSubtitle);
        occrProcessor = new TokenWorker("OCCR",this,this,roomTitle,roomSubtitle);

        cropConfig = new TableConfigC(roomTitle,roomSubtitle);

        screenParams = new RoomLimitCheckerB(roomTitle,roomSubtitle);
        regionParams = new TableConfigD(roomTitle,roomSubtitle);

        expectedLength = 108;

    }



    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);

        DebugLog.logTest(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE?"aaa":"bbbbb");
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        }else{
            landscape = false;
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
        CaptureLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            while (landscape){
                long start = System.currentTimeMillis();
                try {

                    Thread.sleep(50);
                    if (this.taskName.equals("截图")){

                        onScreenTouched();

                        int bottomHeight = frameHeight;
                        Bitmap bitmap = captureBitmap(bottomHeight);

                        long intervalTime = System.currentTimeMillis() - start;

                        if (intervalTime > 60){

                            if (bitmap == null){
                                //本轮就不进行截图
                            }else{


                                if (frameWidth <= 0){
                                    checkParams();

                                    continue;
                                }

                                if (!handStarted){

                                    Bitmap crop = imageProcessor.cropByRatio(bitmap,cropConfig.spValues[0],cropConfig.spValues[1],cropConfig.spValues[2],cropConfig.spValues[3]);

                                    handTracker.recycleFirst(crop);


                                }else if (!bottomCardTaken){

                                    onBottomCardTaken("",0);

                                }else{

                                    if (manualResetMode == 0){

                                        if (hasOver50Cards()){
                                            Bitmap cropCC = imageProcessor.cropByRatio(bitmap,cropConfig.spValues[0],cropConfig.spValues[1],cropConfig.spValues[2],cropConfig.spValues[3]);
                                            handTracker.recycleSecond(cropCC);
                                        }

                                    }


                                    Bitmap cropC = imageProcessor.cropByRatioInset(bitmap,cropConfig.refValues[0],cropConfig.refValues[1],cropConfig.refValues[2],cropConfig.refValues[3]);
                                    handTracker.recycleSixth(cropC);
                                    if (checkGuessEndDeckTwo()){
                                        occrProcessor.release();
                                    }

                                }


                                checkCardOverflow();

                            }
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            DebugLog.logTest("线程=" + taskName + " over ");

        }
    }


}
