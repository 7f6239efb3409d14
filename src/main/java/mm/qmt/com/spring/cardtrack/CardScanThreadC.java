package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import org.opencv.core.Mat;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.rules.gamma.GammaSecondaryRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

/**
 * Scans frames from the shared BitmapQueues.queueJ with a GammaSecondaryRule for sizes and
 * checkFourth for matching.
 */
public class CardScanThreadC extends ScreenTaskBase {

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

    private Context context112;
    private GammaSecondaryRule analyzer;

    public CardScanThreadC(String label, Context ct, String rulePath, String screenPath) {
        this.label = label;
        context112 = ct;
        analyzer = new GammaSecondaryRule(rulePath,screenPath);
    }

    public void updateParams(){

        double scale = MyApp.scale;
        // A scale of 0 or below leaves all sizes at 0 and skips the rule call too.
        if (scale>0 ){

            analyzer.tryApply(MyApp.scale);

            // Sizes are computed once; minWidth below 1 means not yet, so a product under 1
            // retries each call. E.g. h = 40 at scale 1.5 gives minHeight 60.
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
                offsetHeight = (int)((analyzer.outIntsD[1])*scale);

                FileLogger.writeInfoLog("OUT_MINH="+minHeight+","+h+",bee="+scale);
            }
        }
    }



    protected void scanBitmap(Bitmap bitmap)  {
        try {

            if (bitmap != null) {


                // The outline is filtered with minHeight, which is 0 until the scale is known.
                Mat src = MatConverter2.toMat(bitmap);
                Mat pre = MatConverter.preprocess(src);
                Mat mtx = FilterFacade.applyCfsOutline(pre,0,minHeight,100,1500);
                try {

                boolean isValid = MatConverter2.isValid(mtx);
                if (isValid) {

                    Bitmap img2 =MatConverter2.toBitmap(mtx);

                    // A null conversion resets the scorer below; a bottom-card frame keeps it.
                    if (img2 != null) {
                        try {



                            // frames that look like the bottom cards are skipped
                            if (AlignedRectChecker.detectThreeAligned(img2,MyApp.scale)){
                                FileLogger.writeInfoLog("猜测为底牌");

                                return;
                            }
                            recordMatch(img2, bitmap, "left", 1);
                        } finally {
                            img2.recycle();
                        }


                    } else {
                        detector.initScorer();
                    }

                } else {
                    detector.initScorer();
                }
                } finally {
                    MatConverter2.release(src, pre, mtx);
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

                // Threshold 0.9999; the frame passed is the raw bitmap, not img2.
                this.detector.checkFourth(bitmap, wharf, 0.9999);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

    }




    @Override
    public void run()
    {
        // The loop exits only when running turns false; an interrupt merely ends the current
        // sleep.
        while (this.running)
        {

            long startTime = System.currentTimeMillis();

            try
            {
                Thread.sleep(this.timeoutSeconds);

                if (this.label.equals("出牌"))
                {

                    if (BitmapQueues.queueJ.size() > 0) {

                        updateParams();

                        // Every scanner shares queueJ, so a frame polled here is gone for any
                        // other consumer of that queue.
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
