package mm.qmt.com.spring.xjp.crop.match;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.config.ratio.RatioProfileB;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Like the other frame-match threads, but the filter applied to each frame depends on the mode
 * derived from game and mediaProjection.
 */
public class ModeShotMatchThread extends ScreenTaskBase {
    /**
     * 构造方法
     */
    public ModeShotMatchThread(String label, Context context, String game, String mediaProjection) {
        super();
        this.label = label;
        this.context = context;

        config = new RatioProfileB(game, mediaProjection);

        // mode selects the filter in processFrame. A value of 1 uses filterAlternate, and any
        // other value uses filterDefault.
        this.mode = GameCodes.bianGongCode(game, mediaProjection);
    }

    protected BitmapCropper cropper = new BitmapCropper();
    protected CaptureCache resultSaver = new CaptureCache();
    private Context context;

    private RatioProfileB config;

    private int rotation = 0;
    private int cropTop = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int popMinHeight = 0;
    private int popMinWidth = 0;
    private int paddingX = 0;
    private int paddingY = 0;
    private int mode = 0;


    /**
     * Needs a positive MyApp.scale; otherwise all thresholds remain 0. apply runs on each
     * call, but the scaled fields are loaded once.
     */
    public void loadConfig() {
        double screenRatio = MyApp.scale;
        if (screenRatio > 0) {
            config.apply(MyApp.scale);
            // The once-only guard relies on minWidth, so a product below 1 truncates to 0 and the
            // fields are recomputed on the next frame.
            if (this.minWidth < 1) { // 只加载一次
                this.rotation = config.gridSize;
                // Values are truncated: 120 at ratio 1.5 gives 180, and 0.6 gives 0.
                this.minWidth = (int) (config.intsA[0] * screenRatio);
                this.cropTop = (int) (config.intsA[1] * screenRatio);
                this.maxHeight = (int) (config.intsA[2] * screenRatio);

                this.popMinWidth = (int) (config.intsB[0] * screenRatio);
                this.popMinHeight = (int) (config.intsB[1] * screenRatio);
                // paddingX is read from popLimits[2] and paddingY from paddings[1].
                this.paddingX = (int) (config.intsB[2] * screenRatio);
                this.paddingY = (int) (config.intsD[1] * screenRatio);
            }
        }
    }

    /**
     * 原始截图 -> 按模式过滤 -> 按核处理 -> 按区域裁剪
     */
    protected void processFrame(Bitmap srcBitmap) {
        if (srcBitmap == null) return;

        try {
            Mat srcMat;
            Bitmap dstBitmap;
            srcMat = MatConverter2.toMat(srcBitmap);

            /**
             * 一、过滤
             */
            Mat srcM;
            if (this.mode == 1) {
                srcM = MatConverter.filterAlternate(srcMat);
            } else {
                srcM = MatConverter.filterDefault(srcMat);
            }
            if (srcMat != null && srcM != srcMat) srcMat.release();
            // The outline pass begins at cropTop, so loadConfig must run before this method.
            srcMat = FilterFacade.applyCfsOutline(srcM, 0, this.cropTop, 100, 2000);
            if (srcM != null && srcMat != srcM) srcM.release();

            /**
             * 二、按核处理
             */
            if (!MatConverter2.isValid(srcMat)) {
                // An invalid filtered frame releases resultSaver. The later invalid-result returns
                // leave it untouched.
                if (srcMat != null) srcMat.release();
                this.resultSaver.release();
                return;
            }
            Mat dstMat;

            if (this.rotation > 0) {
                dstMat = CfsHelper.applyKernel(srcMat, this.rotation);
            } else {
                dstMat = srcMat.clone();
            }
            if (dstMat != srcMat) srcMat.release();

            /**
             * 三、底牌检测+分区裁剪
             */
            if (!MatConverter2.isValid(dstMat)) {
                if (dstMat != null) dstMat.release();
                return;
            }
            dstBitmap = MatConverter2.toBitmap(dstMat);
            dstMat.release();
            if (dstBitmap == null) return;
            // 底牌检测
            if(AlignedRectChecker.detectThreeAligned(dstBitmap, MyApp.scale)) {
                DebugLog.logTest("猜测为底牌");
                return;
            }
            // The crop arrays are {enabled, x, y, width, height}. A region runs only when index 0
            // is exactly 1.0, in the order left, right, popleft, popright.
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
            // Failures are logged and dropped so the run loop survives a bad frame.
            e.printStackTrace();
        }
    }

    /**
     * 按比例裁剪两张图的同一区域
     */
    protected void cropBothSides(Bitmap dstBitmap, Bitmap srcBitmap, double xr, double yr, double wr, double hr, String taskCode) {
        // Uses identical ratios on both bitmaps so the crops cover the same region. Both crops
        // must be non-null to continue.
        if (dstBitmap == null || srcBitmap == null) return;
        try {
            Bitmap dst = null;
            Bitmap src = null;
            // "popright" contains "right" and takes this branch. All branches behave the same.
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

                // isShou needs cropTop < height < maxHeight, and isDizhu also needs width >
                // minWidth. Ratio 2 with cropLimits {100, 40, 150} yields 200, 80 and 300, so a
                // 250×120 crop passes both.
                isShou = saveBitmap.getHeight() > this.cropTop && saveBitmap.getHeight() < this.maxHeight;
                isDizhu = saveBitmap.getWidth() > this.minWidth && isShou;
                // Computed separately from isShou. Before the limits load, any crop of positive
                // size passes.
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
                // Thread.sleep counts milliseconds, so timeoutSeconds is used as milliseconds.
                Thread.sleep(timeoutSeconds);
                if (this.label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    this.loadConfig();
                    // The frame is polled only after processing, within one lock. The unlocked
                    // size check means peek may yield null, which processFrame ignores.
                    synchronized (BitmapQueues.queueJ) {
                        this.processFrame(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException e) {
                // The loop keeps going after an interrupt. It ends only when running is false.
                e.printStackTrace();
            }
        }

    }
}
