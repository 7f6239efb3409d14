package mm.qmt.com.spring.xjp.zshu.bse;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.landlord.weihaiplan.WeihaiPlanA;
import bxt.dvptu.com.landlord.weihaiplan.WeihaiPlanB;
import bxt.dvptu.com.landlord.weihaiplan.WeihaiPlanC;

import com.spring.app.MyApp;

import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotShuaService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.xjp.zshu.cardplay.CardPlayThread;
import mm.qmt.com.spring.xjp.zshu.cardscan.CardScanner;
import mm.qmt.com.spring.xjp.zshu.occr.OccrRecognizeThread;

/**
 * Variant service with a hand scanner, play and OCR watchers, and no bottom watcher. Its capture
 * loop lives while landscape is true, and its status loop lives while serviceAlive is true.
 */
public class ShuP4_BhwhService extends BaseShotShuaService {

    protected CardScanner handWatcher;

    protected CardPlayThread playWatcher;

    protected OccrRecognizeThread ocrWatcher;

    protected WeihaiPlanA cardInfo;
    protected WeihaiPlanB regionInfo;
    protected WeihaiPlanC paramCalc;


    /**
     * targetCount is 168 here, against 54 in the other service. The status thread runs regardless
     * of landscape.
     */
    protected void initWatchers(String teamCode, String sessionTimestamp) {
        this.handWatcher = new CardScanner("手牌",this,teamCode,sessionTimestamp);
        this.playWatcher = new CardPlayThread("出牌", this,teamCode,sessionTimestamp);
        this.ocrWatcher = new OccrRecognizeThread("OCCR", this, this,teamCode,sessionTimestamp);
        this.cardInfo = new WeihaiPlanA(teamCode,sessionTimestamp);
        this.paramCalc = new WeihaiPlanC(teamCode,sessionTimestamp);
        this.regionInfo = new WeihaiPlanB(teamCode,sessionTimestamp);
        this.targetCount = 168;
        new Thread(new StatusRunnable("xc_vsta")).start();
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
            this.ocrWatcher.setTunnelOccluded(true,true);
            this.playWatcher.setRunning(true);
            new Thread(new CaptureRunnable("xc_capt")).start();
            new Thread(this.handWatcher).start();
            new Thread(ocrWatcher).start();
            new Thread(this.playWatcher).start();
        }else {
            this.handWatcher.setRunning(false);
            this.ocrWatcher.setTunnelOccluded(false,true);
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
        String logMsg  ;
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

    protected void verifyParams() {
        int error1 =0;
        // Runs only once the scale is known and pageNumber is still 0 or less.
        if(MyApp.scale>0&&this.pageNumber<=0){
            // pageNumber takes timeoutA before parsing. If that value is positive, this method is not
            // entered again.
            this.pageNumber = this.paramCalc.timeoutA;
            String eInfo = "";
            // The first failed parse stops every service and shows an error. T1, T2 or T3 tells
            // whether region data, layout for paramCalc, or layout for regionInfo failed.
            if(this.cardInfo.apply(MyApp.scale)){
                if(this.paramCalc.apply(MyApp.scale)){
                    if(this.regionInfo.apply(MyApp.scale)){
                        // CardScanner applies these values only on its first call with a known
                        // scale.
                        this.handWatcher.setRegion(this.paramCalc.timeoutA,this.paramCalc.timeoutB,this.paramCalc.workerCount,this.paramCalc.queueSize,this.paramCalc.maxBytes);
                        // intsD is passed index 1 first, then index 0.
                        this.ocrWatcher.configure(this.cardInfo.phase,this.cardInfo.phaseB,this.regionInfo.intsD[1],this.regionInfo.intsD[0],this.tag);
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
            while (landscape) {
                long startTM = System.currentTimeMillis();
                try {

                    Thread.sleep(50);

                    if (name.equals("xc_capt")) {
                        onTapReset();
                        Bitmap bmp = captureBitmap(targetHeight);
                        // Elapsed time includes the 50 ms sleep, so a frame is used only when the
                        // whole pass has taken more than 60 ms.
                        if(System.currentTimeMillis()-startTM>60&&bmp!=null){
                            // Until the parameters are set, frames only retry verifyParams and
                            // skip checkCardLimits.
                            if(pageNumber<=0){
                                verifyParams();
                                continue;
                            }

                            if(!running){
                                Bitmap bldmp = cropper.cropByRatio(bmp,cardInfo.spValues[0],cardInfo.spValues[1],cardInfo.spValues[2],cardInfo.spValues[3]);
                                helper.recycleFirst(bldmp);
                            }else if(!tokenFetched){
                                // Bottom cards are never read here. Once running, the token
                                // handler is always called with empty values.
                                onBottomTokenWeb1("",0);
                            }else{
                                // A hand reset is looked for only while manualReset is 0 and
                                // isOverLimit() also holds.
                                if(manualReset==0 && isOverLimit()){
                                    Bitmap bldmp = cropper.cropByRatio(bmp,cardInfo.spValues[0],cardInfo.spValues[1],cardInfo.spValues[2],cardInfo.spValues[3]);
                                    helper.recycleSecond(bldmp);
                                }
                                Bitmap mdmp2 = cropper.cropByRatioInset(bmp,cardInfo.refValues[0],cardInfo.refValues[1],cardInfo.refValues[2],cardInfo.refValues[3]);
                                helper.recycleSixth(mdmp2);

                                if(checkGuessDouble()){
                                    ocrWatcher.resetSender();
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
                    if(name.equals("xc_vsta")){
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
                    e.printStackTrace();
                }
            }
        }
    }

}
