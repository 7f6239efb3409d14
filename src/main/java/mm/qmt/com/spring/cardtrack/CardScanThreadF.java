package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import org.opencv.core.Mat;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.card.engine.strategy.rules.classic.SizeRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

/**
 * Scans frames from the shared BitmapQueues.queueJ with a RuleB for sizes and checkFirst for
 * matching.
 */
public class CardScanThreadF extends ScreenTaskBase {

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

    private Context context115;
    private SizeRule analyzer;

    public CardScanThreadF(String label,Context ct,String rulePath,String screenPath) {
        this.label = label;
        context115 = ct;
        analyzer = new SizeRule(rulePath,screenPath);
    }

    public void updateParams(){

        double scale = MyApp.scale;
        // Nothing is computed while MyApp.scale is 0 or negative.
        if (scale>0 ){

            analyzer.accept(MyApp.scale);

            // The sizes are cached once minWidth reaches 1; a sizes[0] times scale below 1 leaves
            // it 0 and recomputes each call.
            if (minWidth<1){
                sampleMode = analyzer.scale;

                float w = analyzer.intsA[0];
                float h = analyzer.intsA[1];

                minWidth = (int)(w* scale);
                minHeight = (int)(h* scale);
                maxWidth = (int)(analyzer.intsA[2] * scale);

                offsetX = (int)((analyzer.intsB[0])* scale);
                offsetY = (int)((analyzer.intsB[1])* scale);
                offsetWidth = (int)((analyzer.intsB[2])* scale);
                // The height offset is taken from extents[1], while the other offsets come from
                // offsets.
                offsetHeight = (int)((analyzer.intsD[1])* scale);

                FileLogger.writeInfoLog("OUT_MINH="+minHeight+","+h+",bee="+scale);

            }

        }
    }




    protected void scanBitmap(Bitmap bitmap) {
        try {

            if (bitmap != null) {

                // minHeight feeds the outline filter; it is 0 when updateParams has not yet
                // computed it.
                Mat src = MatConverter2.toMat(bitmap);
                Mat pre = MatConverter.preprocess(src);
                Mat mat = FilterFacade.applyCfsOutline(pre,0,minHeight,100,1500);

                boolean isValid = MatConverter2.isValid(mat);
                if (isValid) {

                    Bitmap img2 =MatConverter2.toBitmap(mat);
                    MatConverter2.release(src, pre, mat);

                    // Only a null or unusable result resets the scorer; a bottom-card frame
                    // returns without a reset.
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
                    MatConverter2.release(src, pre, mat);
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

                // The original frame is matched at 0.9999; img2 is only a null guard.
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
                // Thread.sleep counts milliseconds, so timeoutSeconds is used as ms.
                Thread.sleep(this.timeoutSeconds);

                if (this.label.equals("出牌"))
                {

                    if (BitmapQueues.queueJ.size() > 0) {

                        updateParams();

                        // Peek and poll under one lock, so the frame scanned is the frame removed,
                        // whether or not the scan succeeded.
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
