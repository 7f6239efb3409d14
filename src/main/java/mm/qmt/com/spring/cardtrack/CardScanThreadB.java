package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import org.opencv.core.Mat;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.mahjong.rules.basic.BasicScoreRuleSet;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

/**
 * Same frame loop as the other scan threads, but converts colour with ColorMatUtils instead of
 * MatConverter.preprocess and matches with checkFirst.
 */
public class CardScanThreadB extends ScreenTaskBase {

    public TemplateChecker detector = new TemplateChecker();
    protected BitmapCropper screenShotter = new BitmapCropper();

    private int sampleMode = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int maxWidth = 0;

    private int offsetY = 0;
    private int offsetX = 0;
    private int offsetWidth = 0;
    private int offsetHeight = 0;

    private Context context111;
    private BasicScoreRuleSet analyzer;

    public CardScanThreadB(String label,Context ct,String rulePath,String screenPath) {
        this.label = label;
        context111 = ct;
        analyzer = new BasicScoreRuleSet(rulePath,screenPath);
    }

    public void updateParams(){

        double scale = MyApp.scale;
        // Until MyApp.scale is positive nothing is computed, so minHeight stays 0 when
        // scanBitmap runs.
        if (scale>0 ){

            // Called on every pass; only the fields below are cached.
            analyzer.checkMatch(MyApp.scale);

            if (minWidth<1){
                sampleMode = analyzer.stride;

                float w = analyzer.outIntsA[0];
                float h = analyzer.outIntsA[1];

                minWidth = (int)(w*scale);
                minHeight = (int)(h*scale);
                maxWidth = (int)(analyzer.outIntsA[2] *scale);

                offsetX = (int)((analyzer.outIntsB[0])*scale);
                offsetY = (int)((analyzer.outIntsB[1])*scale);
                offsetWidth = (int)((analyzer.outIntsB[2])*scale);
                // offsetHeight comes from extents[1], not from offsets.
                offsetHeight = (int)((analyzer.outIntsD[1])*scale);

                FileLogger.writeInfoLog("OUT_MINH="+minHeight+","+h+",bee="+scale);

            }

        }
    }



    protected void scanBitmap(Bitmap bitmap) {
        try {

            if (bitmap != null) {

                Bitmap img2=null;

                ///////边缘处理
                Mat mat = MatConverter2.toMat(bitmap);
                Mat mat2 = ColorMatUtils.convertColor(mat);

                // minHeight here is the scaled sizes[1], or 0 before updateParams has set it.
                Mat mtx = FilterFacade.applyCfsOutline(mat2,0,minHeight,100,1500);

                boolean isValid = MatConverter2.isValid(mtx);
                if (isValid) {

                    img2 =MatConverter2.toBitmap(mtx);
                    MatConverter2.release(mat, mat2, mtx);

                    if (img2 != null) {

                        // frames that look like the bottom cards are skipped
                        if (AlignedRectChecker.detectThreeAligned(img2,MyApp.scale)){
                            FileLogger.writeInfoLog("猜测为底牌");

                            img2.recycle();
                            return;
                        }
                        // A frame guessed as bottom cards returns above without resetting the
                        // scorer; only null or unusable images reset it.
                        recordMatch(img2, bitmap, "left", 1);
                        img2.recycle();

                    } else {
                        detector.initScorer();
                    }

                } else {
                    detector.initScorer();
                    MatConverter2.release(mat, mat2, mtx);
                }


            }
            else{
                detector.initScorer();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



    protected void recordMatch(Bitmap img2, Bitmap bitmap, String wharf, int round) {

        if (img2 != null) {

            try {

                // Gets the original frame; img2 only serves as the null guard.
                this.detector.checkFirst(bitmap, wharf, 0.9999);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

    }




    @Override
    public void run()
    {
        while (this.running)
        {

            long startTime = System.currentTimeMillis();

            try
            {
                Thread.sleep(this.timeoutSeconds);

                // Threads with any other label just sleep in a loop.
                if (this.label.equals("出牌"))
                {

                    // The size check runs outside the lock, so the queue can change before the
                    // frame is taken.
                    if (BitmapQueues.queueJ.size() > 0) {

                        updateParams();

                        synchronized (BitmapQueues.queueJ) {
                            scanBitmap(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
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
