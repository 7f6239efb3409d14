package mm.qmt.com.spring.xjp.b.c.c.popscan;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import app.rules.com.fast.FastRoundCheck;
import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Scans the whole frame under the side label "pop" instead of ratio windows, and mode selects the
 * colour conversion.
 */
public class PopCropThread extends ScreenTaskBase {
    protected CaptureCache scanner = new CaptureCache();
    private FastRoundCheck config;
    private Context context;
    private int rotation = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minSquareHeight = 0;
    private int minSquareWidth = 0;
    private int offsetY = 0;
    private int offsetX = 0;
    protected int mode = 0;

    public PopCropThread(String label, Context context, String data, String version) {
        this.label = label;
        this.context = context;
        this.config = new FastRoundCheck(data, version);
        // mode is fixed at construction from data and version, and only a value of 1 selects
        // ColorMatUtils.convertAlt.
        this.mode = GameCodes.threeCardsCode(data, version);
    }

    /**
     * Returns while scaleFactor is not positive, NaN included. tryStartRound runs on every call,
     * but thresholds are copied only while minWidth is below 1. For example, rangeA[0] of 120 at
     * rate 1.5 gives 180, and the values then stay fixed.
     */
    public void applyConfig() {
        double rate = MyApp.scale;
        if (!(rate > 0)) return;
        config.tryStartRound(MyApp.scale);
        if (minWidth < 1) {
            rotation = config.stride;
            minWidth = (int) (config.outIntsA[0] * rate);
            minHeight = (int) (config.outIntsA[1] * rate);
            maxHeight = (int) (config.outIntsA[2] * rate);
            minSquareWidth = (int) (config.outIntsB[0] * rate);
            minSquareHeight = (int) (config.outIntsB[1] * rate);
            offsetY = (int) (config.outIntsB[2] * rate);
            offsetX = (int) (config.outIntsD[1] * rate);
        }
    }

    protected void processFrame(Bitmap original) {
        if (original == null) return;
        try {
            Mat src = MatConverter2.toMat(original);
            // mode 1 uses the alternate colour conversion
            Mat pre = mode == 1 ? ColorMatUtils.convertAlt(src) : MatConverter.convert(src);
            // minHeight is still 0 here if scaleFactor was never positive.
            Mat binaryMat = FilterFacade.applyCfsOutline(pre, 0, minHeight, 100, 2000);

            if (MatConverter2.isValid(binaryMat)) {
                Mat dilated = (rotation > 0) ? CfsHelper.applyKernel(binaryMat, rotation) : binaryMat.clone();
                if (MatConverter2.isValid(dilated)) {
                    Bitmap erodedBitmap = MatConverter2.toBitmap(dilated);
                    if (erodedBitmap != null) {
                        if (AlignedRectChecker.detectThreeAligned(erodedBitmap, MyApp.scale)) {
                            // A hit only logs, and the frame is not cropped.
                            DebugLog.logTest("猜测为底牌");
                        } else if (erodedBitmap != null) {
                            // This 1 is checkAndDraw's own mode parameter, which shadows the
                            // field; the field only picks the colour conversion.
                            checkAndDraw(erodedBitmap, original, "pop", 1);
                        }
                    }
                }
                dilated.release();
            } else {
                scanner.release();
            }
            MatConverter2.release(src, pre, binaryMat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void checkAndDraw(Bitmap eroded, Bitmap original, String side, int mode) {
        if (eroded == null) return;
        try {
            Bitmap cropped = RegionCropper.cropLargest(side, eroded, original, 0, minHeight, 2000, 1);
            if (cropped == null) return;
            // Height must lie strictly between minHeight and maxHeight for the rectangle test. The
            // square test has no upper bound.
            boolean heightOk = cropped.getHeight() > minHeight && cropped.getHeight() < maxHeight;
            boolean passRect = cropped.getWidth() > minWidth && heightOk;
            boolean passSquare = cropped.getWidth() > minSquareWidth && cropped.getHeight() > minSquareHeight;
            if (passRect || passSquare) {
                Mat croppedMat = MatConverter2.toMat(cropped);
                if (mode == 1) scanner.saveMatRegion(croppedMat, cropped, passSquare, passRect, side, offsetX, offsetY);
                else scanner.saveMat(croppedMat, passSquare, passRect, side, offsetX, offsetY);
                croppedMat.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);

                // Only the task labelled "出牌" consumes frames.
                if (label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {
                        applyConfig();
                        // The frame is processed under the queue's lock and polled afterwards even
                        // if processing failed, because processFrame catches its own exceptions.
                        synchronized (BitmapQueues.queueJ) {
                            Bitmap peeked = BitmapQueues.queueJ.peek();
                            processFrame(peeked);
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
