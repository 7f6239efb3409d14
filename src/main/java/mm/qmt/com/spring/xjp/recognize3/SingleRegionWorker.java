/*
 * Reads the head frame of queueJ on each pass and saves one size-checked edge crop per frame into
 * a CaptureCache. scaleConfig runs before each frame and copies SceneOneConfig limits scaled by
 * MyApp.scale the first time. processFrame outlines the frame, skips it when
 * AlignedRectChecker.detectThreeAligned returns true, and otherwise passes the whole frame to
 * detectRegion under prefix pop.
 */
package mm.qmt.com.spring.xjp.recognize3;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.config.game.rules.sceneone.SceneOneConfig;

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

public class SingleRegionWorker extends ScreenTaskBase {

    protected BitmapCropper shotHelper = new BitmapCropper();
    protected CaptureCache matcher = new CaptureCache();

    private Context context;
    private SceneOneConfig config;

    // size limits, scaled by MyApp.scale on first use
    private int rotation = 0;
    private int thresholdY = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minHeight = 0;
    private int minWidthSide = 0;
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * Only the label, context and config are set; every limit stays 0 until scaleConfig runs.
     */
    public SingleRegionWorker(String taskName, Context ctx, String key, String pattern) {
        this.label = taskName;
        this.context = ctx;
        this.config = new SceneOneConfig(key, pattern);
    }

    /**
     * Calls trigger each time, but the limits are copied only while minWidth is below 1; with
     * factor 1.25 and outIntsA[1] of 30, thresholdY becomes 37.
     */
    public void scaleConfig() {
        double factor = MyApp.scale;
        if (factor > 0) {
            config.trigger(MyApp.scale);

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
        }
    }

    protected void processFrame(Bitmap source) {
        if (source == null) return;

        try {
            Mat raw = MatConverter2.toMat(source);
            Mat recon = MatConverter.convertDefault(raw);
            Mat outline = FilterFacade.applyCfsOutline(recon, 0, thresholdY, 100, 2000);

            if (MatConverter2.isValid(outline)) {
                Mat morph;
                if (rotation > 0) {
                    morph = CfsHelper.applyKernel(outline, rotation);
                } else {
                    // The clone gives morph its own Mat, so releasing it does not free outline.
                    morph = outline.clone();
                }

                if (MatConverter2.isValid(morph)) {
                    Bitmap morphBmp = MatConverter2.toBitmap(morph);
                    if (morphBmp != null) {
                        // A true result only logs a test message and the frame yields no crop.
                        if (AlignedRectChecker.detectThreeAligned(morphBmp, MyApp.scale)) {
                            DebugLog.logTest("猜测为底牌");
                        } else {
                            detectRegion(morphBmp, source, "pop", 1);
                        }
                    }
                }
                morph.release();
            } else {
                // An invalid outline releases the cache and skips detection.
                matcher.release();
            }
            MatConverter2.release(raw, recon, outline);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the edge crop if ok2 or ok3 holds. For example, with thresholdY 30, maxHeight 90,
     * minWidth 60, minWidthSide 120 and minHeight 70, a 100x95 crop fails both tests and nothing
     * is saved.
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

    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);

                // Scaling runs before each frame; the frame is then peeked, processed and polled
                // under the queue lock, so it stays queued while processFrame runs.
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    scaleConfig();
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
