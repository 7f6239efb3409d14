/*
 * Runs a polling loop that takes screenshots from BitmapQueues.queueJ while the label is "出牌" and
 * records card-sized regions from up to two configured screen areas in a CaptureCache. On each
 * pass, loadConfig first turns the SixteenTableRule limits into pixel sizes. processFrame then
 * builds an outline image, cropRegion cuts the same area out of the outline and the original
 * frame, and detectCards keeps the largest region that fits the limits. The limits live in
 * instance fields written by loadConfig and read by processFrame and detectCards, so a frame
 * processed before a positive scale is known is checked against zeros. The native Mats made in
 * processFrame are freed in one finally block.
 */
package mm.qmt.com.spring.xjp.card.scan;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.c.c.ruleset.sixteen.SixteenTableRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

public class CardScanThread extends ScreenTaskBase {
    /**
     * Shared by both sides and both images of a frame; it is called four times per frame when both
     * rows are enabled.
     */
    protected BitmapCropper shotCropper = new BitmapCropper();
    /**
     * Receives every accepted region; processFrame resets it when a frame yields no valid outline.
     */
    protected CaptureCache cardDetector = new CaptureCache();
    private Context context;
    /**
     * Copied from config.stride; above 0 it is the second argument to CfsHelper.applyKernel, and
     * at 0 the outline is cloned instead.
     */
    private int rotation = 0;
    /**
     * Pixel sizes after scaling. While they are 0 the card test always fails, because height must
     * be below a maxHeight of 0, and the box test accepts any non-empty region.
     */
    private int minHeight = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minBoxHeight = 0;
    private int minBoxWidth = 0;
    private int maxBoxHeight = 0;
    private SixteenTableRule config;
    private int borderOffset = 0;
    private String tag = "";
    private int sampleId = 0;
    /**
     * 1 when the title contains "JJ", otherwise 0; only processFrame reads it.
     */
    private int flipMode = 0;

    /**
     * Names containing "JJ" select convertJj in processFrame; every other name uses
     * convertDefault. The rule table is built from title and subtitle.
     */
    public CardScanThread(String label, Context context, String title, String subtitle, int sampleId) {
        this.label = label;
        this.context = context;
        this.tag = title;
        this.sampleId = sampleId;
        this.config = new SixteenTableRule(title, subtitle);
        // A null title throws NullPointerException here.
        if (title.contains("JJ")) {
            this.flipMode = 1;
        }
    }

    /**
     * Scales the configured limits by MyApp.scale. Until the scale is positive nothing is
     * set and all limits stay 0. The cast truncates: a size limit of 40.5 at scale 1.5 gives
     * 60.75, stored as 60.
     */
    public void loadConfig() {
        double scale = MyApp.scale;
        if (scale > 0.0d) {
            // tryPlay runs on every call with a positive scale, even after the limits below are
            // fixed.
            this.config.tryPlay(MyApp.scale);
            // Limits are computed only once, on the first call with a known scale
            if (this.minWidth < 1) {
                this.rotation = this.config.stride;
                this.minWidth = (int) (this.config.outIntsA[0] * scale);
                this.minHeight = (int) (this.config.outIntsA[1] * scale);
                this.maxHeight = (int) (this.config.outIntsA[2] * scale);
                this.minBoxWidth = (int) (this.config.outIntsB[0] * scale);
                this.minBoxHeight = (int) (this.config.outIntsB[1] * scale);
                this.maxBoxHeight = (int) (this.config.outIntsB[2] * scale);
                // Only index 1 of outIntsD is used; for example outIntsD[1] = 8 at scale 2.5 gives
                // an offset of 20, which is passed to every save call.
                this.borderOffset = (int) (scale * this.config.outIntsD[1]);
            }
        }
    }

