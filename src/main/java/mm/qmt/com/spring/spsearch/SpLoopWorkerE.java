/*
 * Polls shared bitmap queues on a worker thread. Frames judged to hold an sp region go to
 * strip-width tracking or strip handling, and queueC frames get a lower-half mask. Each pass
 * handles the heads of queueA in "sp" mode, then queueC through processPopBitmap, then queueG in
 * the current spMode. recognize crops, sharpens and filters the frame before dispatch. dispatch
 * sends "find" modes to checkWidth, which may switch spMode to "sp", and other modes to
 * processSpBitmap. queueA frames are dropped until setScale makes scaledWidth exceed 10.
 */
package mm.qmt.com.spring.spsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.Torlevo.similarity.BitmapChangeTracker;
import app.color.BandMask;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class SpLoopWorkerE extends ScreenTaskBase {

    protected BitmapChangeTracker detector;
    /**
     * Written by checkWidth and accepted processSpBitmap frames, and zeroed by every recognize
     * miss, so the next checkWidth after a miss cannot switch mode.
     */
    protected int lastWidth;
    protected String spMode;//sp||find-sp
    /**
     * Stays 0 until setScale succeeds; run discards queueA frames while it is 10 or less.
     */
    protected int scaledWidth;//实际大小= spW*scale
    protected int baseY;
    /**
     * Widths must be strictly larger than this, so at 0 any positive width passes.
     */
    protected int minWidth;//1-sp最小大小
    protected boolean newRound;
    protected BitmapCropper cropper;
    public SpLoopWorkerE(String label, Context context, String params, String params2)
    {
        detector = new BitmapChangeTracker();
        this.lastWidth = 0;
        spMode = "find-sp";//搜索状态
        scaledWidth = 0;
        baseY=0;
        minWidth = 0;
        cropper = new BitmapCropper();//裁剪图像
        this.label = label;
        this.context = context;
    }
    /**
     * 按屏幕缩放比例计算sp实际大小、最小大小
     * */
    public void setScale(int start_w_raw,int baseY, int minW_raw)
    {
        double scaleFactor = MyApp.scale;
        // Effective only while scaledWidth is below 1 and scale is positive. Example: scale 1.5,
        // start_w_raw 400 and minW_raw 100 give 600 and 150.
        if(this.scaledWidth< 1 && scaleFactor > 0)
        {
            this.scaledWidth = (int)(start_w_raw * scaleFactor);
            this.baseY = baseY;
            this.minWidth = (int)(minW_raw*scaleFactor);
        }
    }

    protected void processSpBitmap(Bitmap src)
    {
        if(src == null)
            return;
        try
        {
            // diffCount 1 to 19 accepts a strip wider than minWidth, over 30 empties queueB, and 0
            // or 20 to 30 is ignored.
            int diffCount = this.detector.updateCount(src,0.9999);
            if(diffCount > 0)
            {
                if(diffCount < 20)
                {
                    if(src.getWidth() > this.minWidth)
                    {
                        this.lastWidth = src.getWidth();//有效宽度
                        // Here the queued frame itself goes to recycleFirst while it is still at
                        // the head of its queue; run polls it afterwards.
                        utils.recycleFirst(src);
                    }
                }
                else if(diffCount > 30)
                {
                    BitmapQueues.queueB.clear();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /** 按mode查询sp，获取并进入下一操作*/
    protected void recognize(Bitmap src, String mode)
    {
        if(src == null)
            return;
        try
        {
            //裁剪图像，预处理、过滤后判断是否含sp
            Bitmap regionBmp = this.cropper.cropByRatio(src,0.0,1.8,1.0,1.16);
            Mat matC = MatConverter2.toMat(regionBmp);
            Mat commPrep = MatPreprocessor.sharpen(matC);
            Mat sp = FilterFacade.applySpQuad(commPrep,20,0,0,100,1);
            boolean spFound = MatConverter2.isValid(sp);
            // Freed before dispatch runs, and skipped if an exception is thrown earlier.
            sp.release();
            commPrep.release();
            matC.release();
            // When the cropper returns src itself, recycling it would break the dispatch that
            // follows.
            if(regionBmp != src) {
                regionBmp.recycle();
            }
            if(spFound == true) {
                this.dispatch(src,mode);
            }
            else {
                this.lastWidth = 0;
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * 计算图像宽度，判断是不是一局，并将sp模式改为sp*/
    protected void checkWidth(Bitmap stripeBitmap) {
        if(stripeBitmap == null) {
            return;
        }
        try
        {
            int spw = stripeBitmap.getWidth();

            if(spw <= this.lastWidth) {
                this.newRound=true;
            }
            else {
                this.newRound=false;
            }
            if(this.newRound) {
                Log.e("T判断新一局="+this.newRound," spw="+spw + ",new_sp="+spMode+",spw_bak="+this.lastWidth+",spminw="+minWidth);

                // Example: lastWidth 500 and spw 450 gives 450 > 420, so the mode becomes "sp" if
                // minWidth is below 450; spw 400 fails the margin.
                if(this.lastWidth > 0 && spw > (this.lastWidth - 80) && spw > minWidth) {
                    spMode = "sp";
                }
            }
            this.lastWidth = spw;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * mode含find时检查宽度，否则处理sp图*/
    protected void dispatch(Bitmap src, String mode)
    {
        if(src == null)
            return;
        // "find-sp" contains "find" and goes to checkWidth; "sp" goes to processSpBitmap.
        if(mode.contains("find") == true) {
            this.checkWidth(src);
        }
        else
        {
            this.processSpBitmap(src);
        }
    }
    /**
     * 处理并保存图像
     * */
    protected void processPopBitmap(Bitmap src,String mode)
    {
        if(src == null)
            return;
        try
        {
            // The lower-half masked copy, not src, is handed to recycleFirst.
            Bitmap processed = BandMask.maskLowerHalf(src);
            utils.recycleFirst(processed);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    @Override
    public void run() {
        while(this.running)
        {
            System.currentTimeMillis();
            try
            {
                Thread.sleep(timeoutSeconds);
                if(this.label.equals("手牌"))
                {
                    if(BitmapQueues.queueA.size() > 0)
                    {
                        if(scaledWidth > 10) {
                            // peek, recognize and poll run under one lock, so the processed head
                            // is the one removed.
                            synchronized (BitmapQueues.queueA)
                            {
                                this.recognize(BitmapQueues.queueA.peek(),"sp");
                                BitmapQueues.queueA.poll();
                                // queueA is handled before queueG in each pass, so this reset
                                // cancels an "sp" switch before the next queueG frame whenever
                                // queueA had a frame.
                                spMode = "find-sp";//搜索状态
                            }
                        }
                        else {
                            BitmapQueues.queueA.poll();
                        }
                    }
                    // queueC is processed no matter what scaledWidth or spMode hold.
                    if(BitmapQueues.queueC.size() > 0)
                    {
                        synchronized (BitmapQueues.queueC)
                        {
                            this.processPopBitmap(BitmapQueues.queueC.peek(),"pop_sp");
                            BitmapQueues.queueC.poll();
                        }
                    }
                    if(BitmapQueues.queueG.size() > 0)
                    {
                        synchronized (BitmapQueues.queueG)
                        {
                            this.recognize(BitmapQueues.queueG.peek(),this.spMode);
                            BitmapQueues.queueG.poll();
                        }
                    }
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
