package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import org.opencv.core.Mat;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.rules.delta.DeltaSecondaryRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

/**
 * Scans frames from the shared BitmapQueues.queueJ with a DeltaSecondaryRule for sizes; unlike the
 * others it saves each preprocessed Mat and matches at 0.9995.
 */
public class CardScanThreadE extends ScreenTaskBase {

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

    private Context context114;
    private DeltaSecondaryRule analyzer;

    public CardScanThreadE(String label,Context ct,String rulePath,String screenPath) {
        this.label = label;
        context114 = ct;
        analyzer = new DeltaSecondaryRule(rulePath,screenPath);
    }

    public void updateParams(){

        double scale = MyApp.scale;
        if (scale>0 ){

            analyzer.tryApply(MyApp.scale);

            // Runs once while minWidth is below 1; after that, scale changes leave these fields
            // unchanged.
            if (minWidth<1){
                sampleMode = analyzer.scale;

                float w = analyzer.intsA[0];
                float h = analyzer.intsA[1];

                minWidth = (int)(w* scale);
                // E.g. h = 48 at scale 0.75 gives 36.0, so minHeight is 36.
                minHeight = (int)(h* scale);
                maxWidth = (int)(analyzer.intsA[2] * scale);

                offsetX = (int)((analyzer.intsB[0])* scale);
                offsetY = (int)((analyzer.intsB[1])* scale);
                offsetWidth = (int)((analyzer.intsB[2])* scale);
                offsetHeight = (int)((analyzer.intsD[1])* scale);

                FileLogger.writeInfoLog("OUT_MINH="+minHeight+","+h+",bee="+scale);

            }

        }
    }



    protected void scanBitmap(Bitmap bitmap)  {
        try {

            if (bitmap != null) {

                Mat mat0 = MatConverter2.toMat(bitmap);
                Mat mat = MatConverter.preprocess(mat0);

                // Writes every preprocessed frame under OUT/13/ before outlining, on each pass.
                BitmapRotator.saveMat(mat,"OUT/13/");

                ///////边缘处理
                Mat mtx = FilterFacade.applyCfsOutline(mat,0,minHeight,100,1500);

                boolean isValid = MatConverter2.isValid(mtx);
                if (isValid) {

                    Bitmap img2 =MatConverter2.toBitmap(mtx);
                    MatConverter2.release(mat0, mat, mtx);

                    // A null result resets the scorer; the bottom-card return below leaves it
                    // untouched.
                    if (img2 != null) {


                            // frames that look like the bottom cards are skipped
                            if (AlignedRectChecker.detectThreeAligned(img2,MyApp.scale)){
                                FileLogger.writeInfoLog("猜测为底牌");

                                return;
                            }
                            recordMatch(img2, bitmap, "left", 1);


                    } else {
                        detector.initScorer();
                    }

                } else {
                    MatConverter2.release(mat0, mat, mtx);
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

               // Looser threshold 0.9995 than the 0.9999 used by the sibling scanners; gets the
               // raw frame, not img2.
               this.detector.checkFirst(bitmap, wharf, 0.9995);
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

                // Only the 出牌 label scans; other labels keep sleeping.
                if (this.label.equals("出牌"))
                {

                    if (BitmapQueues.queueJ.size() > 0) {

                        updateParams();

                        // The lock covers both peek and poll so no other consumer removes the
                        // frame between them; since scanBitmap catches exceptions, a failing frame
                        // is still removed.
                        synchronized (BitmapQueues.queueJ) {
                            scanBitmap(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }

                    }

                }
            }
            catch (InterruptedException e)
            {
                // Interrupts are swallowed; only running turning false stops the loop.
                e.printStackTrace();
            }

        }
    }
}