    protected void processFrame(Bitmap bitmap) {
        if (bitmap != null) {
            // Declared outside the try so the finally block can free whatever stages were created;
            // stages never reached are passed to release still null.
            Mat toMat = null, trueImg = null, cfs = null, trueImg2 = null;
            Bitmap toBitmap = null;
            try {
                toMat = MatConverter2.toMat(bitmap);
                // flipMode picks the colour conversion; toMat is kept and freed in the finally
                // block rather than released here.
                trueImg = this.flipMode == 1 ? MatConverter.convertJj(toMat) : MatConverter.convertDefault(toMat);
                // minHeight from loadConfig is passed into the outline pass; the remaining values
                // are fixed here.
                cfs = FilterFacade.applyCfsOutline(trueImg, 0, this.minHeight, 100, 2000);
                if (MatConverter2.isValid(cfs)) {
                    if (this.rotation > 0) {
                        trueImg2 = CfsHelper.applyKernel(cfs, this.rotation);
                    } else {
                        trueImg2 = cfs.clone();
                    }
                    // toBitmap is assigned inside the condition so the finally block can recycle
                    // it even when a later step throws.
                    if (MatConverter2.isValid(trueImg2) && 
                    		(toBitmap = MatConverter2.toBitmap(trueImg2)) != null) {
                        // If three or four aligned rectangles are found, the frame is only logged,
                        // and no side is cropped or saved.
                        if (AlignedRectChecker.detectThreeOrFourAligned(toBitmap, MyApp.scale)) {
                            DebugLog.logTest("猜测为底牌");
                        } else {
                            // A row is used only when its element 0 equals 1.0; elements 1 to 4
                            // become offX, offY, scaleW and scaleH for both crops, with the
                            // outline bitmap as mask and the untouched frame as source.
                            if (this.config.outRowA[0] == 1.0) {
                                cropRegion(toBitmap, bitmap, this.config.outRowA[1], this.config.outRowA[2], this.config.outRowA[3], this.config.outRowA[4], "left");
                            }
                            if (this.config.outRowB[0] == 1.0) {
                                cropRegion(toBitmap, bitmap, this.config.outRowB[1], this.config.outRowB[2], this.config.outRowB[3], this.config.outRowB[4], "right");
                            }
                        }
                    }
                } else {
                    // With no valid outline, the cache is reset instead of being given new
                    // regions.
                    this.cardDetector.reset();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // Runs after success, after a caught exception and on the invalid-outline path;
                // the input bitmap is not recycled here because it stays in the queue until run
                // polls it.
                MatConverter2.release(toMat, trueImg, cfs, trueImg2);
                // Recycled only after both cropRegion calls have returned, since their crops are
                // taken from it.
                if (toBitmap != null) toBitmap.recycle();
            }
        }
    }

    /**
     * Both bitmaps are cut with the same ratios so maskCrop and sourceCrop cover the same area; if
     * either crop is null or cropping throws, nothing is detected for that side.
     */
    protected void cropRegion(Bitmap mask, Bitmap source, double offX, double offY, double scaleW, double scaleH, String side) {
        if (mask != null && source != null) {
            try {
                Bitmap maskCrop = side.contains("right")
                    ? this.shotCropper.cropByRatio(mask, offX, offY, scaleW, scaleH)
                    : this.shotCropper.cropByRatio(mask, offX, offY, scaleW, scaleH);
                Bitmap sourceCrop = side.contains("right")
                    ? this.shotCropper.cropByRatio(source, offX, offY, scaleW, scaleH)
                    : this.shotCropper.cropByRatio(source, offX, offY, scaleW, scaleH);
                if (maskCrop != null && sourceCrop != null) {
                    detectCards(maskCrop, sourceCrop, side, 1);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * outlinePathSuffix is the side tag, "left" or "right" from processFrame, and goes both to
     * cropLargest and to the cache. channelType 1, the only value cropRegion passes, saves with
     * the region bitmap; any other value saves the Mat alone.
     */
    protected void detectCards(Bitmap mask, Bitmap source, String outlinePathSuffix, int channelType) {
        if (mask != null) {
            try {
                Bitmap largestRegion = RegionCropper.cropLargest(outlinePathSuffix, mask, source, 0, this.minHeight, 2000, 1);
                if (largestRegion != null) {
                    // Example with minWidth 45, minHeight 60, maxHeight 150, minBoxWidth 240 and
                    // minBoxHeight 70: 50x100 gives aspectMatched only; 260x160 fails the height
                    // range (160 is not below 150) but passes the box test; 40x65 passes neither
                    // and is dropped.
                    boolean partialHeightMatch = (largestRegion.getHeight() > this.minHeight && largestRegion.getHeight() < this.maxHeight);
                    boolean partialWidthMatch = largestRegion.getWidth() > this.minWidth;
                    boolean aspectMatched = (partialWidthMatch && partialHeightMatch);
                    boolean tightAreaMatched = (largestRegion.getWidth() > this.minBoxWidth && largestRegion.getHeight() > this.minBoxHeight);

                    // Keep the region if it fits either the card size limits or the box limits
                    if (aspectMatched || tightAreaMatched) {
                        Mat toMat = MatConverter2.toMat(largestRegion);
                        if (channelType == 1) {
                            this.cardDetector.saveMatRegion(toMat, largestRegion, tightAreaMatched, aspectMatched, outlinePathSuffix, this.borderOffset, this.maxBoxHeight);
                        } else {
                            this.cardDetector.saveMat(toMat, tightAreaMatched, aspectMatched, outlinePathSuffix, this.borderOffset, this.maxBoxHeight);
                        }
                        toMat.release();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        while (this.running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(this.timeoutSeconds);
                // The emptiness check runs outside the lock, so it may be stale by the time peek
                // runs; processFrame ignores a null frame.
                if (this.label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    loadConfig();
                    // Process the oldest queued frame, then drop it
                    synchronized (BitmapQueues.queueJ) {
                        // The lock is held for all of processFrame, so other code synchronizing on
                        // queueJ waits until this frame is done; polling afterwards removes the
                        // frame even when processing failed.
                        processFrame(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }
}
