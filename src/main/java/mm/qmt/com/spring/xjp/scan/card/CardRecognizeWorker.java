/*
 * Turns each screenshot from queueJ into card regions and hands the ones that pass the size rules
 * to the capture cache. run pulls one bitmap per pass and first calls updateConfig, which loads
 * the preset and, once a scale is known, converts its sizes to pixels. recognizePlay then filters
 * and trims the whole image. It crops each enabled preset row through recognizeRegion, which takes
 * the same ratio area from the processed bitmap and from the untouched one. matchRegion trims that
 * area and keeps it only if it fits the small or the large size window.
 */
package mm.qmt.com.spring.xjp.scan.card;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.c.c.profile.secondary.DetailedPresetVariant;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * Processes screenshots from queueJ by filtering and trimming them. It then crops every enabled
 * preset region from both the processed and the original image. Matches that meet the size rules
 * go to CaptureCache.
 */
public class CardRecognizeWorker extends ScreenTaskBase {
    /**
     * One cropper serves every side, and playHandler collects every saved region; it is reset when
     * the outline filter gives no usable Mat.
     */
    protected BitmapCropper shotCropper = new BitmapCropper();
    protected CaptureCache playHandler = new CaptureCache();
    private int trimSize = 0;           // 修剪尺寸，大于 0 时生效
    private int smallMinHeight = 0;     // 小尺寸区域最小高度
    private int smallMinWidth = 0;      // 小尺寸区域最小宽度
    private int smallMaxHeight = 0;     // 小尺寸区域最大高度
    private int largeMinHeight = 0;     // 大尺寸区域最小高度
    private int largeMinWidth = 0;      // 大尺寸区域最小宽度
    private int largeSizeParam = 0;     // 交给结果处理的大尺寸参数
    private int extraSizeParam = 0;     // 交给结果处理的附加尺寸参数
    private Context context;            // 上下文
    private DetailedPresetVariant preset;   // 区域预设

    /**
     * The preset is built here but filled only by updateConfig, so the size thresholds stay 0
     * until a positive scale is seen.
     */
    public CardRecognizeWorker(String taskName, Context context, String presetKey, String variantKey) {
        this.label = taskName;
        this.context = context;
        preset = new DetailedPresetVariant(presetKey, variantKey);
    }

    // 加载预设，并在首次取得缩放比例时换算尺寸
    public void updateConfig() {
        // The preset is reapplied on every call, but the pixel sizes are set only while
        // smallMinWidth is below 1; for example, a scale of 1.5 and intsA[0] of 40 fix
        // smallMinWidth at 60 for good.
        double scale = MyApp.scale;
        if (scale > 0.0) {
            preset.applyPreset(MyApp.scale);
            if (smallMinWidth < 1) {
                trimSize = preset.gridSize;
                smallMinWidth = (int) (preset.intsA[0] * scale);
                smallMinHeight = (int) (preset.intsA[1] * scale);
                smallMaxHeight = (int) (preset.intsA[2] * scale);
                largeMinWidth = (int) (preset.intsB[0] * scale);
                largeMinHeight = (int) (preset.intsB[1] * scale);
                largeSizeParam = (int) (preset.intsB[2] * scale);
                extraSizeParam = (int) (scale * preset.intsD[1]);
            }
        }
    }

