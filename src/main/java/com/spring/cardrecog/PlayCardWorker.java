/*
 * Turns one queued screen frame into candidate card images and passes them to a capture cache.
 * run() polls the shared frame queue, calls loadScale() to size its thresholds from the app scale
 * and tuning arrays, then calls processBitmap(). processBitmap() builds a grayscale outline image
 * and skips frames that look like the aligned bottom-card layout. For each enabled screen region
 * it calls cropRegion(), which crops the outline and the raw frame with the same ratios.
 * matchAndReport() then keeps the largest shape whose size passes the scaled limits.
 */
package com.spring.cardrecog;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import app.bomb.tune.ShellTuneB;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class PlayCardWorker extends ScreenTaskBase {
    /**
     * Cuts the outline and raw bitmaps by fractional bounds, so equal ratios give matching areas
     * in both.
     */
    protected BitmapCropper shotCropper = new BitmapCropper();
    /**
     * Receives every accepted crop; processBitmap releases it when a frame yields no valid
     * outline.
     */
    protected CaptureCache resultHandler = new CaptureCache();
    /**
     * Taken from outIntsA[3] without scaling; any value above 0 sends the outline through
     * CfsHelper.applyKernel.
     */
    private int rotation = 0;
    /**
     * One scaled value with three roles: outline filter parameter, exclusive lower height bound,
     * and an argument to RegionCropper.cropLargest.
     */
    private int threshold = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minHeight = 0;
    private int popMinWidth = 0;
    private int popMinHeight = 0;
    private int outlineWidth = 0;
    private Context context;
    private ShellTuneB regionConfig;

    /**
     * The tag becomes the base class label, and run() only works while it equals "出牌"; game and
     * version choose the tuning data in ShellTuneB.
     */
    public PlayCardWorker(String tag, Context context, String game, String version) {
        label = tag;
        this.context = context;
        regionConfig = new ShellTuneB(game, version);
    }


    /**
     * Returns while MyApp.scale is not above 0, NaN included. Example: outIntsA[0]=120 at scale
     * 1.5 gives minWidth 180, with the cast dropping any fraction.
     */
    public void loadScale() {
        double value = MyApp.scale;
        if (!(value > 0.0D)) {
            return;
        }
        // Runs on every call, before the once-only copy below, so regionConfig sees the current
        // scale each frame.
        regionConfig.launch(MyApp.scale);
        // sizes are only scaled once, on the first frame with a known scale
        if (this.minWidth < 1) {
            this.rotation = regionConfig.outIntsA[3];
            this.minWidth = (int) (regionConfig.outIntsA[0] * value);
            this.threshold = (int) (regionConfig.outIntsA[1] * value);
            this.maxHeight = (int) (regionConfig.outIntsA[2] * value);
            this.popMinWidth = (int) (regionConfig.outIntsB[0] * value);
            // outIntsB maps in order to popMinWidth, minHeight and popMinHeight. matchAndReport
            // pairs popMinWidth with minHeight.
            this.minHeight = (int) (regionConfig.outIntsB[1] * value);
            this.popMinHeight = (int) (regionConfig.outIntsB[2] * value);
            this.outlineWidth = (int) (regionConfig.outIntsD[1] * value);
        }
    }

    /**
     * Each step needs a valid result from the previous one; any failure returns without cropping,
     * and the finally block frees every Mat it built.
     */
    protected void processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Mat src = null;
        Mat gray = null;
        Mat outline = null;
        Mat rotatedOutline = null;
        try {
            src = MatConverter2.toMat(bitmap);
            gray = ColorMatUtils.toGray(src);
            // threshold must already be scaled by loadScale; while it is still 0 the filter gets 0
            // here.
            outline = FilterFacade.applyCfsOutline(gray, 0, this.threshold, 100, 2000);
            // An unusable outline also releases resultHandler before giving up on the frame.
            if (!MatConverter2.isValid(outline)) {
                this.resultHandler.release();
                return;
            }
            if (this.rotation > 0) {
                rotatedOutline = CfsHelper.applyKernel(outline, this.rotation);
            } else {
                // Cloning keeps rotatedOutline a separate Mat from outline, as the finally block
                // releases both.
                rotatedOutline = outline.clone();
            }
            if (!MatConverter2.isValid(rotatedOutline)) {
                return;
            }
            // This outline bitmap is what cropRegion receives as src; the untouched frame goes
            // along as source.
            Bitmap positionBitmap = MatConverter2.toBitmap(rotatedOutline);
            if (positionBitmap == null) {
                return;
            }
            // When the aligned check matches, no region of this frame is cropped.
            if (AlignedRectChecker.detectThreeAligned(positionBitmap, MyApp.scale)) {
                DebugLog.logTest("猜测为底牌");
                return;
            }
            // a region is enabled when its first entry is 1
            if (this.regionConfig.outRowA[0] == 1.0D) {
                // Entries 1 to 4 are the left, top, right and bottom ratios passed on to
                // cropByRatio.
                cropRegion(
                        positionBitmap,
                        bitmap,
                        this.regionConfig.outRowA[1],
                        this.regionConfig.outRowA[2],
                        this.regionConfig.outRowA[3],
                        this.regionConfig.outRowA[4],
                        "left"
                );
            }
            if (this.regionConfig.outRowB[0] == 1.0D) {
                cropRegion(
                        positionBitmap,
                        bitmap,
                        this.regionConfig.outRowB[1],
                        this.regionConfig.outRowB[2],
                        this.regionConfig.outRowB[3],
                        this.regionConfig.outRowB[4],
                        "right"
                );
            }
            if (this.regionConfig.outRowC[0] == 1.0D) {
                cropRegion(
                        positionBitmap,
                        bitmap,
                        this.regionConfig.outRowC[1],
                        this.regionConfig.outRowC[2],
                        this.regionConfig.outRowC[3],
                        this.regionConfig.outRowC[4],
                        "pop"
                );
            }
        } catch (Exception e) {
            // An exception in any step drops only this frame; the loop in run() goes on.
            e.printStackTrace();
        } finally {
            // Runs on early returns as well, so Mats still null at that point are passed in too.
            MatConverter2.release(rotatedOutline, outline, gray, src);
        }
    }

    /**
     * src is the outline bitmap and source the raw frame; both must be non-null.
     */
    protected void cropRegion(Bitmap src, Bitmap source, double leftRatio, double topRatio, double rightRatio, double bottomRatio, String type) {
        if (src == null || source == null) {
            return;
        }
        try {
            Bitmap cropSrc;
            Bitmap cropSource;
            // Each type takes the same ratio crop of both bitmaps; the type string is passed on to
            // matchAndReport.
            if (type.contains("right")) {
                cropSrc = this.shotCropper.cropByRatio(src, leftRatio, topRatio, rightRatio, bottomRatio);
                cropSource = this.shotCropper.cropByRatio(source, leftRatio, topRatio, rightRatio, bottomRatio);
            } else if (type.contains("pop")) {
                cropSrc = this.shotCropper.cropByRatio(src, leftRatio, topRatio, rightRatio, bottomRatio);
                cropSource = this.shotCropper.cropByRatio(source, leftRatio, topRatio, rightRatio, bottomRatio);
            } else {
                cropSrc = this.shotCropper.cropByRatio(src, leftRatio, topRatio, rightRatio, bottomRatio);
                cropSource = this.shotCropper.cropByRatio(source, leftRatio, topRatio, rightRatio, bottomRatio);
            }

            if (cropSrc != null && cropSource != null) {
                // cropRegion always passes mode 1, which sends accepted crops to saveMatRegion.
                matchAndReport(cropSrc, cropSource, type, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the crop when either size test holds. Example with minWidth 40, threshold 60 and
     * maxHeight 150: a 50x100 crop passes the first test, while a 50x160 crop needs the second.
     */
    protected void matchAndReport(Bitmap src, Bitmap source, String type, int mode) {
        if (src == null) {
            return;
        }
        try {
            // Picks the largest shape from the paired crops, reusing threshold as its size
            // parameter.
            Bitmap cropped = RegionCropper.cropLargest(type, src, source, 0, threshold, 2000, 1);
            if (cropped == null) {
                return;
            }
            boolean planeDetail;
            boolean isValid;
            boolean isValidPlus;
            boolean finalValid;
            planeDetail = cropped.getHeight() > threshold && cropped.getHeight() < maxHeight;
            isValid = cropped.getWidth() > minWidth && planeDetail;
            isValidPlus = cropped.getWidth() > popMinWidth && cropped.getHeight() > minHeight;
            // Both flags go to the cache, so it can tell which test matched.
            finalValid = isValid || isValidPlus;

            if (finalValid) {
                Mat mat = MatConverter2.toMat(cropped);
                if (mode == 1) {
                    resultHandler.saveMatRegion(mat, cropped, isValidPlus, isValid, type, outlineWidth, popMinHeight);
                } else {
                    resultHandler.saveMat(mat, isValidPlus, isValid, type, outlineWidth, popMinHeight);
                }
                // The Mat is built only for the save call and is freed right after it.
                mat.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Loops until running is cleared; an interrupted sleep is printed and the loop goes on.
        while (this.running) {
            System.currentTimeMillis();
            try {
                // Thread.sleep reads timeoutSeconds as milliseconds.
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {
                        // loadScale runs before taking the lock, so sizes are ready before the
                        // first frame is processed.
                        loadScale();
                        synchronized (BitmapQueues.queueJ) {
                            // The frame is processed while it is still at the queue head and
                            // removed only afterwards, with the lock on the queue held throughout.
                            processBitmap(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
