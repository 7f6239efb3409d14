package mm.qmt.com.spring.xjp.zshu.bse;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.landlord.webplan.WebLandlordPlanA;
import bxt.dvptu.com.landlord.webplan.WebLandlordPlanB;
import bxt.dvptu.com.landlord.webplan.WebLandlordPlanC;

import com.spring.app.MyApp;

import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotShuaService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.ChannelCodes;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.xjp.zshu.recognition.worker.capture.CaptureWorker;
import mm.qmt.com.spring.xjp.zshu.recognition.worker.cards.CardRecognizer;
import mm.qmt.com.spring.xjp.zshu.spmatch.SpMatchThread;
import mm.qmt.com.spring.xjp.zshu.worker.BackgroundScanWorker;

/**
 * Service that runs the hand, bottom, play and OCR watchers. It also runs a capture loop that
 * lives while landscape is true, and a status loop that lives while serviceAlive is true.
 */
public class ShuP1_DdzService extends BaseShotShuaService {

    protected SpMatchThread handWatcher;
    protected BackgroundScanWorker bottomWatcher;
    protected CardRecognizer playWatcher;
    protected CaptureWorker ocrWatcher;

    protected WebLandlordPlanA cardInfo;
    protected WebLandlordPlanB regionInfo;
    protected WebLandlordPlanC paramCalc;


    /**
     * The status thread started here runs independently of landscape. Its replies to
     * updateRunState are what start and stop the capture side.
     */
    protected void initWatchers(String teamCode, String sessionTimestamp) {
        this.handWatcher = new SpMatchThread("手牌",this,teamCode,sessionTimestamp);
        this.bottomWatcher = new BackgroundScanWorker("底牌",this,teamCode,sessionTimestamp);
        this.playWatcher = new CardRecognizer("出牌", this,teamCode,sessionTimestamp);
        this.ocrWatcher = new CaptureWorker("OCCR", this, this,teamCode,sessionTimestamp);
        this.cardInfo = new WebLandlordPlanA(teamCode,sessionTimestamp);
        this.paramCalc = new WebLandlordPlanC(teamCode,sessionTimestamp);
        this.regionInfo = new WebLandlordPlanB(teamCode,sessionTimestamp);
        this.targetCount = 54;
        debugFlag = ChannelCodes.hasSpecialTag(teamA,teamB);
        new Thread(new StatusRunnable("状态")).start();
    }

    /**
     * true sets landscape and a 5000 ms status poll interval. false clears landscape and polls
     * every 2000 ms.
     */
    public void setRunState(boolean appState) {
        int delay = 2000;
        if(appState){
            landscape = true;
            delay = 5000;
        }else{
            landscape = false;
        }
        this.timeoutMs = delay;
        toggleWatchers(landscape);
    }

