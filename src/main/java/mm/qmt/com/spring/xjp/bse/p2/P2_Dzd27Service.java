package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.bomb.config.ShellConfigA;
import app.bomb.config.ShellConfigB;
import app.bomb.config.ShellConfigC;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.capture.worker.OcclusionTask;
import com.spring.cardrecog.BasicEdgeDetectThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * Capture service for one table layout. initRecognizers builds its workers and configs, and
 * recognition runs only while the screen is landscape.
 */
public class P2_Dzd27Service extends BaseShotService {
    protected HandFinderC handCardTask;
    protected BasicEdgeDetectThread outCardTask;
    protected OcclusionTask ocrTask;
    protected ShellConfigA regionConfig;
    protected ShellConfigC cardInfo;
    protected ShellConfigB deviceInfo;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread outThread;


    /**
     * Loading happens at most once. It is skipped while MyApp.scale is not positive and
     * after frameWidth has become positive.
     */
    protected void verifyConfig() {
        /*根据当前界面进行配置加载，如果加载失败则自动停止*/
        if(MyApp.scale>0&&frameWidth<=0){
            // This is set before the loads, so any later frame skips this branch if timeoutA is
            // already positive, even when a load below fails.
            frameWidth = cardInfo.timeoutA;
            //获取区域参数配置
            int errorId=0;
            String msg="";
            // The loads run in order: layout, card size, then buttons. The first failure skips the
            // rest, and its T1/T2/T3 tag goes into the error text.
            if (!regionConfig.launch(MyApp.scale)){
                errorId=1;
                msg="缺少相关信息T1";
            }else {
                //获取牌大小参数配置
                if (!cardInfo.launch(MyApp.scale)){
                    errorId=1;
                    msg="缺少相关信息T2";
                }else {
                    //获取按钮相关配置
                    if (!deviceInfo.launch(MyApp.scale)){
                        errorId=1;
                        msg="缺少相关信息T3";
                    }else {
                        //给各识别模块设置必须的参数
                        errorId=2;
                        handCardTask.configure(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                        ocrTask.configure(regionConfig.phase,regionConfig.phaseB, deviceInfo.outIntsD[1], deviceInfo.outIntsD[0],extraInfo);
                    }
                }
            }
            // Only a failed load stops every shot service and shows the tag with the room title
            // and subtitle.
            if (errorId==1){
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",msg+"—"+roomTitle+","+roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }
    /**
     * This must run before verifyConfig or setRecognitionRunning, because both use every field
     * built here. All six objects get the same a1 and a2.
     */
    protected void initRecognizers(final String a1,final String a2) {
        handCardTask = new HandFinderC("手牌",this, a1, a2);
        outCardTask = new BasicEdgeDetectThread("出牌",this, a1, a2);
        ocrTask = new OcclusionTask("OCCR",this, this, a1, a2);
        regionConfig = new ShellConfigA(a1,a2);
        cardInfo = new ShellConfigC(a1,a2);
        deviceInfo = new ShellConfigB(a1,a2);
        expectedLength = 108;
    }
    /**
     * 设置识别线程是否执行
     * @param isRun
     */
    public void setRecognitionRunning(boolean isRun) {
        // The flags are raised before the threads start, so each loop sees "running" on its first
        // check. A true call starts a new thread only where the previous one has ended.
        if(isRun){
            handCardTask.setRunning(true);
            ocrTask.setOccluded(true,true);
            outCardTask.setRunning(true);
            if (captureThread == null || !captureThread.isAlive()) {
                captureThread = new Thread(new CaptureLoop("截图"));
                captureThread.start();
            }
            if (handThread == null || !handThread.isAlive()) {
                handThread = new Thread(handCardTask);
                handThread.start();
            }
            if (ocrThread == null || !ocrThread.isAlive()) {
                ocrThread = new Thread(ocrTask);
                ocrThread.start();
            }
            if (outThread == null || !outThread.isAlive()) {
                outThread = new Thread(outCardTask);
                outThread.start();
            }
        }else{
            // Stopping only clears the flags. The threads end once their loops observe it.
            handCardTask.setRunning(isRun);
            ocrTask.setOccluded(isRun,isRun);
            outCardTask.setRunning(isRun);
        }
    }
    /**
     * Binding is refused, so this service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏时开启识别线程，否则停止
        String mmm="";
        // landscape is set before setRecognitionRunning because CaptureLoop keeps looping only
        // while it stays true.
        if (newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE){
            landscape =true;
            mmm="aaa";
        }else {
            landscape =false;
            mmm="bbbbb";
        }
        DebugLog.logTest(mmm);
        setRecognitionRunning( landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRecognitionRunning(false);
    }

    /**
     * Per-frame driver. It moves through config loading, the initial hand, the bottom card, and
     * then in-play recognition.
     */
    class CaptureLoop implements Runnable {
        private String taskName;
        CaptureLoop(String name) {
            this.taskName = name;
        }
        @Override
        public void run() {
            while ( landscape) {
                // This is taken before the 50 ms sleep. The 60 ms test below therefore passes only
                // when refresh plus capture add more than about 10 ms, or the sleep overruns.
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    // Under any other task name the loop only sleeps.
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        //截图
                        Bitmap cutBitmap = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - startTime > 60 && cutBitmap != null) {
                            if (frameWidth <= 0) {
                                verifyConfig();
                                // The overflow check is skipped until the configs have loaded.
                                continue;
                            } else if (!handStarted) {//【1.1】根据设置的参数——裁剪位图
                                Bitmap bitmapA = imageProcessor.cropByRatio(cutBitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(bitmapA);
                            } else if (!bottomCardTaken) {
                                onBottomCardTaken("",0);
                            } else {
                                //【2.1】截取手牌图片
                                if (manualResetMode==0&&hasOver50Cards()){
                                    Bitmap bitmapB = imageProcessor.cropByRatio(cutBitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleSecond(bitmapB);
                                }
                                //【2.2】截取出牌图片
                                Bitmap bitmapC = imageProcessor.cropByRatioInset(cutBitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                handTracker.recycleSixth(bitmapC);
                                // 【2.3】条件满足时停止OCR
                                if (checkGuessEndDeckTwo()){
                                    ocrTask.stop();
                                }
                            }
                            //【3】检查是否到结束条件
                            checkCardOverflow();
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
