/*
 * Polls the shared frame queue and converts each screen frame into a grey outline image whose size
 * limits come from a ThreeCardRule scaled by MyApp.scale. run() sleeps, skips unless the label
 * matches and a frame is queued, calls loadConfig, and then processes and removes the head frame
 * while holding the queue's lock. detectCards frees its Mats as soon as the outline bitmap exists
 * and recycles that bitmap on both of its return paths. A frame with a failed or empty outline
 * reinitialises the checker's scorer.
 */
package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.config.screen.layout.rules.threecard.ThreeCardRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

import org.opencv.core.Mat;

/**
 * Card thread that uses AlignedRectChecker for the bottom-card test, an upper outline value of 1300,
 * and checkFirst at 0.9996.
 */
public class WideCardThread extends ScreenTaskBase {

    /**
     * Matcher that receives the full frame from saveCard and is reinitialised by detectCards when
     * no outline is produced.
     */
    public TemplateChecker detector = new TemplateChecker();

    protected BitmapCropper shotHelper = new BitmapCropper();

    private int baseWidth = 0;
    private int minHeight = 0, minWidth = 0, maxHeight = 0;
    /**
     * Pixel sizes scaled by MyApp.scale and copied once; minWidth below 1 marks them as not yet
     * loaded.
     */
    private int cropY = 0,cropX = 0,cropWidth = 0,cropHeight = 0;

    private Context context;

    public WideCardThread(String name, Context context, String ratio, String scale) {

        this.label = name;
        this.context = context;

        this.config = new ThreeCardRule(ratio, scale);
    }

    private ThreeCardRule config;

    public void loadConfig(){

        double dpFactor = MyApp.scale;
        if (dpFactor > 0) {

            this.config.tryApply(MyApp.scale);

            // tryApply runs on every call, but these values are set only while minWidth is still
            // below 1. For example, outIntsA[1] = 40 at a scale of 2 gives a minHeight of 80.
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

        try {
            TemplateChecker screenChecker;
            if (paramBitmap != null) {
                Mat rgbMat = MatConverter2.toMat(paramBitmap);
                Mat rgbGrayMat = MatConverter.toGray(rgbMat);

                // cardHeight is the scaled minHeight, so it is 0 and the filter runs unbounded by
                // the rule until loadConfig has seen a positive scale.
                int cardHeight = this.minHeight, dx = 100, dxh = 1300;

                Mat rgbO = FilterFacade.applyCfsOutline(rgbGrayMat, 0, cardHeight, dx, dxh);
                if (MatConverter2.isValid(rgbO)) {

                    Bitmap cardBitmap = MatConverter2.toBitmap(rgbO);
                    // The Mats are freed here rather than in a finally block, right after the
                    // outline has been copied into cardBitmap.
                    MatConverter2.release(rgbMat, rgbGrayMat, rgbO);

                    if (cardBitmap != null) {

                        /** 如果三张对齐表示当前是在检测底牌不需要截取 */
                        if (AlignedRectChecker.detectThreeAligned(cardBitmap, MyApp.scale) == true){

                            FileLogger.writeInfoLog("猜测为底牌");
                            // Recycling before each return frees the outline bitmap, which no
                            // other code receives.
                            cardBitmap.recycle();
                            return;
                        }

                        // Only frames that AlignedRectChecker rejects reach the checker. This path
                        // returns before initScorer.
                        saveCard(cardBitmap, paramBitmap, "left", 1);
                        cardBitmap.recycle();
                        return;

                    } else {
                        screenChecker = this.detector;
                    }
                } else {
                    // This branch releases the Mats separately because the valid branch has
                    // already freed its own.
                    MatConverter2.release(rgbMat, rgbGrayMat, rgbO);
                    screenChecker = this.detector;
                }
            } else {
                screenChecker = this.detector;
            }
            // Reached for a null frame, an invalid outline or a failed bitmap conversion.
            screenChecker.initScorer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void saveCard(Bitmap cardBitmap, Bitmap screenBitmap, String direction, int next) {

        if(cardBitmap != null){

            try {

                // 0.9996 is the checkFirst threshold, and only the full screen frame is passed.
                this.detector.checkFirst(screenBitmap, direction, 0.9996);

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

                // A single lock on queueJ spans peek, detection and poll, so for other code that
                // locks it, the frame removed is the one just processed. The frame is removed even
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