    // 预处理整图后，按启用的各区域分别识别
    protected void recognizePlay(Bitmap bitmap) {
        if (bitmap != null) {
            Mat src = null;
            Mat pre = null;
            Mat mat = null;
            Mat trimmed = null;
            try {
                // Four Mats are created in turn and all are released in finally, whether the steps
                // succeed or throw.
                src = MatConverter2.toMat(bitmap);
                pre = MatPreprocessor.preprocess(src);
                // smallMinHeight is passed to the outline filter, so before updateConfig has run
                // that argument is 0.
                mat = FilterFacade.applyCfsOutline(pre, 0, smallMinHeight, 100, 2000);
                if (MatConverter2.isValid(mat)) {
                    if (trimSize > 0) {
                        trimmed = CfsHelper.applyKernel(mat, trimSize);
                    } else {
                        // Cloning keeps trimmed a separate Mat from mat in both branches, so each
                        // can be released on its own in finally.
                        trimmed = mat.clone();
                    }
                    if (MatConverter2.isValid(trimmed)) {
                        Bitmap trimmedBitmap = MatConverter2.toBitmap(trimmed);
                        if (trimmedBitmap != null) {
                            // When three aligned rectangles are found, the frame is only logged
                            // and no region is cropped.
                            if (AlignedRectChecker.detectThreeAligned(trimmedBitmap, MyApp.scale)) {
                                DebugLog.logTest("猜测为底牌");
                            } else {
                                // In each preset row, index 0 equal to 1.0 enables the region and
                                // indexes 1 to 4 are the x, y, width and height ratios. The rows
                                // run in the order left, right, popleft, popright, pop.
                                if (preset.rowA[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.rowA[1], preset.rowA[2], preset.rowA[3], preset.rowA[4], "left");
                                }
                                if (preset.rowB[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.rowB[1], preset.rowB[2], preset.rowB[3], preset.rowB[4], "right");
                                }
                                if (preset.rowD[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.rowD[1], preset.rowD[2], preset.rowD[3], preset.rowD[4], "popleft");
                                }
                                if (preset.rowE[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.rowE[1], preset.rowE[2], preset.rowE[3], preset.rowE[4], "popright");
                                }
                                if (preset.rowC[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.rowC[1], preset.rowC[2], preset.rowC[3], preset.rowC[4], "pop");
                                }
                            }
                        }
                    }
                } else {
                    playHandler.reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MatConverter2.release(trimmed, mat, pre, src);
            }
        }
    }

    // 从处理后的图与原图中裁出同一区域
    protected void recognizeRegion(Bitmap bitmap, Bitmap source, double x, double y, double width, double height, String side) {
        if (bitmap != null && source != null) {
            try {
                Bitmap region;
                BitmapCropper cropper;
                // Every branch uses the same cropper and ratios; contains("right") also matches
                // "popright".
                if (side.contains("right")) {
                    region = this.shotCropper.cropByRatio(bitmap, x, y, width, height);
                    cropper = this.shotCropper;
                } else if (side.contains("pop")) {
                    region = this.shotCropper.cropByRatio(bitmap, x, y, width, height);
                    cropper = this.shotCropper;
                } else {
                    region = this.shotCropper.cropByRatio(bitmap, x, y, width, height);
                    cropper = this.shotCropper;
                }
                // Cropping the original with the same ratios keeps sourceRegion aligned with
                // region pixel for pixel.
                Bitmap sourceRegion = cropper.cropByRatio(source, x, y, width, height);
                if (region != null && sourceRegion != null) {
                    // Mode 1 is always used from here, so the saveMatRegion path is taken.
                    matchRegion(region, sourceRegion, side, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 裁出匹配部分，满足大或小尺寸条件时交给结果处理
    protected void matchRegion(Bitmap bitmap, Bitmap source, String side, int mode) {
        if (bitmap != null) {
            try {
                // Bounds are strict. With smallMinHeight 30, smallMaxHeight 90 and smallMinWidth
                // 60, a 100x50 crop is a small match, but a crop exactly 30 high is not.
                Bitmap matched = EdgeCropper.cropEdge(side, bitmap, source, 0, this.smallMinHeight, 2000, 1);
                if (matched != null) {
                    boolean smallMatch = matched.getHeight() > smallMinHeight
                            && matched.getHeight() < smallMaxHeight
                            && matched.getWidth() > smallMinWidth;
                    // A crop can be both small and large at once; both flags are passed on so
                    // playHandler can tell the cases apart.
                    boolean largeMatch = matched.getWidth() > largeMinWidth && matched.getHeight() > largeMinHeight;
                    if (smallMatch || largeMatch) {
                        Mat mat = MatConverter2.toMat(matched);
                        if (mode == 1) {
                            playHandler.saveMatRegion(mat, matched, largeMatch, smallMatch, side, extraSizeParam, largeSizeParam);
                        } else {
                            playHandler.saveMat(mat, largeMatch, smallMatch, side, extraSizeParam, largeSizeParam);
                        }
                        // The Mat made for saving is released right after the hand-off.
                        mat.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            System.currentTimeMillis();
            try {
                // timeoutSeconds is passed straight to Thread.sleep, which reads it as
                // milliseconds.
                Thread.sleep(timeoutSeconds);
                // Only the task named "出牌" consumes queueJ. Other tasks just sleep.
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    updateConfig();
                    // The head is peeked, processed and only then polled while holding the queue
                    // lock. recognizePlay catches its own exceptions, so the poll still runs after
                    // a failure.
                    synchronized (BitmapQueues.queueJ) {
                        recognizePlay(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
