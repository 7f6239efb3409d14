/*
 * Polls the shared frame queue on a background loop and, for each screen frame, extracts card
 * outlines and hands the frame to a template checker. run() sleeps, checks that the label matches
 * and that a frame is queued, refreshes scaled layout values through loadConfig, then processes
 * the head frame under the queue's lock and removes it. detectCards colour-normalises the frame,
 * runs the outline filter with the scaled minimum height, and stops if three aligned rectangles
 * are found. Otherwise it calls saveCard, which matches the whole screen frame with checkFirst at
 * 0.9999. A frame that yields no usable outline reinitialises the checker's scorer instead.
 */
package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.mahjong.rules.basic.BasicScoreRuleSet;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

import org.opencv.core.Mat;

public class CropCardThread extends ScreenTaskBase {

    /**
     * Shared matcher: checkFirst receives frames that pass the outline step, and initScorer is
     * called whenever a frame yields no usable outline.
     */
    public TemplateChecker detector = new TemplateChecker();

    protected BitmapCropper shotHelper = new BitmapCropper();

    private int baseWidth = 0;
    /**
     * Layout sizes in pixels, copied once from the rule set and multiplied by MyApp.scale.
     * minWidth staying below 1 is what tells loadConfig the copy has not happened yet.
     */
    private int minHeight = 0, minWidth = 0, maxHeight = 0;
    private int cropY = 0,cropX = 0,cropWidth = 0,cropHeight = 0;

    private Context context;

    public CropCardThread(String name, Context context, String ratio, String scale) {

        this.label = name;
        this.context = context;

        // The rule set is built from the ratio and scale strings given here, but its output arrays
        // are only read after loadConfig has called checkMatch.
        this.config = new BasicScoreRuleSet(ratio, scale);
    }

    private BasicScoreRuleSet config;

    public void loadConfig(){

        // Nothing happens until MyApp.scale is positive. Until then the fields keep their zero
        // defaults, so detectCards runs the outline filter with a height of 0.
        double dpFactor = MyApp.scale;
        if(dpFactor>0) {

            // checkMatch runs on every call, while the block below copies values only on the first
            // call whose scaled minWidth is at least 1.
            this.config.checkMatch(MyApp.scale);

            if (this.minWidth < 1) {

                this.baseWidth = config.stride;

                // Casting truncates: with outIntsA[0] = 41 and a scale of 2.5, the product 102.5
                // becomes 102. If the result is 0, the block runs again on the next call.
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
                // The frame becomes a Mat, is colour-normalised, and is then outlined with
                // minHeight as the height bound and 100 and 1500 as the other limits.
                Mat rgbMat = MatConverter2.toMat(paramBitmap);
                Mat rgbGrayMat = ColorMatUtils.normalizeColor(rgbMat);

                int cardHeight = this.minHeight, dx = 100, dxh = 1500;

                Mat rgbO = FilterFacade.applyCfsOutline(rgbGrayMat, 0, cardHeight, dx, dxh);
                if (MatConverter2.isValid(rgbO)) {

                    Bitmap cardBitmap = MatConverter2.toBitmap(rgbO);
                    // The three Mats are released once the outline has been copied into
                    // cardBitmap, before the alignment test and matching run.
                    rgbO.release();
                    rgbGrayMat.release();
                    rgbMat.release();

                    if (cardBitmap != null) {

                        /** 如果三张对齐表示当前是在检测底牌不需要截取 */
                        if (AlignedRectChecker.detectThreeAligned(cardBitmap, MyApp.scale) == true) {
                            FileLogger.writeInfoLog("猜测为底牌");
                            return;
                        }

                        // Only the full screen frame reaches the checker; cardBitmap is used for
                        // the alignment test and to gate the call.
                        saveCard(cardBitmap, paramBitmap, "left", 1);
                        return;
                    } else {
                        screenChecker = this.detector;
                    }
                } else {
                    rgbO.release();
                    rgbGrayMat.release();
                    rgbMat.release();

                    screenChecker = this.detector;
                }
            } else {
                screenChecker = this.detector;
            }
            // Reached when the frame is null, when the outline is invalid, or when its bitmap
            // conversion returns null; the checker's scorer is reinitialised in each case.
            screenChecker.initScorer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void saveCard(Bitmap cardBitmap, Bitmap screenBitmap, String direction, int next) {

        if(cardBitmap != null){

            try {

                // 0.9999 is the threshold passed to checkFirst, and detectCards always supplies
                // "left" as the direction.
                this.detector.checkFirst(screenBitmap, direction, 0.9999);

            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // Each pass sleeps for timeoutSeconds, which Thread.sleep reads as milliseconds. It then
        // skips the frame unless the label equals "出牌" and queueJ holds a frame.
        while (this.running) {
            System.currentTimeMillis();

            try {
                Thread.sleep(this.timeoutSeconds);

                if (!label.equals("出牌")||  BitmapQueues.queueJ.size() <= 0) {
                    continue;
                }

                loadConfig();

                // Peek, detection and poll run under one lock on queueJ, so for other code that
                // also locks it, the frame removed is the frame just processed. The frame is
                // removed even when detection fails.
                synchronized(BitmapQueues.queueJ) {

                    Bitmap screenBitmap = BitmapQueues.queueJ.peek();

                    this.detectCards(screenBitmap);

                    BitmapQueues.queueJ.poll();
                }

            } catch (InterruptedException e) {

                // An interrupt is printed and the loop keeps going while running is true.
                e.printStackTrace();
            }
        }
    }
}
