/*
 * Polls queueJ and saves size-checked crops from up to five configured screen regions into a
 * CaptureCache. Each pass that finds a frame calls scaleConfig, then, holding the queue lock, runs
 * processFrame on the head frame before polling it. processFrame builds one outline image for the
 * whole frame and skips all region work when AlignedRectChecker.detectThreeAligned returns true;
 * otherwise each enabled SceneTwoConfig row goes through cropAndMatch to detectRegion.
 * detectRegion checks each crop against limits that scaleConfig takes from SceneTwoConfig arrays
 * scaled by MyApp.scale.
 */
package mm.qmt.com.spring.xjp.recognize3;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.config.game.rules.scenetwo.SceneTwoConfig;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class MultiRegionWorker extends ScreenTaskBase {

    protected BitmapCropper shotHelper = new BitmapCropper();
    /**
     * Receives every accepted crop from every region, told apart by the prefix passed along with
     * it.
     */
    protected CaptureCache matcher = new CaptureCache();

    private Context context;
    private SceneTwoConfig config;

    /**
     * Kernel argument copied from config.gridSize; zero or less means the outline is cloned
     * instead.
     */
    private int rotation = 0;
    /**
     * Each limit is a config value times MyApp.scale, truncated to int; all stay 0 until
     * scaleConfig runs with a positive scale.
     */
    private int thresholdY = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minHeight = 0;
    private int minWidthSide = 0;
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * Sets only the label, context and config; the key and pattern are used only to build
     * SceneTwoConfig.
     */
    public MultiRegionWorker(String taskName, Context ctx, String key, String pattern) {
        this.label = taskName;
        this.context = ctx;
        this.config = new SceneTwoConfig(key, pattern);
    }

    /**
     * Calls trigger on every run but copies the limits only while minWidth is below 1; with factor
     * 2.0 and intsA[2] of 45, maxHeight becomes 90.
     */
    public void scaleConfig() {
        double factor = MyApp.scale;
        if (factor > 0) {
            config.trigger(MyApp.scale);

            if (minWidth < 1) {
                rotation = config.gridSize;
                minWidth = (int)(config.intsA[0] * factor);
                thresholdY = (int)(config.intsA[1] * factor);
                maxHeight = (int)(config.intsA[2] * factor);
                minWidthSide = (int)(config.intsB[0] * factor);
                minHeight = (int)(config.intsB[1] * factor);
                offsetX = (int)(config.intsB[2] * factor);
                offsetY = (int)(config.intsD[1] * factor);
            }
        }
    }

    protected void processFrame(Bitmap source) {
        if (source == null) return;

        try {
            Mat raw = MatConverter2.toMat(source);
            Mat recon = MatConverter.convertDefault(raw);
            // thresholdY is one of the scaled limits, so before the first scaling this call
            // receives 0.
            Mat outline = FilterFacade.applyCfsOutline(recon, 0, thresholdY, 100, 2000);

            if (MatConverter2.isValid(outline)) {
                Mat morph = new Mat();
                morph.release();
                if (rotation > 0) {
                    morph = CfsHelper.applyKernel(outline, rotation);
                } else {
                    // A clone keeps morph separate from outline, so each can be released on its
                    // own.
                    morph = outline.clone();
                }

                if (MatConverter2.isValid(morph)) {
                    Bitmap morphBmp = MatConverter2.toBitmap(morph);
                    if (morphBmp != null) {
                        // A true result only logs a test message; no region is cropped for that
                        // frame.
                        if (AlignedRectChecker.detectThreeAligned(morphBmp, MyApp.scale)) {
                            DebugLog.logTest("猜测为底牌");
                        } else {
                            // each region array: [enabled flag, x, y, w, h]
                            if (config.rowA[0] == 1.0) {
                                // Rows are visited in the order left, right, pop, popleft,
                                // popright, and the prefix given to each call reaches the cache
                                // with its crop.
                                cropAndMatch(morphBmp, source,
                                    config.rowA[1], config.rowA[2],
                                    config.rowA[3], config.rowA[4], "left");
                            }

                            if (config.rowB[0] == 1.0) {
                                cropAndMatch(morphBmp, source,
                                    config.rowB[1], config.rowB[2],
                                    config.rowB[3], config.rowB[4], "right");
                            }

                            if (config.rowC[0] == 1.0) {
                                cropAndMatch(morphBmp, source,
                                    config.rowC[1], config.rowC[2],
                                    config.rowC[3], config.rowC[4], "pop");
                            }

                            if (config.rowD[0] == 1.0) {
                                cropAndMatch(morphBmp, source,
                                    config.rowD[1], config.rowD[2],
                                    config.rowD[3], config.rowD[4], "popleft");
                            }

                            if (config.rowE[0] == 1.0) {
                                cropAndMatch(morphBmp, source,
                                    config.rowE[1], config.rowE[2],
                                    config.rowE[3], config.rowE[4], "popright");
                            }
                        }
                    }
                }
                morph.release();
            } else {
                // An invalid outline releases the cache and skips every region.
                matcher.release();
            }
            MatConverter2.release(raw, recon, outline);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Crops the same ratio rectangle from the processed image and the original frame so the two
     * stay aligned, then passes both to detectRegion with mode 1. popright takes the first branch
     * through right, pop and popleft take the second, and left takes the last; every branch passes
     * the same arguments to cropByRatio.
     */
    protected void cropAndMatch(Bitmap morphBmp, Bitmap source, double x, double y, double w, double h, String prefix) {
        if (morphBmp == null || source == null) return;

        try {
            Bitmap morphCropped;
            Bitmap sourceCropped;

            if (prefix.contains("right")) {
                morphCropped = shotHelper.cropByRatio(morphBmp, x, y, w, h);
                sourceCropped = shotHelper.cropByRatio(source, x, y, w, h);
            } else if (prefix.contains("pop")) {
                morphCropped = shotHelper.cropByRatio(morphBmp, x, y, w, h);
                sourceCropped = shotHelper.cropByRatio(source, x, y, w, h);
            } else {
                morphCropped = shotHelper.cropByRatio(morphBmp, x, y, w, h);
                sourceCropped = shotHelper.cropByRatio(source, x, y, w, h);
            }

            // If either crop is null, nothing is passed on for this region.
            if (morphCropped != null && sourceCropped != null) {
                detectRegion(morphCropped, sourceCropped, prefix, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps an edge crop if either size test holds. With thresholdY 20, maxHeight 60, minWidth 50,
     * minWidthSide 80 and minHeight 40, a 90x70 crop fails ok2 because 70 is not below 60, but
     * passes ok3, so saveMatRegion receives ok3 true and ok2 false.
     */
    protected void detectRegion(Bitmap morphBmp, Bitmap source, String prefix, int mode) {
        if (morphBmp == null) return;

        try {
            Bitmap cropped = EdgeCropper.cropEdge(prefix, morphBmp, source, 0, thresholdY, 2000, 1);

            if (cropped != null) {
                boolean ok1 = (cropped.getHeight() > thresholdY) && (cropped.getHeight() < maxHeight);
                boolean ok2 = (cropped.getWidth() > minWidth) && ok1;
                boolean ok3 = (cropped.getWidth() > minWidthSide) && (cropped.getHeight() > minHeight);

                if (ok2 || ok3) {
                    Mat croppedMat = MatConverter2.toMat(cropped);

                    if (mode == 1) {
                        matcher.saveMatRegion(croppedMat, cropped, ok3, ok2, prefix, offsetY, offsetX);
                    } else {
                        matcher.saveMat(croppedMat, ok3, ok2, prefix, offsetY, offsetX);
                    }
                    // The Mat built for the cache is released once it has been saved.
                    croppedMat.release();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);

                // Scaling runs on every pass that finds a frame, before the lock is taken.
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    scaleConfig();
                    // The head frame is peeked and processed under the lock and polled afterwards,
                    // so it stays queued while processFrame runs.
                    synchronized (BitmapQueues.queueJ) {
                        processFrame(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
