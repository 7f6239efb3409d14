/*
 * Takes the head frame of BitmapQueues.queueJ, converts it to an outline image and, unless
 * AlignedRectChecker matches, saves the largest card-sized region of the whole frame through
 * CaptureCache under the position "pop". run() sleeps, scales the DoublesScorer thresholds with
 * loadConfig(), then peeks, processes and polls the frame while holding the queue's lock. The
 * dealer code fixed in the constructor picks which MatConverter conversion processFrame applies.
 */
package mm.qmt.com.spring.xjp.recognize.single;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import com.cards.rules.doubles.DoublesScorer;

import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class SingleCropThread extends ScreenTaskBase {
    protected CaptureCache cropHelper = new CaptureCache();
    private DoublesScorer config;
    private Context context91;
    private int rotation = 0;
    private int topOffset = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minCardHeight = 0;
    private int minCardWidth = 0;
    private int sideOffset = 0;
    private int sideWidth = 0;
    protected int mode = 0;

    public SingleCropThread(String label, Context context,String player,String banker) {
        this.label = label;
        this.context91 = context;
        this.config = new DoublesScorer(player,banker);
        // mode is computed once from player and banker; a value of 1 selects
        // MatConverter.convertAlt in processFrame.
        this.mode = GameCodes.dealerCode(player,banker);
    }

    /**
     * Thresholds are scaled only while minWidth is below 1, so a product that truncates to 0, such
     * as 10 at scale 0.05, lets the block rerun on the next call. NaN or non-positive scales
     * return before tryPlay.
     */
    public void loadConfig(){
        double scale = MyApp.scale;
        if(!(scale > 0)) return;
        this.config.tryPlay(MyApp.scale);
        // thresholds are only computed once, on the first valid scale
        if(this.minWidth < 1){
            this.rotation = this.config.stride;
            this.minWidth =(int) (this.config.outIntsA[0] * scale);
            this.topOffset = (int)(this.config.outIntsA[1] * scale);
            this.maxHeight = (int) (this.config.outIntsA[2] * scale);
            this.minCardWidth = (int) (this.config.outIntsB[0] * scale);
            this.minCardHeight = (int) (this.config.outIntsB[1] * scale);
            this.sideOffset = (int) (this.config.outIntsB[2] * scale);
            this.sideWidth = (int) (this.config.outIntsD[1] * scale);
        }
    }

    protected void processFrame(Bitmap srcBitmap) {
        if(srcBitmap== null) return;
        Mat rgba = null, bimgmt = null, srcMat = null, rtMt = null;
        try {
            rgba = MatConverter2.toMat(srcBitmap);


            if(mode==1) srcMat = MatConverter.convertAlt(rgba);
            else srcMat = MatConverter.convert(rgba);
            // topOffset doubles as the height floor in cropAndCheck. An invalid outline releases
            // the cache before returning.
            bimgmt = FilterFacade.applyCfsOutline(srcMat,0,topOffset,100,700);
            if (!MatConverter2.isValid(bimgmt)) {
                cropHelper.release();
                return;
            }
            // A non-positive stride clones bimgmt, so rtMt is a separate Mat for the release in
            // finally.
            if(this.rotation> 0) {
                rtMt = CfsHelper.applyKernel(bimgmt, rotation);
            }else{
                rtMt = bimgmt.clone();
            }
            if(!MatConverter2.isValid(rtMt)){
                return;
            }
            Bitmap imgBmp =  MatConverter2.toBitmap(rtMt);
            if(imgBmp  == null  ) return;

            boolean isMatched = AlignedRectChecker.detectThreeAligned(imgBmp, MyApp.scale);
            if (isMatched) {
                DebugLog.logTest("猜测为底牌");
                return;
            }
            // The whole outline image and the raw frame go to cropAndCheck as one region, with no
            // left or right split.
            if(imgBmp  != null) cropAndCheck(imgBmp,srcBitmap,"pop", 1);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            MatConverter2.release(rgba, srcMat, bimgmt, rtMt);
        }
    }
    /**
     * The largest region is classified by size. With minWidth 60, topOffset 40 and maxHeight 90, a
     * 100-wide, 70-tall crop is a point card, and it is also a hole card if it exceeds
     * minCardWidth and minCardHeight.
     */
    protected  void  cropAndCheck(Bitmap cardBitmap,Bitmap rawBitmap,String position,int direction){
        if(cardBitmap== null) return;
        try {
            Bitmap rstBitmap = RegionCropper.cropLargest(position, cardBitmap,rawBitmap, 0, this.topOffset, 1500, 1);

            if (rstBitmap!= null) {
                boolean isVCard = rstBitmap.getHeight() > this.topOffset   && rstBitmap.getHeight() < this.maxHeight;   //点数牌
                isVCard = rstBitmap.getWidth() > this.minWidth   && isVCard;
                boolean isBigCard =  rstBitmap.getWidth() > this.minCardWidth  && rstBitmap.getHeight() > this.minCardHeight; //底牌

                boolean isCardMatch = isVCard || isBigCard;

                if(isCardMatch) {
                    Mat m3 = MatConverter2.toMat(rstBitmap);
                    if(direction==1){
                        cropHelper.saveMatRegion(m3,rstBitmap,isBigCard,isVCard,position,this.sideWidth,this.sideOffset);
                    }
                    else cropHelper.saveMat(m3,isBigCard,isVCard,position,this.sideWidth,this.sideOffset);
                    // m3 is released after either save call.
                    m3.release();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);

                // Sleeps timeoutSeconds milliseconds, then works only for the "出牌" label with a
                // queued frame.
                if(label.equals("出牌") && BitmapQueues.queueJ.size()>0){
                    this.loadConfig();
                    // Peek and poll stay under one lock, so the processed frame is the one
                    // removed, even after an early return.
                    synchronized (BitmapQueues.queueJ){
                        processFrame(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            }catch (InterruptedException e){
                // An interrupt is printed and the loop continues while running is true.
                e.printStackTrace();
            }
        }
    }
}
