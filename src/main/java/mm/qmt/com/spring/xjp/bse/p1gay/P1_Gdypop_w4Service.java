package mm.qmt.com.spring.xjp.bse.p1gay;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rule.modethree.ModeThreeRuleOne;
import app.rule.modethree.ModeThreeRuleThree;
import app.rule.modethree.ModeThreeRuleTwo;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.bc.P1_GdyService;
import mm.qmt.com.spring.xjp.occr.OccrPlainReader;
import mm.qmt.com.spring.xjp.recognize3.FingerprintWorker;
import mm.qmt.com.spring.xjp.special.SpecialCardFinder;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P1_Gdypop_w4Service extends P1_GdyService {


    protected OccrPlainReader occrProcessor;

    protected SpecialCardFinder handTask;

    protected FingerprintWorker playTask;

    protected ModeThreeRuleThree screenParams;
    protected ModeThreeRuleOne regionParams;
    protected ModeThreeRuleTwo cropConfig;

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
                if (!cropConfig.tryApply(MyApp.scale)){
                    type = 1;
                    text = "缺少相关信息T1";
                }else if (!screenParams.tryApply(MyApp.scale)){
                    type = 1;
                    text = "缺少相关信息T2";
                }else if (!regionParams.tryApply(MyApp.scale)){
                    type = 1;
                    text = "缺少相关信息T3";
                }else{
                    type = 2;

                    handTask.setScale(screenParams.timeoutA,screenParams.timeoutB, screenParams.workerCount);

                    occrProcessor.setup(cropConfig.phase,cropConfig.phaseB,
                            regionParams.intsD[1],regionParams.intsD[0], extraInfo);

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


    protected void setupTasks(String roomTitle, String roomSubtitle){


        handTask = new SpecialCardFinder("手牌",this,roomTitle,roomSubtitle);

        playTask = new FingerprintWorker("出牌",this,roomTitle,roomSubtitle);
        occrProcessor = new OccrPlainReader("OCCR",this,this,roomTitle,roomSubtitle);

        cropConfig = new ModeThreeRuleTwo(roomTitle,roomSubtitle);
        screenParams = new ModeThreeRuleThree(roomTitle,roomSubtitle);
        regionParams = new ModeThreeRuleOne(roomTitle,roomSubtitle);

        expectedLength = 54;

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

                    Thread.sleep(35);
                    if (this.taskName.equals("截图")){

                        onScreenTouched();

                        int bottomHeight = frameHeight;
                        Bitmap bitmap = captureBitmap(bottomHeight);

                        long intervalTime = System.currentTimeMillis() - start;

                        if (intervalTime > 45){

                            if (bitmap == null){
                                //本轮就不进行截图
                            }else{


                                if (frameWidth <= 0){
                                    checkParams();

                                    continue;
                                }

                                if (!handStarted){

                                    reportImageStatus();

                                    Bitmap crop = imageProcessor.cropByRatio(bitmap,cropConfig.spValues[0],cropConfig.spValues[1],cropConfig.spValues[2],cropConfig.spValues[3]);

                                    handTracker.recycleFirst(crop);


                                }else if (!bottomCardTaken){

                                    onBottomCardTaken("",0);

                                }else{


                                    Bitmap crop = imageProcessor.cropByRatio(bitmap,cropConfig.spValues[0],cropConfig.spValues[1],cropConfig.spValues[2],cropConfig.spValues[3]);

                                    handTracker.recycleFifth(crop);


                                    Bitmap cropR = imageProcessor.cropByRatioInset(bitmap,cropConfig.refValues[0],cropConfig.refValues[1],cropConfig.refValues[2],cropConfig.refValues[3]);

                                    handTracker.recycleSixth(cropR);

                                    if (isExpectedHandMatch()){
                                        occrProcessor.stopSender();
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
