package mm.qmt.com.spring.xjp.crop.match;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.config.scale.ScaleProfileB;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Polls the shared frame queue, filters and kernel-processes each frame, then crops the enabled
 * regions and hands crops that pass the size tests to resultSaver.
 */
public class ShotMatchThreadAlt extends ScreenTaskBase {
    /**
     * 构造方法
     */
    public ShotMatchThreadAlt(String label, Context context, String game, String mediaProjection) {
        super();
        this.label = label;
        this.context = context;

        config = new ScaleProfileB(game, mediaProjection);
    }

    protected BitmapCropper cropper = new BitmapCropper();
    protected CaptureCache resultSaver = new CaptureCache();
    private Context context;

    private ScaleProfileB config;

    private int rotation = 0;
    private int cropTop = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int popMinHeight = 0;
    private int popMinWidth = 0;
    private int paddingX = 0;
    private int paddingY = 0;

    /**
     * Only acts once MyApp.scale is positive; before that every threshold remains 0. apply
     * runs on each call, while the scaled fields below are filled once.
     */
    public void loadConfig() {
        double screenRatio = MyApp.scale;
        if (screenRatio > 0) {
            config.apply(MyApp.scale);
            // The guard checks minWidth. A cropLimits[0] * screenRatio below 1 leaves minWidth 0,
            // so the block repeats on the next frame.
            if (this.minWidth < 1) { // 只加载一次
                this.rotation = config.gridSize;
                // The (int) cast drops the fraction: 120 × 1.5 = 180, and 0.6 becomes 0.
                this.minWidth = (int) (config.intsA[0] * screenRatio);
                this.cropTop = (int) (config.intsA[1] * screenRatio);
                this.maxHeight = (int) (config.intsA[2] * screenRatio);

                this.popMinWidth = (int) (config.intsB[0] * screenRatio);
                this.popMinHeight = (int) (config.intsB[1] * screenRatio);
                // paddingX is taken from popLimits[2] and paddingY from paddings[1].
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
        Mat dstMat = null;
        try {
            Bitmap dstBitmap;

            /**
             * 一、过滤
             */
            Mat rawMat = MatConverter2.toMat(srcBitmap);
            srcMat = MatConverter.filterDefault(rawMat);
            if (rawMat != null && rawMat != srcMat) rawMat.release();
            Mat filteredMat = srcMat;
            srcMat = FilterFacade.applyCfsOutline(filteredMat, 0, this.cropTop, 100, 2000);
            if (filteredMat != null && filteredMat != srcMat) filteredMat.release();

            /**
             * 二、按核处理
             */
            if (!MatConverter2.isValid(srcMat)) {
                // Only this early exit releases resultSaver. The later checks on dstMat and
                // dstBitmap return without releasing.
                this.resultSaver.release();
                return;
            }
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
            // When three aligned rectangles are detected, the whole frame is skipped and no region
            // is cropped.
            if(AlignedRectChecker.detectThreeAligned(dstBitmap, MyApp.scale)) {
                DebugLog.logTest("猜测为底牌");
                return;
            }
            // The layout is {enabled, x, y, width, height}, and a region is cropped only when
            // index 0 equals exactly 1.0. The order is left, right, popleft, popright.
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
            // Swallowed here so one failing frame does not stop the thread.
            e.printStackTrace();
        } finally {
            if (dstMat != null && dstMat != srcMat) dstMat.release();
            if (srcMat != null) srcMat.release();
        }
    }

    /**
     * 按比例裁剪两张图的同一区域
     */
    protected void cropBothSides(Bitmap dstBitmap, Bitmap srcBitmap, double xr, double yr, double wr, double hr, String taskCode) {
        // The same ratio rectangle is cut from the processed and the original bitmap. Saving needs
        // both crops to be non-null.
        if (dstBitmap == null || srcBitmap == null) return;
        try {
            Bitmap dst = null;
            Bitmap src = null;
            // "popright" matches "right" first. Every branch issues identical calls.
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

                // isShou requires cropTop < height < maxHeight, and isDizhu adds width > minWidth.
                // With ratio 2 and cropLimits {100, 40, 150}, the limits are 200, 80 and 300, so
                // 250×120 qualifies.
                isShou = saveBitmap.getHeight() > this.cropTop && saveBitmap.getHeight() < this.maxHeight;
                isDizhu = saveBitmap.getWidth() > this.minWidth && isShou;
                // This check is independent of isShou. With unloaded limits of 0 it passes for any
                // non-empty crop.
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
                // The argument to Thread.sleep is in milliseconds, whatever the field name says.
                Thread.sleep(timeoutSeconds);
                if (this.label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    this.loadConfig();
                    // The head frame stays queued while it is processed and is polled afterward
                    // inside the same lock. The size check happens outside the lock, so a null
                    // frame is possible and processFrame returns immediately.
                    synchronized (BitmapQueues.queueJ) {
                        this.processFrame(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt does not stop the loop; only running = false does.
                e.printStackTrace();
            }
        }

    }
}
