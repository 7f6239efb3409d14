/*
 * Runs a screen-capture card counter as a BaseShotService: createWorkers builds a hand finder, a
 * played-card worker, an OCR worker and three parameter sets, and setWorking runs them beside a
 * capture loop. That loop runs while landscape is true and loads the parameters through initParams
 * on first use. After that it sends cropped frame regions to handTracker according to the
 * base-class round state (handStarted, bottomCardTaken). Orientation changes drive setWorking, and
 * createWorkers must run before setWorking or initParams, since both dereference the fields it
 * fills.
 */
package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import recognition.config.com.game.layout.params.cbdg.CbdgCardParams;
import recognition.config.com.game.layout.params.cbdg.CbdgOcrParams;
import recognition.config.com.game.layout.params.cbdg.CbdgRegionConfig;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.xjp.cardshot2.PopWorker;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderB;
import mm.qmt.com.spring.xjp.task.ocr.OcrWorker;

public class P2_CbdgSrg27Service extends BaseShotService{
    protected CbdgRegionConfig regionConfig;
    protected CbdgCardParams cardParams;
    protected CbdgOcrParams ocrParams;
    protected OcrWorker ocrWorker;
    protected HandFinderB handWorker;
    protected PopWorker playedWorker;
    /**
     * Thread slots for the four loops; each enable passes the old thread to startIfIdle and stores
     * what it returns, and disabling leaves these references in place.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playedThread;



    /**
     * Loads the region (T1), card (T2) and OCR (T3) sets with tryStart in that order. The first
     * failure leads to the stop-and-report step below, naming that set with the room title and
     * subtitle, and the sets after it are not tried. The hand finder and OCR worker are configured
     * only when all three load.
     */
    protected void initParams() {

        // Runs only once the screen scale is known and no card total is set yet. frameWidth is
        // taken from timeoutA before any load, so if that count is already positive a later call
        // skips this block even when a load failed. If the count is zero or less, the capture loop
        // calls this again on every accepted frame.
        if(MyApp.scale > 0 &&frameWidth <= 0){
            frameWidth = cardParams.timeoutA;
            int res = 0;
            String msg = "";

            if(regionConfig.tryStart(MyApp.scale) != true) {
                res = 1;
                msg = "缺少相关信息T1";
            } else if(cardParams.tryStart(MyApp.scale) != true){
                msg = "缺少相关信息T2";
                res = 1;
            } else if(ocrParams.tryStart(MyApp.scale) != true){
                msg = "缺少相关信息T3";
                res = 1;
            } else {
                res = 2;

                handWorker.configure( cardParams.timeoutA , cardParams.timeoutB , cardParams.workerCount );
                // outIntsD[1] is passed before outIntsD[0]; keep that order to match the configure
                // signature.
                ocrWorker.configure(regionConfig.phase,regionConfig.phaseB,ocrParams.outIntsD[1],ocrParams.outIntsD[0],extraInfo);
            }
            if(res == 1) {
                // stop the counter and report which data is missing
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常" , msg + "—" + roomTitle + "," + roomSubtitle );
            }
        }

        DebugLog.logTest("线程初始——设置参数");
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }



    protected void createWorkers(String mlp, String pkg) {
        handWorker = new HandFinderB("手牌", this, mlp, pkg);
        playedWorker = new PopWorker("出牌", this, mlp, pkg);
        ocrWorker = new OcrWorker("OCCR", this , this, mlp, pkg);
        regionConfig = new CbdgRegionConfig(mlp, pkg);
        cardParams = new CbdgCardParams(mlp, pkg);
        ocrParams = new CbdgOcrParams(mlp, pkg);
        expectedLength = 108;
    }

    /**
     * Disabling only clears the worker flags and neither interrupts nor joins a thread; the
     * capture loop does not read these flags and ends only when landscape becomes false.
     */
    public void setWorking (boolean enable ){
        // The active flags are set before the threads start so that each run loop sees itself
        // enabled. A call with true starts a thread only for a loop whose earlier thread has ended.
        if(enable) {
            handWorker.setRunning(true);
            ocrWorker.setOccluded(true, true);
            playedWorker.setRunning(true);

            captureThread = startIfIdle(captureThread, new CaptureTask("截图"));
            handThread = startIfIdle(handThread, handWorker);
            ocrThread = startIfIdle(ocrThread, ocrWorker);
            playedThread = startIfIdle(playedThread, playedWorker);
        } else {
            handWorker.setRunning(enable);
            ocrWorker.setOccluded(enable,enable);
            playedWorker.setRunning(enable);
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;
        if(ori == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setWorking (landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setWorking(false);
    }



    class CaptureTask implements Runnable{

        /**
         * Only the name 截图 runs the capture body; with any other name the loop just sleeps until
         * landscape turns false.
         */
        private  String name ;

        CaptureTask(String str){
            name = str ;

        }

        @Override
        public void run() {

            while(landscape){

                long start = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if(name.equals("截图")){
                        onScreenTouched();

                        Bitmap bit_mp = captureBitmap(frameHeight);
                        long end = System.currentTimeMillis() ;

                        // A frame is used only when the whole pass, sleep included, took over 60
                        // ms: 50 ms of sleep plus 15 ms of touch handling and capture gives 65 and
                        // the frame is used, while 50 plus 8 gives 58 and it is dropped.
                        if( end - start > 60 && bit_mp != null ){

                            if(frameWidth <= 0){
                                initParams();
                                continue;
                            }

                            // Phase one: until the hand is found, only the spValues region is
                            // cropped and passed to recycleFirst.
                            if( handStarted != true){


                                Bitmap mlp_mp = imageProcessor.cropByRatio(bit_mp, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(mlp_mp);

                            } else if (bottomCardTaken != true){
                                // Phase two: the bottom cards are reported with an empty string
                                // and 0, without cropping any region.
                                onBottomCardTaken("", 0);

                            } else {

                                // Phase three: the spValues crop goes to recycleSecond only when
                                // manualResetMode is 0 and hasOver50Cards holds, while the
                                // refValues crop, taken with an inset, goes to recycleSixth on
                                // every frame.
                                if(manualResetMode == 0 && hasOver50Cards()) {
                                    Bitmap landlord_mp = imageProcessor.cropByRatio(bit_mp, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleSecond(landlord_mp);

                                }

                                Bitmap mingpai_mp = imageProcessor.cropByRatioInset(bit_mp, regionConfig.refValues[0], regionConfig.refValues[1],regionConfig.refValues[2], regionConfig.refValues[3]);
                                handTracker.recycleSixth(mingpai_mp);

                                if(checkGuessEndDeckTwo() ) {
                                    ocrWorker.stop();

                                }

                            }
                            // Runs for every used frame in all three phases, but not on a frame
                            // spent in initParams.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+name + " over ");
        }

    }
}
