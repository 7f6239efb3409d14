package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import org.opencv.core.Mat;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.mahjong.rules.digpit.DigPitScoreRuleSet;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

/**
 * Scans frames from the shared BitmapQueues.queueJ with a DigPitScoreRuleSet for sizes and
 * checkFirst for matching.
 */
public class CardScanThreadD extends ScreenTaskBase {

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

    private Context context113;
    private DigPitScoreRuleSet analyzer;

    public CardScanThreadD(String label,Context ct,String rulePath,String screenPath) {
        this.label = label;
        context113 = ct;
        analyzer = new DigPitScoreRuleSet(rulePath,screenPath);
    }

    public void updateParams(){

        double scale = MyApp.scale;
        if (scale>0 ){

            // The rule check runs on every call, even after the sizes below are cached.
            analyzer.checkMatch(MyApp.scale);

            if (minWidth<1){
                sampleMode = analyzer.stride;

                float w = analyzer.outIntsA[0];
                float h = analyzer.outIntsA[1];

                minWidth = (int)(w*scale);
                // Truncates: sizes[1] of 33.6 at scale 2 gives 67.2, stored as 67.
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



    /**
     * A null frame, an unusable outline or a failed conversion resets the scorer. A frame guessed
     * as bottom cards returns early and leaves it as is. Exceptions are printed and swallowed.
     */
    protected void scanBitmap(Bitmap bitmap) {
        try {

            if (bitmap != null) {

                Mat src = MatConverter2.toMat(bitmap);
                Mat pre = MatConverter.preprocess(src);
                Mat mtx = FilterFacade.applyCfsOutline(pre,0,minHeight,100,1500);

                boolean isValid = MatConverter2.isValid(mtx);
                if (isValid) {

                    Bitmap img2 =MatConverter2.toBitmap(mtx);
                    MatConverter2.release(src, pre, mtx);

                    if (img2 != null) {

                        // frames that look like the bottom cards are skipped
                        if (AlignedRectChecker.detectThreeAligned(img2,MyApp.scale)){
                            FileLogger.writeInfoLog("猜测为底牌");

                            return;
                        }
                        recordMatch(img2,bitmap,"left",1);

                    } else {
                        detector.initScorer();
                    }

                } else {
                    MatConverter2.release(src, pre, mtx);
                    detector.initScorer();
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

               // Receives the original frame; img2 is checked for null only.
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
                // Sleeps before every check, so each pass waits timeoutSeconds milliseconds even
                // when frames are queued.
                Thread.sleep(this.timeoutSeconds);

                if (this.label.equals("出牌"))
                {

                    if (BitmapQueues.queueJ.size() > 0) {

                        updateParams();

                        // Peek and poll under one lock keep the scanned frame and the removed one
                        // the same; the frame is removed even if scanning failed.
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
