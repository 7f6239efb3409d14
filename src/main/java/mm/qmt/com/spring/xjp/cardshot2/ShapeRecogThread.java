/*
 * Takes frames from the shared bitmap queue, filters each by game mode into a binary image,
 * outlines it and optionally applies a kernel. Up to three configured ratio regions are then
 * cropped from both the processed image and the original frame. The largest segment in each region
 * is sized against two thresholds and sent to a CaptureCache when either passes. loadParams scales
 * the AltRule values once the app scale is known, and run calls it before processing the queue
 * head under the queue's lock.
 */
package mm.qmt.com.spring.xjp.cardshot2;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import com.rules.primary.AltRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

public class ShapeRecogThread extends ScreenTaskBase {
    protected BitmapCropper cutter = new BitmapCropper();
    protected CaptureCache reporter = new CaptureCache();

    /**
     * Kernel argument for CfsHelper.applyKernel; a value of 0 or less makes processFrame clone
     * instead.
     */
    private int rotation = 0;
    /**
     * Serves as both an argument to the outline and crop helpers and the exclusive minimum segment
     * height.
     */
    private int cropTop = 0;
    /**
     * While this stays below 1, loadParams keeps recomputing all scaled sizes.
     */
    private int minWidth = 0;
    private int maxHeight = 0;
    private int altMinHeight = 0;
    private int altMinWidth = 0;
    private int padding = 0;
    private int spacing = 0;
    protected int mode = 0;

    private Context context;
    private AltRule settings;

    public ShapeRecogThread(String tag, Context ctx, String gameType, String gameLevel) {
        this.label = tag;
        this.context = ctx;
        this.settings = new AltRule(gameType, gameLevel);
        // Code 1 and code 3 pick their own filters in processFrame; any other code uses the
        // default filter.
        mode = GameCodes.threeCardsCode(gameType, gameLevel);
    }

    public void loadParams() {
        double scale = MyApp.scale;
        // Also false for NaN, so no sizes are set until a positive scale exists.
        if (!(scale > 0)) return;

        settings.apply(MyApp.scale);

        // sizes are scaled only while minWidth is still unset
        if (minWidth < 1) {
            rotation = settings.stride;
            // Each size is base times scale, truncated: a base of 80 at scale 2.0 gives 160. A
            // zero result leaves the block to run again next time.
            minWidth = (int) (settings.outIntsA[0] * scale);
            cropTop  = (int) (settings.outIntsA[1] * scale);
            maxHeight = (int) (settings.outIntsA[2] * scale);
            altMinWidth = (int) (settings.outIntsB[0] * scale);
            altMinHeight = (int) (settings.outIntsB[1] * scale);
            padding = (int) (settings.outIntsB[2] * scale);
            spacing = (int) (settings.outIntsD[1] * scale);
        }
    }

