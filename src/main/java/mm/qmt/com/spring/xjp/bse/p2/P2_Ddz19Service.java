/*
 * Runs a screen-capture card counter as a BaseShotService, using a hand finder, a bottom-card
 * worker, an edge-detect worker for played cards and an OCR worker, plus a capture loop, for five
 * threads in all. initParams loads the parameter sets with tryPlay and configures three workers.
 * The loop then crops each frame by round phase: phase two reads the spBackup region, and phase
 * three omits the hasOver50Cards condition. This class never sets landscape, so the capture loop
 * depends on the value the base class keeps. createWorkers must run before setWorking or
 * initParams.
 */
package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import recognition.config.com.game.layout.params.ddz.DdzCardParams;
import recognition.config.com.game.layout.params.ddz.DdzOcrParams;
import recognition.config.com.game.layout.params.ddz.DdzRegionConfig;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.xjp.b.g.bottomcard.BottomCardTask;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderA;
import mm.qmt.com.spring.xjp.task.ocr.OcrWorker;
import com.spring.cardrecog.EdgeDetectThread;

public class P2_Ddz19Service extends BaseShotService{
    protected DdzRegionConfig regionConfig;
    protected DdzCardParams cardParams;
    protected DdzOcrParams ocrParams;
    protected OcrWorker ocrWorker;
    protected HandFinderA handWorker;
    protected BottomCardTask bottomWorker;
    protected EdgeDetectThread playedWorker;
    /**
     * Set by the first enable and cleared by a disable, so only the first enable after
     * construction or a disable starts the five threads.
     */
    private boolean workersStarted;



    /**
     * Loads region (T1), card (T2) and OCR (T3) with tryPlay in that order. The first failure is
     * named in the stop-and-report step below with the room title and subtitle, and later sets are
     * not tried. The hand, bottom-card and OCR workers are configured only after all three load.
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

            if(regionConfig.tryPlay(MyApp.scale) != true) {
                res = 1;
                msg = "缺少相关信息T1";
            } else if(cardParams.tryPlay(MyApp.scale) != true){
                msg = "缺少相关信息T2";
                res = 1;
            } else if(ocrParams.tryPlay(MyApp.scale) != true){
                msg = "缺少相关信息T3";
                res = 1;
            } else {
                res = 2;

                handWorker.configure( cardParams.timeoutA , cardParams.timeoutB , cardParams.workerCount );
                // The bottom-card worker takes idleMs, waitMs and pollMs from the card parameters;
                // unlike the other workers it is built without mlp and pkg.
                bottomWorker.configure(cardParams.idleMs, cardParams.waitMs , cardParams.pollMs );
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
        handWorker = new HandFinderA("手牌", this, mlp, pkg);
        bottomWorker = new BottomCardTask("底牌", this );
        playedWorker = new EdgeDetectThread("出牌", this, mlp, pkg);
        ocrWorker = new OcrWorker("OCCR", this , this, mlp, pkg);
        regionConfig = new DdzRegionConfig(mlp, pkg);
        cardParams = new DdzCardParams(mlp, pkg);
        ocrParams = new DdzOcrParams(mlp, pkg);
        expectedLength = 108;
    }

    /**
     * Every enable sets all four flags again, even when the threads are already running; disabling
     * clears workersStarted and the flags but neither interrupts nor joins any thread.
     */
    public void setWorking (boolean enable ){
        // The active flags, including the bottom worker's, are set before the threads start. A call
        // with true starts the five threads only if they are not already started.
        if(enable) {
            handWorker.setRunning(true);
            ocrWorker.setOccluded(true, true);
            playedWorker.setRunning(true);
            bottomWorker.setRunning(true);

            if(!workersStarted) {
                workersStarted = true;
                new Thread(new CaptureTask("截图")).start();
                new Thread(handWorker).start();
                new Thread(ocrWorker).start();
                new Thread(bottomWorker).start();
                new Thread(playedWorker).start();
            }
        } else {
            workersStarted = false;
            handWorker.setRunning(enable);
            ocrWorker.setOccluded(enable,enable);
            bottomWorker.setRunning(enable);
            playedWorker.setRunning(enable);
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // newConfig is not read here; setWorking receives whatever landscape holds after the
        // base-class call.
        setWorking (landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setWorking(false);
    }



    class CaptureTask implements Runnable{

        /**
         * Only the name 截图 runs the capture body; any other name just sleeps 50 ms per pass.
         */
        private  String name ;

        CaptureTask(String str){
            name = str ;

        }

        @Override
        public void run() {

            // If the thread starts while landscape is false, it ends at once without capturing
            // anything.
            while(landscape){

                long start = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if(name.equals("截图")){
                        onScreenTouched();

                        Bitmap bit_mp = captureBitmap(frameHeight);
                        long end = System.currentTimeMillis() ;

                        // The pass must exceed 60 ms with the 50 ms sleep included: 50 plus 14 ms
                        // of touch handling and capture gives 64 and the frame is used, while 50
                        // plus 9 gives 59 and it is dropped.
                        if( end - start > 60 && bit_mp != null ){

                            if(frameWidth <= 0){
                                // The frame is spent on loading parameters; while frameWidth stays
                                // zero or less, every usable frame retries.
                                initParams();
                                continue;
                            }

                            // Phase one: until the hand is found, only the spValues crop is passed
                            // to recycleFirst.
                            if( handStarted != true){


                                Bitmap mlp_mp = imageProcessor.cropByRatio(bit_mp, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(mlp_mp);

                            } else if (bottomCardTaken != true){
                                // Phase two: until the bottom cards are taken, the spBackup region
                                // is cropped and passed to recycleFourth.
                                Bitmap dlp_mp = imageProcessor.cropByRatio(bit_mp, regionConfig.spBackup[0], regionConfig.spBackup[1], regionConfig.spBackup[2], regionConfig.spBackup[3]);
                                handTracker.recycleFourth(dlp_mp);

                            } else {

                                // Phase three: recycleSecond gets the spValues crop whenever
                                // manualResetMode is 0, with no hasOver50Cards condition, and the
                                // inset refValues crop goes to recycleSixth on every frame.
                                if(manualResetMode == 0 ) {
                                    Bitmap landlord_mp = imageProcessor.cropByRatio(bit_mp, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleSecond(landlord_mp);

                                }

                                Bitmap mingpai_mp = imageProcessor.cropByRatioInset(bit_mp, regionConfig.refValues[0], regionConfig.refValues[1],regionConfig.refValues[2], regionConfig.refValues[3]);
                                handTracker.recycleSixth(mingpai_mp);

                                // The OCR round is reset only when checkGuessEndDeckTwo allows it, not on every
                                // frame.
                                if(checkGuessEndDeckTwo() ) {
                                    ocrWorker.stop();

                                }

                            }
                            // Runs for each used frame in every phase, but not for a frame spent
                            // in initParams.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the sleep is printed and the loop continues; only
                    // landscape ends it.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+name + " over ");
        }

    }
}
