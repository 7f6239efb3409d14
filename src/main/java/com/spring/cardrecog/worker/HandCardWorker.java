/*
 * A worker thread reads frames from the shared BitmapQueues.queueJ and runs one detection pass per
 * frame. run sleeps on a fixed interval. When the label is "出牌" and the queue is not empty, it
 * calls initBounds, which scales the BetaBoard model's layout values by MyApp.scale, and then
 * calls recognize on the head frame under the queue's lock. recognize builds an outline with
 * minHeight, ignores frames that AlignedRectChecker flags, and passes the rest to submitCrop,
 * which runs checkFirst on the full capture. Frames with no outline reset the detector's scorer
 * instead.
 */
package com.spring.cardrecog.worker;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;
import app.rules.beta2.BetaBoard;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import org.opencv.core.Mat;

/**
 * 从截图队列取图并识别出牌的工作线程
 */
public class HandCardWorker extends mm.qmt.com.spring.xjp.recognize.ScreenTaskBase {
    /**
     * This checker belongs to this worker alone; recognize calls initScorer on it whenever a frame
     * yields no outline bitmap.
     */
    public TemplateChecker detector=new TemplateChecker();

    protected BitmapCropper screenshotter = new BitmapCropper();
    private BetaBoard model;
    /**
     * Taken from outIntsA[3] as is; it is the only bound here that is not multiplied by the scale.
     */
    private int imageWidth=0;
    /**
     * The scaled height that recognize passes to applyCfsOutline; it is 0 until initBounds sees a
     * positive MyApp.scale.
     */
    private int minHeight=0;
    private int leftBound=0;
    private int rightBound=0;
    private int midY=0;
    private int cardX=0;
    private int cardY=0;
    private int minWidth=0;
    private Context context;

    /**
     * label goes to the inherited field that run tests against "出牌"; the BetaBoard model is built
     * once here and reused by every initBounds call.
     */
    public HandCardWorker(String label, Context context, String fsdlib, String mdname) {
        this.label=label;
        this.context =context;
        model=new BetaBoard(fsdlib,mdname);
    }




    /**
     * Multiplies the model's values by MyApp.scale and truncates them to int, e.g. outIntsA[0]=200
     * with scale 1.5 gives leftBound=300.
     */
    public void initBounds(){
        double bee= MyApp.scale;
        // With a non-positive scale, nothing is computed and the bounds keep their earlier values.
        if(bee>0) {
            model.apply(MyApp.scale);
            // model.apply runs on every call, but these values are set only while leftBound is
            // below 1. If outIntsA[0]*bee truncates to 0, they are recomputed each time.
            if(leftBound<1){
                imageWidth=model.outIntsA[3];//小图宽度
                // As a float, mth*bee is computed before truncation, e.g. 45*0.5=22.5 becomes 22.
                float mth = model.outIntsA[1];
                leftBound=(int)(model.outIntsA[0]*bee);
                minHeight=(int)(mth*bee);
                rightBound=(int)(model.outIntsA[2]*bee);
                cardX=(int)(model.outIntsB[0]*bee);
                midY=(int)(model.outIntsB[1]*bee);
                cardY=(int)(model.outIntsB[2]*bee);
                minWidth=(int)(model.outIntsD[1]*bee);
                FileLogger.writeInfoLog("OUT_MINH="+minHeight+","+mth+",bee="+bee);
            }
        }
    }


    /**
     * Processes a single frame; Exceptions are printed rather than rethrown, so run still polls
     * the frame afterwards.
     */
    protected void recognize(Bitmap capImg) {
        try {
            if (capImg != null) {
                Mat raw = MatConverter2.toMat(capImg);
                Mat cvt = MatConverter.convert(raw);
                Mat src = FilterFacade.applyCfsOutline(cvt, 0, minHeight, 100, 1500);
                Bitmap chImg = null;
                try {
                if(MatConverter2.isValid(src)) {//如果有边界
                    chImg = MatConverter2.toBitmap(src);
                    if (chImg != null) {
                        // A true result returns without calling submitCrop; the finally below
                        // still runs.
                        if(AlignedRectChecker.detectThreeAligned(chImg,MyApp.scale)){
                            FileLogger.writeInfoLog("猜测为底牌");
                            return;
                        }

                        submitCrop(chImg, capImg, "left", 1);
                    }else{
                        // A null bitmap, an invalid outline and a null frame all lead to
                        // initScorer.
                        detector.initScorer();
                    }
                }else{
                    detector.initScorer();
                }
                } finally {
                    // Here the Mats are released before chImg is recycled, on both the normal path
                    // and the early return.
                    MatConverter2.release(src, cvt, raw);
                    if (chImg != null) chImg.recycle();
                }
            }else{
                detector.initScorer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * chImg only has to be non-null; the detector is handed capImg, the full capture, with
     * filePrefix and a threshold of 0.9999.
     */
    protected void submitCrop(Bitmap chImg, Bitmap capImg, String filePrefix, int index) {
        try {
            if (chImg != null) {
                detector.checkFirst(capImg,filePrefix,0.9999);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loops until the inherited running flag becomes false, sleeping timeoutSeconds at the start
     * of each pass.
     */
    @Override
    public void run() {
        while(running) {
            System.currentTimeMillis();
            try{
                Thread.sleep(this.timeoutSeconds);
                // Under any other label, this worker only sleeps.
                if(label.equals("出牌")){
                    if(BitmapQueues.queueJ.size()>0) {
                        // Runs before the lock is taken, so minHeight is set before recognize
                        // reads it.
                        initBounds();
                        // The frame is removed only after recognize returns; peek and poll see the
                        // same head provided other users of queueJ also lock on it.
                        synchronized (BitmapQueues.queueJ){
                            recognize( BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            }catch(InterruptedException e){
                // The interrupt is swallowed and the loop continues while running is true.
                e.printStackTrace();
            }
        }
    }
}
