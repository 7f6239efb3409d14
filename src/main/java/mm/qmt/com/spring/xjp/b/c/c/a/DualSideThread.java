package mm.qmt.com.spring.xjp.b.c.c.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import app.rule.wechat.WeChatLandlordRule;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Polls the shared frame queue and binarises each frame. Unless the aligned-rectangle check fires,
 * it cuts the left and right regions enabled in config and passes crops of a qualifying size to
 * the CaptureCache. All pixel thresholds are config values scaled by MyApp.scale.
 */
public class DualSideThread extends ScreenTaskBase {
    protected BitmapCropper shotHelper = new BitmapCropper();
    protected CaptureCache scanner = new CaptureCache();
    private WeChatLandlordRule config;
    private Context context;
    private int rotation = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minSquareHeight = 0;
    private int minSquareWidth = 0;
    private int offsetY = 0;
    private int offsetX = 0;

    public DualSideThread(String label, Context context, String data, String version) {
        this.label = label;
        this.context = context;
        this.config = new WeChatLandlordRule(data, version);
    }

    /**
     * Does nothing while scaleFactor is not positive, and the negated test also rejects NaN.
     * startIfMatched runs on every call, but thresholds are copied only while minWidth is below 1,
     * so later scaleFactor changes are not picked up. Casts truncate: rangeA[0] of 120 at a rate
     * of 1.5 gives minWidth 180. A product under 1 leaves minWidth at 0, so the copy repeats on
     * the next call.
     */
    public void applyConfig() {
        double rate = MyApp.scale;
        if (!(rate > 0)) return;
        config.startIfMatched(MyApp.scale);
        if (minWidth < 1) {
            // A kernel size of 0 or less skips applyKernel in processFrame.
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
        Mat src = null, pre = null, binaryMat = null, eroded = null, dilated = null;
        try {
            src = MatConverter2.toMat(original);
            pre = MatConverter.convert(src);
            // minHeight is still 0 here if scaleFactor was never positive.
            binaryMat = FilterFacade.applyCfsOutline(pre, 0, minHeight, 100, 2000);
            if (MatConverter2.isValid(binaryMat)) {
                eroded = new Mat();
                dilated = rotation > 0 ? CfsHelper.applyKernel(binaryMat, rotation) : binaryMat.clone();
                if (MatConverter2.isValid(dilated)) {
                    Bitmap erodedBitmap = MatConverter2.toBitmap(dilated);
                    if (erodedBitmap != null) {
                        if (AlignedRectChecker.detectThreeOrFourAligned(erodedBitmap, MyApp.scale)) {
                            // A hit only logs, and no region is cropped from this frame.
                            DebugLog.logTest("猜测为底牌");
                        } else {
                            // config-based: leftFlags for left side, rightFlags for right
                            if (config.outRowA[0] == 1) {
                                // Index 0 turns a side on only when it is exactly 1. Indexes 1 to
                                // 4 go to cropByRatio as left, right, top and height. Both sides
                                // may be cropped from the same frame.
                                cropSide(erodedBitmap, original,
                                    config.outRowA[1], config.outRowA[2], config.outRowA[3], config.outRowA[4],
                                    "left");
                            }
                            if (config.outRowB[0] == 1) {
                                cropSide(erodedBitmap, original,
                                    config.outRowB[1], config.outRowB[2], config.outRowB[3], config.outRowB[4],
                                    "right");
                            }
                        }
                    }
                }
            } else {
                // scanner.release() runs only when the binarised result is invalid.
                scanner.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MatConverter2.release(src, pre, binaryMat, eroded, dilated);
        }
    }

    /**
     * The same ratio window is cut from the binarised and the original bitmap so the two crops
     * line up. A null crop from either ends the call, and checkAndDraw always gets mode 1.
     */
    protected void cropSide(Bitmap eroded, Bitmap original, double left, double right, double top, double height, String side) {
        if (eroded == null || original == null) return;
        try {
            Bitmap leftHalf, rightHalf;
            if (side.contains("right")) {
                leftHalf = shotHelper.cropByRatio(eroded, left, right, top, height);
                rightHalf = shotHelper.cropByRatio(original, left, right, top, height);
            } else {
                leftHalf = shotHelper.cropByRatio(eroded, left, right, top, height);
                rightHalf = shotHelper.cropByRatio(original, left, right, top, height);
            }
            if (leftHalf == null || rightHalf == null) return;
            checkAndDraw(leftHalf, rightHalf, side, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void checkAndDraw(Bitmap eroded, Bitmap original, String side, int mode) {
        if (eroded == null) return;
        try {
            Bitmap cropped = RegionCropper.cropLargest(side, eroded, original, 0, minHeight, 2000, 1);
            if (cropped == null) return;
            // Bounds are exclusive. With minWidth 180, minHeight 60 and maxHeight 150, a 200x100
            // crop passes the rectangle test and a 200x150 crop fails it.
            boolean heightOk = cropped.getHeight() > minHeight && cropped.getHeight() < maxHeight;
            boolean passRect = cropped.getWidth() > minWidth && heightOk;
            // The square test has no upper height bound.
            boolean passSquare = cropped.getWidth() > minSquareWidth && cropped.getHeight() > minSquareHeight;
            if (passRect || passSquare) {
                Mat croppedMat = MatConverter2.toMat(cropped);
                // Mode 1 also hands over the colour Bitmap, while other modes pass only the Mat.
                if (mode == 1) {
                    scanner.saveMatRegion(croppedMat, cropped, passSquare, passRect, side, offsetX, offsetY);
                } else {
                    scanner.saveMat(croppedMat, passSquare, passRect, side, offsetX, offsetY);
                }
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
                // Only the task labelled "出牌" consumes frames; any other label just sleeps on each
                // pass.
                if (label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {
                        applyConfig();
                        // The frame stays at the queue head under the queue's lock while it is
                        // processed. poll removes it afterwards even when processing failed,
                        // because processFrame catches its own exceptions.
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
