package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import org.opencv.core.Mat;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.core.games.cards.fourplayer.rules.variantc.VariantCScoreRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

/**
 * Scans frames from the shared BitmapQueues.queueJ: outlines each one, skips frames guessed as
 * bottom cards and passes the rest to checkFourth.
 */
public class CardScanThreadA extends ScreenTaskBase {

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

    private Context context110;
    private VariantCScoreRule analyzer;

    public CardScanThreadA(String label,Context ct,String rulePath,String screenPath) {
        this.label = label;
        context110 = ct;
        analyzer = new VariantCScoreRule(rulePath,screenPath);
    }

    public void updateParams(){

        double scale = MyApp.scale;
        if (scale>0 ){

            analyzer.matches(MyApp.scale);

            // minWidth below 1 means the sizes are not computed yet; once set, later scale changes
            // are ignored. If sizes[0] times scale truncates to 0, this reruns on every call.
            if (minWidth<1){
                sampleMode = analyzer.stride;

                float w = analyzer.outIntsA[0];
                float h = analyzer.outIntsA[1];

                // The int cast truncates, e.g. 55 times scale 1.25 gives 68.75, stored as 68.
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



    /**
     * Null or unusable results reset the scorer; the bottom-card return does not, and an exception
     * is only printed.
     */
    protected void scanBitmap(Bitmap bitmap)  {
        Mat src = null;
        Mat pre = null;
        Mat mtx = null;
        Bitmap img2 = null;
        try {

            if (bitmap != null) {

                ///////边缘处理
                src = MatConverter2.toMat(bitmap);
                pre = MatConverter.preprocess(src);
                mtx = FilterFacade.applyCfsOutline(pre,0,minHeight,100,1500);

                boolean isValid = MatConverter2.isValid(mtx);
                if (isValid) {

                    img2 =MatConverter2.toBitmap(mtx);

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
        finally {
            if (img2 != null && img2 != bitmap) {
                img2.recycle();
            }
            MatConverter2.release(mtx, pre, src);
        }
    }



    protected void recordMatch(Bitmap img2, Bitmap bitmap, String wharf, int round) {

        if (img2 != null) {

            try {

                // The original frame is matched, not the outlined img2.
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
        while (this.running)
        {

            long startTime = System.currentTimeMillis();

            try
            {
                // Thread.sleep takes milliseconds, so timeoutSeconds is a delay in ms.
                Thread.sleep(this.timeoutSeconds);

                if (this.label.equals("出牌"))
                {

                    if (BitmapQueues.queueJ.size() > 0) {

                        updateParams();

                        // Peek and poll share one lock so the frame removed is the one scanned;
                        // since scanBitmap catches its own exceptions, a failed frame is still
                        // dropped.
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
