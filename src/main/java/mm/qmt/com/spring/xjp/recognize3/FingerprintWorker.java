/*
 * Polls two shared bitmap queues and turns screen frames into crops that it saves in a
 * CaptureCache. On each pass it waits timeoutSeconds and, once scaling is ready, takes the head of
 * queueJ through edge-based detection and the head of queueH through box detection. Both paths use
 * size limits and offsets that scaleConfig derives from MyApp.scale and the ModeThreeConfig
 * arrays, and both write into the same matcher. Until scaledOffsetY reaches 5, the loop calls only
 * scaleConfig and reads no frame.
 */
package mm.qmt.com.spring.xjp.recognize3;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.config.game.rules.modethree.ModeThreeConfig;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.detect.BoxCropper;
import bxt.dvptu.com.Imgcv.detect.ImagePreprocessor;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.xjp.bse.checks.LobbyCodes;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class FingerprintWorker extends ScreenTaskBase {

    protected BitmapCropper shotHelper = new BitmapCropper();
    /**
     * Every accepted crop is written here. processFrame resets it when its outline is invalid, and
     * analyzeRegion releases it when its filter result is invalid.
     */
    protected CaptureCache matcher = new CaptureCache();

    private Context context;
    private ModeThreeConfig config;
    private String key = "";

    // selects the colour conversion used in analyzeRegion
    protected int mode = 0;
    /**
     * Kernel argument for CfsHelper.applyKernel in processFrame, copied from config.stride; zero
     * or less skips the kernel and clones the outline instead.
     */
    private int rotation = 0;
    /**
     * Each limit is a config value times MyApp.scale, truncated to int, and stays 0 until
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
     * Both stay 0 unless the key check in the constructor sets them to 125 and 72.
     */
    protected int baseWidth = 0;
    protected int baseOffsetY = 0;
    /**
     * scaledOffsetY is also the ready flag tested in run; scaledWidth is the width a result must
     * exceed in sendResult.
     */
    protected int scaledOffsetY = 0;
    protected int scaledWidth = 0;

    /**
     * The config and the mode field both come from the same key and pattern; nothing is scaled
     * here.
     */
    public FingerprintWorker(String taskName, Context ctx, String key, String pattern) {
        this.label = taskName;
        this.context = ctx;
        this.key = key;
        this.config = new ModeThreeConfig(key, pattern);
        this.mode = LobbyCodes.mainLobbyCode(key, pattern);

        // Only keys containing this substring get non-zero base values; any other key leaves
        // scaledOffsetY at 0, so run keeps calling scaleConfig.
        if (key.contains("边锋干瞪眼")) {
            baseOffsetY = 72;
            baseWidth = 125;
        }
    }

    /**
     * Applies the scale to the config on every call, but copies the limits only while minWidth is
     * below 1; with factor 1.5 and outIntsA[0] of 41, minWidth is (int)61.5 = 61, and a result of
     * 0 lets the next call copy again.
     */
    public void scaleConfig() {
        double factor = MyApp.scale;
        // A zero or negative scale leaves every field unchanged.
        if (factor > 0) {
            config.tryApply(MyApp.scale);

            if (minWidth < 1) {
                rotation = config.stride;
                minWidth = (int)(config.outIntsA[0] * factor);
                thresholdY = (int)(config.outIntsA[1] * factor);
                maxHeight = (int)(config.outIntsA[2] * factor);
                minWidthSide = (int)(config.outIntsB[0] * factor);
                minHeight = (int)(config.outIntsB[1] * factor);
                offsetX = (int)(config.outIntsB[2] * factor);
                offsetY = (int)(config.outIntsD[1] * factor);
            }

            // Recomputed on every call; with factor 1.0 the base values give scaledWidth 125 and
            // scaledOffsetY 72.
            scaledWidth = (int)(baseWidth * factor);
            scaledOffsetY = (int)(baseOffsetY * factor);
        }
    }

    /**
     * Builds an outline of the frame bounded by thresholdY, optionally applies the kernel, and
     * passes the result, as a bitmap together with the original frame, to detectRegion under
     * prefix pop with mode 1.
     */
    protected void processFrame(Bitmap source) {
        if (source == null) return;

        try {
            Mat raw = MatConverter2.toMat(source);
            Mat recon = MatConverter.convertDefault(raw);
            Mat outline = FilterFacade.applyCfsOutline(recon, 0, thresholdY, 100, 1600);

            if (MatConverter2.isValid(outline)) {
                Mat morph;
                // The clone keeps morph a separate Mat, so releasing morph below does not free
                // outline.
                if (rotation > 0) {
                    morph = CfsHelper.applyKernel(outline, rotation);
                } else {
                    morph = outline.clone();
                }

                if (MatConverter2.isValid(morph)) {
                    Bitmap morphBmp = MatConverter2.toBitmap(morph);
                    if (morphBmp != null) {
                        detectRegion(morphBmp, source, "pop", 1);
                    }
                }
                morph.release();
            } else {
                // An invalid outline resets the cache and skips detection for this frame.
                matcher.reset();
            }
            // Runs after both branches; morph has already been released inside the valid branch.
            MatConverter2.release(raw, recon, outline);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Crops from source the edge region found in morphBmp and keeps it if either size test passes.
     * ok2 needs width over minWidth and height strictly between thresholdY and maxHeight; ok3
     * needs width over minWidthSide and height over minHeight. With thresholdY 30, maxHeight 90
     * and minWidth 60, a 70x50 crop passes ok2. The mode parameter hides the field of the same
     * name: 1 picks saveMatRegion, anything else saveMat.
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
                    croppedMat.release();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts the bitmap according to the mode field and filters it. If the filter and kernel
     * results are both valid, it crops a box using the filtered image, a binary image of the
     * original and scaledOffsetY, and sends any valid crop to sendResult.
     */
    protected void analyzeRegion(Bitmap spBmp, String prefix) {
        if (spBmp == null) return;

        try {
            Mat spMat = MatConverter2.toMat(spBmp);
            Mat recon;

            if (this.mode == 1) {
                recon = MatConverter.convertPrimary(spMat);
            } else if (this.mode == 2) {
                recon = MatConverter.convertAlt(spMat);
            } else {
                recon = MatConverter.convertDefault(spMat);
            }

            Mat filtered = FilterFacade.applySp(recon, 1, 0, 0, 100, 1);

            if (MatConverter2.isValid(filtered)) {
                // morph is only checked for validity and then released; the box search works on
                // filtered.
                Mat morph = CfsHelper.applyKernel(filtered, 4);

                if (MatConverter2.isValid(morph)) {
                    Mat binary = ImagePreprocessor.preprocessBinary(spMat);
                    Mat result = BoxCropper.detectAndCrop(filtered, binary, spMat, scaledOffsetY);

                    if (MatConverter2.isValid(result)) {
                        Bitmap resultBmp = MatConverter2.toBitmap(result);
                        if (resultBmp != null) {
                            sendResult(resultBmp);
                        }
                    }
                    MatConverter2.release(binary, result);
                }
                morph.release();
            } else {
                matcher.release();
            }
            // spMat, recon and filtered are released on both paths; binary and result only where
            // they were created.
            MatConverter2.release(spMat, recon, filtered);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves under fp only when the bitmap is wider than scaledWidth; with scaledWidth 125, a
     * 130-pixel result is saved and a 125-pixel one is not.
     */
    protected void sendResult(Bitmap resultBmp) {
        try {
            if (resultBmp != null && resultBmp.getWidth() > this.scaledWidth) {
                matcher.saveBitmap(resultBmp, "fp", this.scaledWidth, 0);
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

                // Only this label does any work; other labels just sleep on each pass.
                if (label.equals("出牌")) {
                    if (scaledOffsetY < 5) {
                        scaleConfig();
                    } else {
                        if (BitmapQueues.queueJ.size() > 0) {
                            // The head frame is peeked and processed under the queue lock and
                            // polled only afterwards, so it stays queued while it is processed; it
                            // is then recycled, so processFrame must not keep a reference to it.
                            synchronized (BitmapQueues.queueJ) {
                                Bitmap bm = BitmapQueues.queueJ.peek();
                                processFrame(bm);
                                BitmapQueues.queueJ.poll();
                                bm.recycle();
                            }
                        }

                        if (BitmapQueues.queueH.size() > 0) {
                            // Same peek, process, poll and recycle order as above, with the frame
                            // going to analyzeRegion.
                            synchronized (BitmapQueues.queueH) {
                                Bitmap bm = BitmapQueues.queueH.peek();
                                analyzeRegion(bm, "sp");
                                BitmapQueues.queueH.poll();
                                bm.recycle();
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
