/*
 * Polls the shared frame queue and, for each screen frame, builds a grey outline image sized by an
 * AlphaSecondaryRule scaled with MyApp.scale. Unless three aligned rectangles are found, it
 * matches the full frame with TemplateChecker.checkFourth at 0.9999. run() sleeps, filters by
 * label and queue contents, calls loadConfig, then processes and removes the head frame under the
 * queue's lock. detectCards frees its Mats and recycles the outline bitmap in its finally block. A
 * frame without a usable outline reinitialises the checker's scorer.
 */
package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.rules.alpha.AlphaSecondaryRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

import org.opencv.core.Mat;

public class ThresholdCardThread extends ScreenTaskBase {

    public TemplateChecker detector = new TemplateChecker();

    protected BitmapCropper shotHelper = new BitmapCropper();

    private int baseWidth = 0;
    /**
     * Pixel sizes scaled by MyApp.scale and copied once; minWidth below 1 marks them as not yet
     * loaded.
     */
    private int minHeight = 0, minWidth = 0, maxHeight = 0;
    private int cropY = 0,cropX = 0,cropWidth = 0,cropHeight = 0;

    private Context context;

    public ThresholdCardThread(String name, Context context, String ratio, String scale) {

        this.label = name;
        this.context = context;

        // The rule's output arrays are only read after tryApply has been called in loadConfig.
        this.config = new AlphaSecondaryRule(ratio, scale);
    }

    private AlphaSecondaryRule config;
    public void loadConfig(){

        double dpFactor = MyApp.scale;
        if(dpFactor>0) {

            this.config.tryApply(MyApp.scale);

            // The first call with a positive scale that yields a minWidth of at least 1 fixes
            // these values. For example, outIntsA[1] = 40 at a scale of 2.75 gives 110.
            if (this.minWidth < 1) {

                this.baseWidth = config.stride;

                this.minWidth = (int)(config.outIntsA[0] * dpFactor);
                this.minHeight = (int)(config.outIntsA[1] * dpFactor);
                this.maxHeight = (int)(config.outIntsA[2] * dpFactor);

                this.cropX = (int)(config.outIntsB[0] * dpFactor);
                this.cropY = (int)(config.outIntsB[1] * dpFactor);
                this.cropWidth = (int)(config.outIntsB[2] * dpFactor);
                this.cropHeight = (int)(config.outIntsD[1] * dpFactor);

                FileLogger.writeInfoLog("OUT_MINH=" + minHeight + "," + config.outIntsA[1] + ",bee=" + dpFactor);
            }

        }
    }

    protected void detectCards(Bitmap paramBitmap) {

        Mat rgbMat = null, rgbGrayMat = null, rgbO = null;
        // Declared outside the try so that finally can recycle it after saveCard has returned. The
        // checker receives only paramBitmap, so recycling the outline never touches the frame
        // being matched.
        Bitmap cardBitmap = null;
        try {
            TemplateChecker screenChecker;
            if (paramBitmap != null) {
                rgbMat = MatConverter2.toMat(paramBitmap);
                rgbGrayMat = MatConverter.toGray(rgbMat);

                // cardHeight stays 0 until loadConfig has copied a positive scaled value.
                int cardHeight = this.minHeight, dx = 100, dxh = 1500;

                rgbO = FilterFacade.applyCfsOutline(rgbGrayMat, 0, cardHeight, dx, dxh);
                if (MatConverter2.isValid(rgbO)) {

                    cardBitmap = MatConverter2.toBitmap(rgbO);

                    if (cardBitmap != null) {

                        /** 如果三张对齐表示当前是在检测底牌不需要截取 */
                        if (AlignedRectChecker.detectThreeAligned(cardBitmap, MyApp.scale) == true) {
                            FileLogger.writeInfoLog("猜测为底牌");
                            return;
                        }

                        saveCard(cardBitmap, paramBitmap, "left", 1);
                        return;
                    } else {
                        screenChecker = this.detector;
                    }
                } else {
                    screenChecker = this.detector;
                }
            } else {
                screenChecker = this.detector;
            }
            // Reached for a null frame, an invalid outline or a failed bitmap conversion.
            screenChecker.initScorer();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MatConverter2.release(rgbMat, rgbGrayMat, rgbO);
            // The isRecycled check keeps finally from recycling a bitmap a second time.
            if (cardBitmap != null && !cardBitmap.isRecycled()) {
                cardBitmap.recycle();
            }
        }
    }

    protected void saveCard(Bitmap cardBitmap, Bitmap screenBitmap, String direction, int next) {

        if(cardBitmap != null){

            try {

                // 0.9999 is the threshold for checkFourth, and the direction from detectCards is
                // always "left".
                this.detector.checkFourth(screenBitmap, direction, 0.9999);

            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // Each pass sleeps for timeoutSeconds, which Thread.sleep reads as milliseconds. It
        // proceeds only when the label equals "出牌" and queueJ holds a frame.
        while (this.running) {
            System.currentTimeMillis();

            try {
                Thread.sleep(this.timeoutSeconds);

                if (!label.equals("出牌")||  BitmapQueues.queueJ.size() <= 0) {
                    continue;
                }

                loadConfig();

                // Peek, detection and poll run under one lock on queueJ, so for other code that
                // locks it, the frame removed is the frame processed. The frame is removed even
                // when detection fails.
                synchronized(BitmapQueues.queueJ) {

                    Bitmap screenBitmap = BitmapQueues.queueJ.peek();

                    this.detectCards(screenBitmap);

                    BitmapQueues.queueJ.poll();
                }

            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
    }
}
