package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import recognition.config.com.game.layout.params.cydg.CydgCardParams;
import recognition.config.com.game.layout.params.cydg.CydgOcrParams;
import recognition.config.com.game.layout.params.cydg.CydgRegionConfig;

import mm.qmt.com.spring.apage.dialog.AlertHelper;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.control.CounterControl;
import mm.qmt.com.spring.xjp.core.worker.discard.CydgPlayedCardWorker;
import mm.qmt.com.spring.xjp.core.worker.hand.HandCardWorker;
import mm.qmt.com.spring.xjp.core.worker.ocr.OcrWorker;

public class P2_Cydg27Service extends BaseShotService{
    protected CydgRegionConfig regionConfig;
    protected CydgCardParams cardParams;
    protected CydgOcrParams ocrParams;
    protected OcrWorker ocrWorker;
    protected HandCardWorker handWorker;
    protected CydgPlayedCardWorker playedWorker;



    @Override
    protected void initParams() {

        // Runs only once the screen scale is known and no card total is set yet. cardTotal is
        // taken from cardCount before any load, so if that count is already positive a later call
        // skips this block even when a load failed. If the count is zero or less, the capture loop
        // calls this again on every accepted frame.
        if(MyApp.scale > 0 &&cardTotal <= 0){
            cardTotal = cardParams.cardCount;
            int res = 0;
            String msg = "";

            // The loads run in order and the first failure stops the rest. The message suffix T1,
            // T2 or T3 tells which of the three loads failed.
            if(regionConfig.load(MyApp.scale) != true) {
                res = 1;
                msg = "缺少相关信息T1";
            } else if(cardParams.load(MyApp.scale) != true){
                msg = "缺少相关信息T2";
                res = 1;
            } else if(ocrParams.load(MyApp.scale) != true){
                msg = "缺少相关信息T3";
                res = 1;
            } else {
                res = 2;

                handWorker.configure( cardParams.cardCount , cardParams.cardWidth , cardParams.cardHeight );
                // ocrSize[1] is passed before ocrSize[0]; keep that order to match the configure
                // signature.
                ocrWorker.configure(regionConfig.offsetX,regionConfig.offsetY,ocrParams.ocrSize[1],ocrParams.ocrSize[0],ocrMode);
            }
            // On failure the counter is stopped and the alert names the layout and target package.
            // On success (res 2) nothing more is done here.
            if(res == 1) {
                // stop the counter and report which data is missing
                CounterControl.stop(this);
                AlertHelper.show(this, "记牌器启动异常" , msg + "—" + layoutName + "," + targetPackage );
            }
        }

        DebugLog.logTest("线程初始——设置参数");
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }



    @Override
    protected void createWorkers(String mlp, String pkg) {
        handWorker = new HandCardWorker("手牌", this, mlp, pkg);
        playedWorker = new CydgPlayedCardWorker("出牌", this, mlp, pkg);
        ocrWorker = new OcrWorker("OCCR", this , this, mlp, pkg);
        regionConfig = new CydgRegionConfig(mlp, pkg);
        cardParams = new CydgCardParams(mlp, pkg);
        ocrParams = new CydgOcrParams(mlp, pkg);
        gameType = 108;
    }

    @Override
    public void setWorking (boolean enable ){
        // The active flags are set before the threads start so that each run loop sees itself
        // enabled. Every call with true starts a new set of threads.
        if(enable) {
            handWorker.setActive(true);
            ocrWorker.setStates(true, true);
            playedWorker.setActive(true);

            new Thread(new CaptureTask("截图")).start();
            new Thread(handWorker).start();
            new Thread(ocrWorker).start();
            new Thread(playedWorker).start();
        } else {
            handWorker.setActive(enable);
            ocrWorker.setStates(enable,enable);
            playedWorker.setActive(enable);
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
        // landscape is assigned before setWorking, because the capture loop runs only while it is
        // true.
        setWorking (landscape);
    }



    class CaptureTask implements Runnable{

        private  String name ;

        CaptureTask(String str){
            name = str ;

        }

        @Override
        public void run() {

            // Each pass sleeps 50 ms and then captures a frame. A frame is used only if sleep plus
            // capture took over 60 ms and a bitmap came back. For example, 50 + 12 = 62 ms is
            // processed, while 50 + 8 = 58 ms is dropped.
            while(landscape){

                long start = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    // Only the task named "截图" does any work; a task with any other name just
                    // sleeps each pass.
                    if(name.equals("截图")){
                        prepareFrame();

                        Bitmap bit_mp = captureBitmap(imageReader);
                        long end = System.currentTimeMillis() ;

                        if( end - start > 60 && bit_mp != null ){

                            if(cardTotal <= 0){
                                initParams();
                                // continue skips finishFrame for this frame, so recognition waits
                                // until the parameters are set.
                                continue;
                            }

                            // Before the game starts, only the hand region is read. After the game
                            // starts but before cards are dealt, the status line is cleared. After
                            // dealing, the landlord, shown cards and OCR are handled.
                            if( inGame != true){


                                Bitmap mlp_mp = cropper.crop(bit_mp, regionConfig.handRegion[0], regionConfig.handRegion[1], regionConfig.handRegion[2], regionConfig.handRegion[3]);
                                recognizer.recognizeHand(mlp_mp);

                            } else if (cardsDealt != true){
                                showStatus("", 0);

                            } else {

                                // The landlord check uses the hand region and runs only while no
                                // landlord seat is recorded (0).
                                if(landlordSeat == 0 && canCheckLandlord()) {
                                    Bitmap landlord_mp = cropper.crop(bit_mp, regionConfig.handRegion[0], regionConfig.handRegion[1], regionConfig.handRegion[2], regionConfig.handRegion[3]);
                                    recognizer.recognizeLandlord(landlord_mp);

                                }

                                Bitmap mingpai_mp = cropper.cropScaled(bit_mp, regionConfig.shownRegion[0], regionConfig.shownRegion[1],regionConfig.shownRegion[2], regionConfig.shownRegion[3]);
                                recognizer.recognizeShown(mingpai_mp);

                                if(shouldRunOcr() ) {
                                    ocrWorker.requestRecognition();

                                }

                            }
                            finishFrame();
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
