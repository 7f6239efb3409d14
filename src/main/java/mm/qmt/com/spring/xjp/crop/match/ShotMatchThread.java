package mm.qmt.com.spring.xjp.crop.match;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.c.c.variant3.PresetTheta;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Takes frames from the shared frame queue, filters them, applies the kernel step, then crops the
 * configured regions and passes qualifying crops to resultSaver.
 */
public class ShotMatchThread extends ScreenTaskBase {
    /**
     * 构造方法
     */
    public ShotMatchThread(String label, Context context, String game, String mediaProjection) {
        super();
        this.label = label;
        this.context = context;

        config = new PresetTheta(game, mediaProjection);
    }

    protected BitmapCropper cropper = new BitmapCropper();
    protected CaptureCache resultSaver = new CaptureCache();
    private Context context;

    private PresetTheta config;

    private int rotation = 0;
    private int cropTop = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int popMinHeight = 0;
    private int popMinWidth = 0;
    private int paddingX = 0;
    private int paddingY = 0;

    /**
     * Does nothing until MyApp.scale is positive, so every threshold stays 0 until then.
     * shouldLaunch runs on every call, but the scaled fields are set only once.
     */
    public void loadConfig() {
        double screenRatio = MyApp.scale;
        if (screenRatio > 0) {
            config.shouldLaunch(MyApp.scale);
            // The once-only guard checks minWidth. If cropLimits[0] * screenRatio truncates below
            // 1, this block runs again on every frame.
            if (this.minWidth < 1) { // 只加载一次
                this.rotation = config.gridSize;
                // The cast truncates rather than rounds: 120 at ratio 1.5 gives 180, and 0.6 gives
                // 0.
                this.minWidth = (int) (config.intsA[0] * screenRatio);
                this.cropTop = (int) (config.intsA[1] * screenRatio);
                this.maxHeight = (int) (config.intsA[2] * screenRatio);

                this.popMinWidth = (int) (config.intsB[0] * screenRatio);
                this.popMinHeight = (int) (config.intsB[1] * screenRatio);
                // paddingX comes from popLimits[2] and paddingY from paddings[1].
                this.paddingX = (int) (config.intsB[2] * screenRatio);
                this.paddingY = (int) (config.intsD[1] * screenRatio);
            }
        }
    }

    /**
     * 原始截图 -> 过滤 -> 按核处理 -> 按区域裁剪
     */
    protected void processFrame(Bitmap srcBitmap) {
        if (srcBitmap == null) return;

        Mat srcMat = null;
        Mat rawMat = null;
        Mat defaultMat = null;
        Mat placeholderMat = null;
        Mat dstMat = null;
        try {
            Bitmap dstBitmap;

            /**
             * 一、过滤
             */
            srcMat = MatConverter2.toMat(srcBitmap);
            rawMat = srcMat;
            srcMat = MatConverter.filterDefault(srcMat);
            defaultMat = srcMat;
            srcMat = FilterFacade.applyCfsOutline(srcMat, 0, this.cropTop, 100, 2000);

            /**
             * 二、按核处理
             */
            if (!MatConverter2.isValid(srcMat)) {
                // An invalid filtered frame releases resultSaver before returning. An invalid
                // dstMat further down returns without releasing it.
                this.resultSaver.release();
                return;
            }
            placeholderMat = new Mat();
            dstMat = placeholderMat;
            if (this.rotation > 0) {
                dstMat = CfsHelper.applyKernel(srcMat, this.rotation);
            } else {
                dstMat = srcMat.clone();
            }

            /**
             * 三、底牌检测+分区裁剪
             */
            if (!MatConverter2.isValid(dstMat)) return;
            dstBitmap = MatConverter2.toBitmap(dstMat);
            if (dstBitmap == null) return;
            // A frame that matches three aligned rectangles is dropped before any region is
            // cropped.
            if(AlignedRectChecker.detectThreeAligned(dstBitmap, MyApp.scale)) {
                DebugLog.logTest("猜测为底牌");
                return;
            }
            // Each crop array is {enabled, x, y, width, height}. A region runs only when index 0
            // is exactly 1.0. The regions run in the order left, right, popleft, popright.
            if (this.config.rowA[0] == 1.0) {
                cropBothSides(dstBitmap, srcBitmap, this.config.rowA[1], this.config.rowA[2], this.config.rowA[3], this.config.rowA[4], "left");
            }
            if (this.config.rowB[0] == 1.0) {
                cropBothSides(dstBitmap, srcBitmap, this.config.rowB[1], this.config.rowB[2], this.config.rowB[3], this.config.rowB[4], "right");
            }
            if (this.config.rowD[0] == 1.0) {
                cropBothSides(dstBitmap, srcBitmap, this.config.rowD[1], this.config.rowD[2], this.config.rowD[3], this.config.rowD[4], "popleft");
            }
            if (this.config.rowE[0] == 1.0) {
                cropBothSides(dstBitmap, srcBitmap, this.config.rowE[1], this.config.rowE[2], this.config.rowE[3], this.config.rowE[4], "popright");
            }

        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a bad frame does not end the run loop.
            e.printStackTrace();
        } finally {
            MatConverter2.release(rawMat, defaultMat, srcMat, placeholderMat, dstMat);
        }
    }