    protected void processFrame(Bitmap frame) {
        if (frame == null) return;
        Mat mat = null;
        Mat filtered = null;
        Mat binary = null;
        Mat rotated = null;
        try {
            mat = MatConverter2.toMat(frame);

            // pick the filter by mode
            if (mode == 1) {
                binary = MatConverter.singleModeFilter(mat);
            } else if (mode == 3) {
                binary = ColorMatUtils.colorFilter(mat);
            } else {
                binary = MatConverter.defaultFilter(mat);
            }
            // Saved before binary is replaced by the outline result, so both Mats reach the
            // release call.
            filtered = binary;

            binary = FilterFacade.applyCfsOutline(binary, 0, cropTop, 100, 2000);
            if (MatConverter2.isValid(binary)) {
                // use the configured kernel when set, else the plain copy
                if (rotation > 0) {
                    rotated = CfsHelper.applyKernel(binary, rotation);
                } else {
                    rotated = binary.clone();
                }
                if (MatConverter2.isValid(rotated)) {
                    Bitmap stage = MatConverter2.toBitmap(rotated);
                    if (stage != null) {
                        // A three-aligned match skips region cropping and only logs.
                        if (AlignedRectChecker.detectThreeAligned(stage, MyApp.scale)) {
                            DebugLog.logTest("猜测为底牌");
                        } else {
                            // Index 0 of each row array enables the crop, and indexes 1 to 4 are
                            // the ratio bounds.
                            if (settings.outRowA[0] == 1) cropRegion(stage, frame, settings.outRowA[1], settings.outRowA[2], settings.outRowA[3], settings.outRowA[4], "left");
                            if (settings.outRowB[0] == 1) cropRegion(stage, frame, settings.outRowB[1], settings.outRowB[2], settings.outRowB[3], settings.outRowB[4], "right");
                            if (settings.outRowC[0] == 1)   cropRegion(stage, frame, settings.outRowC[1],   settings.outRowC[2],   settings.outRowC[3],   settings.outRowC[4],   "pop");
                        }
                    }
                }
            } else {
                // An invalid outline result releases the cache rather than feeding it.
                reporter.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both success and exception paths, so partial work is still released.
            MatConverter2.release(mat, filtered, binary, rotated);
        }
    }

    /**
     * All three branches crop the same bounds from both bitmaps; the label is passed on for the
     * later analysis and cache.
     */
    protected void cropRegion(Bitmap bin, Bitmap orig, double x1, double y1, double x2, double y2, String label) {
        if (bin == null || orig == null) return;
        try {
            Bitmap dstBin = null;
            Bitmap dstOrig = null;
            if (label.contains("right")) {
                dstBin = cutter.cropByRatio(bin, x1, y1, x2, y2);
                dstOrig = cutter.cropByRatio(orig, x1, y1, x2, y2);
            } else if (label.contains("pop")) {
                dstBin = cutter.cropByRatio(bin, x1, y1, x2, y2);
                dstOrig = cutter.cropByRatio(orig, x1, y1, x2, y2);
            } else {
                dstBin = cutter.cropByRatio(bin, x1, y1, x2, y2);
                dstOrig = cutter.cropByRatio(orig, x1, y1, x2, y2);
            }
            if (dstBin == null || dstOrig == null) return;
            analyzeRegion(dstBin, dstOrig, label, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void analyzeRegion(Bitmap bin, Bitmap orig, String label, int count) {
        if (bin == null) return;
        try {
            Bitmap segment = RegionCropper.cropLargest(label, bin, orig, 0, cropTop, 2000, 1);
            if (segment == null) return;

            // A segment is accepted if width > minWidth with cropTop < height < maxHeight, or if
            // width > altMinWidth and height > altMinHeight. For example, with altMinWidth 100 and
            // altMinHeight 50, a 120x60 segment passes the second rule alone.
            boolean heightOK = segment.getHeight() > cropTop && segment.getHeight() < maxHeight;
            boolean widthOK = segment.getWidth() > minWidth && heightOK;
            boolean altWidthOK = segment.getWidth() > altMinWidth;
            boolean altHeightOK = segment.getHeight() > altMinHeight;

            if (widthOK || (altWidthOK && altHeightOK)) {
                Mat m = MatConverter2.toMat(segment);
                // Count 1 saves the Mat together with the segment bitmap, and other counts save
                // the Mat only.
                if (count == 1) {
                    reporter.saveMatRegion(m, segment, altWidthOK && altHeightOK, widthOK, label, spacing, padding);
                } else {
                    reporter.saveMat(m, altWidthOK && altHeightOK, widthOK, label, spacing, padding);
                }
                // The temporary Mat is released after the cache call.
                m.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Each pass sleeps, then handles at most one queued frame, and only for the fixed play
        // tag.
        while (running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    loadParams();
                    // The frame stays in the queue until processFrame returns, and it is removed
                    // even after a failure.
                    synchronized (BitmapQueues.queueJ) {
                        processFrame(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException ex) {
                // The interrupt is printed and looping continues while running holds.
                ex.printStackTrace();
            }
        }
    }
}