    /**
     * Every call with true starts a fresh capture thread and new threads for the same watcher
     * objects. Passing false lets the capture loop exit on its next check of landscape.
     */
    public void toggleWatchers(boolean appState) {
        if(appState){
            this.handWatcher.setRunning(true);
            this.ocrWatcher.setTunnelState(true,true);
            this.playWatcher.setRunning(true);
            new Thread(new CaptureRunnable("截图")).start();
            new Thread(this.handWatcher).start();
            new Thread(ocrWatcher).start();
            new Thread(this.playWatcher).start();
        }else {
            this.handWatcher.setRunning(false);
            this.ocrWatcher.setTunnelState(false,true);
            this.playWatcher.setRunning(false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toggleWatchers(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String logMsg=null;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = true;
            logMsg = "aaa";
        }
        else {
            landscape =false;
            logMsg = "bbbbb";
        }
        DebugLog.logTest(logMsg);

    }

    /**
     * Runs only once the scale is known and pageNumber is still 0 or less.
     */
    protected void verifyParams() {
        int error1 =0;
        if(MyApp.scale>0&&this.pageNumber<=0){
            // pageNumber takes timeoutA before any parsing happens. If that value is already
            // positive, this method is not entered again.
            this.pageNumber = this.paramCalc.timeoutA;
            String eInfo = "";
            // Region data goes into cardInfo, and layout data into paramCalc, then regionInfo. The
            // first failed parse stops every service and shows an error. T1, T2 or T3 tells which
            // parse failed.
            if(this.cardInfo.apply(MyApp.scale)){
                if(this.paramCalc.apply(MyApp.scale)){
                    if(this.regionInfo.apply(MyApp.scale)){
                        this.handWatcher.setScale(this.paramCalc.timeoutA,this.paramCalc.timeoutB,this.paramCalc.workerCount);
                        this.bottomWatcher.setScreenSize(this.paramCalc.idleMs,this.paramCalc.waitMs,this.paramCalc.pollMs);
                        // outIntsD is passed index 1 first, then index 0.
                        this.ocrWatcher.configure(this.cardInfo.phase,this.cardInfo.phaseB,this.regionInfo.outIntsD[1],this.regionInfo.outIntsD[0],this.tag);
                    }else{
                        eInfo = "缺少相关信息T3";
                        error1=1;
                    }
                }else{
                    eInfo = "缺少相关信息T2";
                    error1=1;
                }
            }else{
                eInfo = "缺少相关信息T1";
                error1=1;
            }
            if(error1==1){
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常", eInfo+"—"+this.teamA+","+this.teamB);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    class CaptureRunnable implements Runnable {

        private String name;

        CaptureRunnable(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            long startTM =0;
            while (landscape) {
                startTM = System.currentTimeMillis();
                try {

                    Thread.sleep(50);

                    if (name.equals("截图")) {
                        onTapReset();
                        Bitmap bmp = captureBitmap(targetHeight);
                        // Elapsed time includes the 50 ms sleep, so a frame is used only when the
                        // whole pass has taken more than 60 ms.
                        if(System.currentTimeMillis()-startTM>60&&bmp!=null){
                            // Until the parameters are set, frames only retry verifyParams. The
                            // continue also skips checkCardLimits.
                            if(pageNumber<=0){
                                verifyParams();
                                continue;
                            }

                            // Stages run in order: wait for game start in the hand area, then get
                            // the bottom-cards token, then read played cards each frame.
                            if(!running){
                                Bitmap bldmp = cropper.cropByRatio(bmp,cardInfo.spValues[0],cardInfo.spValues[1],cardInfo.spValues[2],cardInfo.spValues[3]);
                                helper.recycleFirst(bldmp);
                            }else if(!tokenFetched){
                                // With debugFlag set, the bottom area is not read and the token
                                // handler is called with empty values.
                                if(debugFlag){
                                    onBottomTokenWeb1("",0);
                                }else {
                                    Bitmap btmp = cropper.cropByRatio(bmp,cardInfo.spBackup[0],cardInfo.spBackup[1],cardInfo.spBackup[2],cardInfo.spBackup[3]);
                                    helper.recycleFourth(btmp);
                                }
                            }else{
                                // A hand reset is looked for only while manualReset is 0.
                                if(manualReset==0){
                                    Bitmap bldmp = cropper.cropByRatio(bmp,cardInfo.spValues[0],cardInfo.spValues[1],cardInfo.spValues[2],cardInfo.spValues[3]);
                                    helper.recycleSecond(bldmp);
                                }
                                Bitmap mdmp2 = cropper.cropByRatioInset(bmp,cardInfo.refValues[0],cardInfo.refValues[1],cardInfo.refValues[2],cardInfo.refValues[3]);
                                helper.recycleSixth(mdmp2);

                                if(checkGuessSingle()){
                                    ocrWatcher.release();
                                }
                            }

                            checkCardLimits();

                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            DebugLog.logTest("线程=" + name+" over ");
        }
    }

    class StatusRunnable implements Runnable {

        private String name;

        StatusRunnable(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            while (serviceAlive) {
                try {
                    Thread.sleep(timeoutMs);
                    if(name.equals("状态")){
                        // 0 leaves the state unchanged, 1 starts watching, and 2 stops it. Any
                        // other value is ignored.
                        switch (updateRunState()){
                            case 0:
                                break;
                            case 1:
                                setRunState(true);
                                break;
                            case 2:
                                setRunState(false);
                                break;
                            default:
                        }
                    }


                } catch (Exception e) {
                    // Any exception is caught, so the loop keeps polling until serviceAlive is
                    // false.
                    e.printStackTrace();
                }

            }

        }
    }
}
