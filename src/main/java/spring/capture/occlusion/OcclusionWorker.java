package spring.capture.occlusion;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.reader.GameTextReader;

/**
 * Reads hand and played cards from the queued frames and passes the results to the shot controller.
 */
public class OcclusionWorker implements Runnable{
    private String tag;
    private Context context;
    protected Service service;
    private int minWidth = 0;
    private int maxWidth = 0;
    private int upperBound = 0;
    private volatile boolean running = true;
    private ShotController overlay;
    private TableTracker resultFilter = new TableTracker();
    private GameTextReader ocr;

    private HandMatcher helper;

    private String keyPrimary = "";
    private String keySecondary = "";
    private String cacheKey = "";

    private int baseHeight = 0;
    private int cropHeight = 0;
    private int baseWidth = 0;
    private int cropWidth = 0;

    private BitmapCropper cropper = new BitmapCropper();

    public OcclusionWorker(String tag, Context context, Service service, String gameName, String roomName) {
        this.tag = tag;
        this.context = context;
        this.service = service;
        this.keyPrimary = gameName;
        this.keySecondary = roomName;
        // Used as the cache key for every OCR call.
        this.cacheKey = gameName + "_" + roomName;

        this.overlay = new ShotController(service, context);
        this.helper = new HandMatcher(context, gameName, roomName);
    }


    public void hideOverlay(){
        this.overlay.resetRound();
    }

    /**
     * upperBound is n1+n2, e.g. n1=17 and n2=3 accept hand strings of 14 to 20 characters (the
     * lower bound is n1-3).
     */
    public void configure(int n1 , int n2 , int n3 , int n4 , String arg){
        this.minWidth = n1;
        this.maxWidth = n2;
        this.upperBound = minWidth + maxWidth;
        this.baseHeight = n3;
        this.baseWidth = n4;
        this.ocr = new GameTextReader(arg , this.context);
        this.ocr.adjustCropWidth(this.keyPrimary,this.keySecondary);
    }

    protected void recognizeAndShow(Bitmap mb){
        if(mb == null)return;
        try{
            String pp = ocr.recognizeWeChat(mb,"sp", this.cacheKey);
            // Results under 30 characters are dropped before any mapping. Exactly 30 is kept.
            if(pp.length() <30)
                return;
            pp = CardStrings.mapLetters(pp);
            pp = CardStrings.normalizeSuits(pp);
            // The length range is checked after letter and suit mapping, so it counts mapped
            // characters.
            if(pp.length() >= (this.minWidth -3)&& pp.length() <= this.upperBound){
                if(resultFilter.checkSpecialPlay(pp,"sp")){
                    overlay.playHand(pp);
                }
            }else{
                FileLogger.writeInfoLog("bhnum1_fail=" + pp.length());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void processRegion(Bitmap b, String dm){
        if(b ==null)return;
        try{
            updateCropBounds();
            String pz = recognizeText(b,dm);
            pz = CardStrings.mapLetters(pz);

            if(pz.length() > 0){
                if(ShotValidator.checkRecognitionLength(b.getWidth(),this.cropWidth,pz)){
                    if(resultFilter.checkAndRecordLeft(pz,dm)){
                        overlay.replyCard(pz,dm);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Setting running to false ends run() after the current pass, and setting it back to true does
     * not restart the loop. A non-forced change also resets round tracking.
     */
    public void setTunnelState(boolean dd, boolean force){
        this.running = dd;
        DebugLog.logTest("isTun_occ "+dd);
        if(!force){
            this.resultFilter.resetRound();
        }
    }

    protected String recognizeText(Bitmap originalBitmap , String dd){
        Bitmap mb;
        String str;

        // The crop path needs a cropHeight above 10 and a frame more than 10 px taller than it.
        if(originalBitmap.getHeight() > cropHeight + 10 && this.cropHeight > 10){

            // 裁剪掉牌型部分
            mb = cropper.cropPixelsCopy(originalBitmap,0,0,originalBitmap.getWidth(),this.cropHeight);
            str = this.ocr.recognizeAdaptive(mb,dd, this.cacheKey);
            // One or two card characters after filtering add marks read from the full uncropped
            // frame.
            if(CardStrings.keepCardChars(str).length() < 3 && CardStrings.keepCardChars(str).length() > 0){
                String marks = helper.recognizeMarks(originalBitmap,"",MyApp.scale);
                str += marks;
            }
        }else {
            // Frames wider than eight crop widths are read with a width limit, e.g. cropWidth 40
            // gives 320.
            if(originalBitmap.getWidth() > (this.cropWidth * 8)){
                int w =  this.cropWidth * 8;
                str = this.ocr.recognizeWithCrop(originalBitmap,dd,w);
            }else{
                str = this.ocr.recognizeAdaptive(originalBitmap,dd,this.cacheKey);
            }
        }
        return str;
    }

    /**
     * Runs once: after cropHeight is set, later scale changes are ignored.
     */
    public void updateCropBounds(){
        double vs = MyApp.scale;
        if(vs > 0 && this.cropHeight < 1){
            this.cropHeight = (int)(this.baseHeight * vs);
            this.cropWidth = (int)(this.baseWidth *vs);
        }
    }


    /**
     * The queued bitmap is not read; each queued item just clears the shown hand.
     */
    protected void clearOverlay(Bitmap pb){
        try{
            overlay.submitHand("");
        }catch (Exception e){e.printStackTrace();}
    }

    @Override public void run(){
        while (running){
            long timeStart = System.currentTimeMillis();
            long ms = 35;
            try{
                Thread.sleep(ms);
                // Only the "OCCR" tag drains the queues; any other tag just sleeps in a loop.
                if(tag.equals("OCCR")){
                    if(BitmapQueues.queueB.size()>0){
                        updateCropBounds();
                        synchronized (BitmapQueues.queueB){
                            // Peek, then poll, inside the lock, so the frame stays queued until
                            // recognition finishes.
                            Bitmap original = BitmapQueues.queueB.peek();
                            recognizeAndShow(original);
                            BitmapQueues.queueB.poll();
                        }
                    }
                    if(BitmapQueues.queueF.size()>0){
                        synchronized (BitmapQueues.queueF){
                            clearOverlay(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }
                    if(BitmapQueues.queueM.size()>0){
                        synchronized (BitmapQueues.queueM){
                            processRegion(BitmapQueues.queueM.peek(),"left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if(BitmapQueues.queueO.size()>0){
                        synchronized (BitmapQueues.queueO){
                            processRegion(BitmapQueues.queueO.peek(),"right");
                            BitmapQueues.queueO.poll();
                        }
                    }

                    if(BitmapQueues.queueQ.size()>0){
                        synchronized (BitmapQueues.queueQ){
                            processRegion(BitmapQueues.queueQ.peek(),"pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }
                    if(BitmapQueues.queueS.size()>0){
                        synchronized (BitmapQueues.queueS){
                            processRegion(BitmapQueues.queueS.peek(),"popleft");
                            BitmapQueues.queueS.poll();
                        }
                    }
                    if(BitmapQueues.queueU.size()>0){
                        synchronized (BitmapQueues.queueU){
                            processRegion(BitmapQueues.queueU.peek(),"popright");
                            BitmapQueues.queueU.poll();
                        }
                    }
                }

            }catch (InterruptedException e){
                e.printStackTrace();
            }
            long timeCost = System.currentTimeMillis() - timeStart;
            if(timeCost > 45){
                String log = Thread.currentThread().getName() + "，size=" + BitmapQueues.queueB.size();
            }
        }
    }
}
