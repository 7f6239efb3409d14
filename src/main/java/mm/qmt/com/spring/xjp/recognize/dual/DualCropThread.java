/*
 * Drains frames from BitmapQueues.queueJ on a polling loop and extracts card regions from each
 * one, using thresholds that come from a WeileScorer. loadConfig() must run before processFrame()
 * so the scaled sizes and the stride are set; run() keeps that order on every pass. Each frame is
 * outlined, optionally passed through a kernel, and checked with AlignedRectChecker. When that
 * check fails, up to two configured ratio rectangles go through cropSide() and cropAndCheck(), and
 * regions that pass the size tests are handed to CaptureCache.
 */
package mm.qmt.com.spring.xjp.recognize.dual;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import com.cards.rules.weile.WeileScorer;

import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class DualCropThread extends ScreenTaskBase {
    protected BitmapCropper sideCropper = new BitmapCropper();
    protected CaptureCache cropHelper = new CaptureCache();
    private WeileScorer config;
    private Context context92;
    private int rotation = 0;
    private int topOffset = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minCardHeight = 0;
    private int minCardWidth = 0;
    private int sideOffset = 0;
    private int sideWidth = 0;

    public DualCropThread(String label, Context context,String player,String banker) {
        this.label = label;
        this.context92 = context;
        this.config = new WeileScorer(player,banker);
    }

    /**
     * Scaling happens once, on the first call where minWidth comes out at 1 or more. A scorer
     * value of 10 at scale 0.05 truncates to 0, so the block runs again on later calls.
     */
    public void loadConfig(){
        double scale = MyApp.scale;
        // Returns before tryPlay for zero, negative or NaN scales.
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
        Mat rgba = null, srcMat = null, bimgmt = null, rtMt = null;
        try {
            rgba = MatConverter2.toMat(srcBitmap);
            srcMat = MatConverter.convert(rgba);

            // An invalid outline is the only failure that releases cropHelper; the later early
            // returns keep its contents.
            bimgmt = FilterFacade.applyCfsOutline(srcMat,0,topOffset,100,2000);
            if (!MatConverter2.isValid(bimgmt)) {
                cropHelper.release();
                return;
            }
            rtMt = new Mat();
            // The stride from the scorer chooses between applying the kernel and a plain clone;
            // either way rtMt is released in finally.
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

            // A detected row of three aligned shapes is logged and ends processing of this frame.
            boolean isMatched = AlignedRectChecker.detectThreeAligned(imgBmp, MyApp.scale);
            if (isMatched) {
                DebugLog.logTest("猜测为底牌");
                return;
            }
            // region arrays: [enabled flag, left, top, right, bottom]
            if(this.config.outRowA[0] ==1.0){
                cropSide(imgBmp,srcBitmap,this.config.outRowA[1],this.config.outRowA[2],this.config.outRowA[3],this.config.outRowA[4],"left");
            }
            if(this.config.outRowB[0] == 1.0){
                cropSide(imgBmp,srcBitmap,this.config.outRowB[1],this.config.outRowB[2],this.config.outRowB[3],this.config.outRowB[4],"right");
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Releases every Mat whether the method returns early, finishes, or throws.
            MatConverter2.release(rgba, srcMat, bimgmt, rtMt);
        }
    }
    /**
     * Crops identical ratio rectangles from the filtered and the original bitmap, so cropAndCheck
     * compares matching areas. A null crop from either one skips the check.
     */
    protected void cropSide(Bitmap orgBitmap,Bitmap rawBitmap,double left,double  top,double right,double bottom,String posType){
     if(orgBitmap == null || rawBitmap == null) return;
        try {
            Bitmap rt1,rt2;
            if (posType.contains("right")) {
                rt1 = this.sideCropper.cropByRatio(orgBitmap, left, top, right, bottom);
                rt2 = this.sideCropper.cropByRatio(rawBitmap, left, top, right, bottom);
            } else {
                rt1 = this.sideCropper.cropByRatio(orgBitmap, left, top, right, bottom);
                rt2 = this.sideCropper.cropByRatio(rawBitmap, left, top, right, bottom);
            }
            if (rt1 != null && rt2 != null) {
                cropAndCheck(rt1, rt2, posType, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
          }
    }
    /**
     * The largest region must pass one of two size tests. The point-card test needs a width above
     * minWidth and a height strictly inside (topOffset, maxHeight), so with topOffset 30 and
     * maxHeight 90 a height of 90 fails. The hole-card test only needs width and height above
     * minCardWidth and minCardHeight.
     */
    protected  void  cropAndCheck(Bitmap cardBitmap,Bitmap rawBitmap,String position,int direction){
        if(cardBitmap== null) return;
        try {
            Bitmap rstBitmap = RegionCropper.cropLargest(position, cardBitmap,rawBitmap, 0, this.topOffset, 2000, 1);

            if (rstBitmap!= null) {
                boolean isVCard = rstBitmap.getHeight() > this.topOffset   && rstBitmap.getHeight() < this.maxHeight;   //点数牌
                isVCard = rstBitmap.getWidth() > this.minWidth   && isVCard;
                boolean isBigCard =  rstBitmap.getWidth() > this.minCardWidth  && rstBitmap.getHeight() > this.minCardHeight; //底牌

                boolean isCardMatch = isVCard || isBigCard;

                if(isCardMatch) {
                    Mat m3 = MatConverter2.toMat(rstBitmap);
                    // direction selects the save call; 1 also hands over rstBitmap, other values
                    // save the Mat alone.
                    if(direction==1){
                        cropHelper.saveMatRegion(m3,rstBitmap,isBigCard,isVCard,position,this.sideWidth,this.sideOffset);
                    }
                    else cropHelper.saveMat(m3,isBigCard,isVCard,position,this.sideWidth,this.sideOffset);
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

                // Thread.sleep takes milliseconds, so timeoutSeconds is a millisecond delay. Work
                // is done only for the "出牌" label when a frame is queued.
                if(label.equals("出牌") && BitmapQueues.queueJ.size()>0){
                    this.loadConfig();
                    // Peek and poll under one lock on queueJ, so the frame processed is the one
                    // removed, even after an early return inside processFrame.
                    synchronized (BitmapQueues.queueJ){
                        processFrame(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            }catch (InterruptedException e){
                // An interrupt is printed and the loop keeps going while running is true.
                e.printStackTrace();
            }
        }
    }
}