    /**
     * 按比例裁剪两张图的同一区域
     */
    protected void cropBothSides(Bitmap dstBitmap, Bitmap srcBitmap, double xr, double yr, double wr, double hr, String taskCode) {
        // Both bitmaps are cut with the same ratios, so the two crops cover the same region.
        // Nothing is saved unless both crops exist.
        if (dstBitmap == null || srcBitmap == null) return;
        try {
            Bitmap dst = null;
            Bitmap src = null;
            // "popright" contains "right", so it takes this branch. All three branches make the
            // same calls.
            if (taskCode.contains("right")) {
                dst = this.cropper.cropByRatio(dstBitmap, xr, yr, wr, hr);
                src = this.cropper.cropByRatio(srcBitmap, xr, yr, wr, hr);
            } else if (taskCode.contains("pop")) {
                dst = this.cropper.cropByRatio(dstBitmap, xr, yr, wr, hr);
                src = this.cropper.cropByRatio(srcBitmap, xr, yr, wr, hr);
            } else {
                dst = this.cropper.cropByRatio(dstBitmap, xr, yr, wr, hr);
                src = this.cropper.cropByRatio(srcBitmap, xr, yr, wr, hr);
            }
            int spaceFlag = 1;
            if (dst != null && src != null) {
                detectAndSave(dst, src, taskCode, spaceFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 剪切到新图片，测试保存检测结果
     */
    protected void detectAndSave(Bitmap dstBitmap, Bitmap srcBitmap, String taskCode, int spaceFlag) {
        if (dstBitmap == null) return;

        try {
            Bitmap saveBitmap = EdgeCropper.cropEdge(taskCode, dstBitmap, srcBitmap, 0, this.cropTop, 2000, 1);
            if (saveBitmap != null) {
                boolean isDizhu = false;
                boolean isShou = false;
                boolean isLandlord = false;

                // isShou needs a height strictly between cropTop and maxHeight, and isDizhu also
                // needs a width above minWidth. Example: ratio 2 with cropLimits {100, 40, 150}
                // gives 200, 80 and 300, so a 250×120 crop passes.
                isShou = saveBitmap.getHeight() > this.cropTop && saveBitmap.getHeight() < this.maxHeight;
                isDizhu = saveBitmap.getWidth() > this.minWidth && isShou;
                // This test ignores isShou. Before the limits are loaded it is true for any crop
                // of positive size.
                isLandlord = saveBitmap.getWidth() > this.popMinWidth && saveBitmap.getHeight() > this.popMinHeight;

                if (isDizhu || isLandlord) {
                    Mat rotateMat = MatConverter2.toMat(saveBitmap);
                    if (spaceFlag == 1) {
                        this.resultSaver.saveMatRegion(rotateMat, saveBitmap, isLandlord, isDizhu, taskCode, this.paddingY, this.paddingX);
                    } else {
                        this.resultSaver.saveMat(rotateMat, isLandlord, isDizhu, taskCode, this.paddingY, this.paddingX);
                    }
                    rotateMat.release();
                }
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
                // Thread.sleep takes milliseconds, so timeoutSeconds is treated as a millisecond
                // count.
                Thread.sleep(timeoutSeconds);
                if (this.label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    this.loadConfig();
                    // The frame is removed only after processing, under the same lock. Because the
                    // size check above is outside the lock, processFrame may receive null, and it
                    // returns at once.
                    synchronized (BitmapQueues.queueJ) {
                        this.processFrame(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop continues. Only clearing running ends it.
                e.printStackTrace();
            }
        }

    }
}
