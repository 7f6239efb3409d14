/*
 * Takes the bitmap at the head of BitmapQueues.queueJ on a worker thread and searches it for
 * discard regions. The bitmap is converted to a Mat and, by dealer code, gets one of three special
 * filters or generic preprocessing, then a CFS outline filter and an optional kernel. If the
 * filtered bitmap is not three-aligned, the enabled left and right ScoringRule rectangles are
 * cropped from both bitmaps and sized in saveTile before reaching the CaptureCache. refreshConfig
 * must run before detection to load the scaled thresholds, and run polls the queue head only after
 * detectTile returns, all under the queue's lock.
 */
package mm.qmt.com.spring.xjp.b.c.c.a;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.rules.ScoringRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * 从截图队列中检测出牌区域
 */
public class DiscardDetectorThree extends ScreenTaskBase {
    /**
     * Crops the same ratio rectangle from the filtered and the original bitmap.
     */
    protected BitmapCropper shotHelper = new BitmapCropper();
    /**
     * Receives accepted regions, and is released when the outline filter gives an invalid Mat.
     */
    protected CaptureCache resultReporter = new CaptureCache();
    /**
     * refreshConfig sets these from the ScoringRule arrays times MyApp.scale, except rotateAngle,
     * which is config.stride unscaled; all are 0 before that.
     */
    private int rotateAngle = 0;
    private int cropTop = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minCropWidth = 0;
    private int minCropHeight = 0;
    private int borderGap = 0;
    private int borderOffset=0;
    /**
     * Set from GameCodes.dealerCode; 1, 24 and 11 each choose their own filter in detectTile.
     */
    protected int playType = 0;
    private Context context;
    private ScoringRule config;

    /**
     * run only processes frames when the tag equals "出牌".
     */
    public DiscardDetectorThree(String tag, Context context, String sx, String sy)
    {
        this.label = tag;
        this.context = context;
        config = new ScoringRule(sx, sy);
        playType = GameCodes.dealerCode(sx,sy);
    }
    public void refreshConfig()
    {
        final double scale = MyApp.scale;
        // Until MyApp.scale is positive, nothing is applied and every threshold stays 0.
        if(scale > 0){
            config.applyIfMatched(MyApp.scale);
            // minWidth below 1 serves as the "not loaded" test, so the thresholds are set once
            // even though applyIfMatched runs on every call.
            if(minWidth<1) {
                rotateAngle = config.stride;
                // The int cast truncates: outIntsA[0] = 120 at scale 0.8 gives 96.
                minWidth = (int) (config.outIntsA[0] * scale);
                cropTop = (int) (config.outIntsA[1] * scale);
                maxHeight = (int) (config.outIntsA[2] * scale);
                minCropWidth = (int) (config.outIntsB[0] * scale);
                minCropHeight = (int) (config.outIntsB[1] * scale);
                borderGap = (int) (config.outIntsB[2] * scale);
                borderOffset = (int) (config.outIntsD[1] * scale);
            }
        }
    }

    /**
     * Accepts null so detectTile can free each Mat without its own check.
     */
    private static void releaseMat(Mat m)
    {
        if (m != null) {
            m.release();
        }
    }

    protected void detectTile(Bitmap bm)
    {
        if(bm!=null) {
            try {
                Mat src = MatConverter2.toMat(bm);
                Mat cmat;
                // Each play-type branch returns a new Mat; any other code falls back to the
                // generic preprocess.
                if(playType==1){
                    cmat = MatConverter.preprocessAlt(src);
                }else if(playType == 24){
                    cmat = ColorMatUtils.filterForCode24(src);
                }else if(playType == 11){
                    cmat = ColorMatUtils.filterForCode11(src);
                }else {
                    cmat = MatConverter.preprocess(src);
                }
                // The outline variant of the filter is used here, with 2000 as its upper bound;
                // cropTop doubles as the lower height bound in saveTile.
                Mat hmat = FilterFacade.applyCfsOutline(cmat, 0, cropTop, 100, 2000);
                if (MatConverter2.isValid(hmat)) {
                    Mat rmat;
                    if (rotateAngle > 0) {
                        rmat = CfsHelper.applyKernel(hmat, rotateAngle);
                    } else {
                        // Without a positive stride, the filtered Mat goes on as returned by clone().
                        rmat = hmat.clone();
                    }
                    if (MatConverter2.isValid(rmat)) {
                        Bitmap pm = MatConverter2.toBitmap(rmat);
                        if (pm != null) {
                            // A three-aligned result is only written to the debug log, and no
                            // region is cropped for this frame.
                            boolean isTreeAligned = AlignedRectChecker.detectThreeAligned(pm,MyApp.scale);
                            if (isTreeAligned) {
                                DebugLog.logTest("猜测为底牌");
                            } else {
                                // In each row, index 0 equal to 1 enables the side and indices 1
                                // to 4 are the crop ratios; left runs before right.
                                if(config.outRowA[0]== 1){
                                    cropAndMatch(pm, bm, config.outRowA[1], config.outRowA[2], config.outRowA[3], config.outRowA[4], "left");
                                }
                                if(config.outRowB[0]== 1){
                                    cropAndMatch(pm, bm, config.outRowB[1], config.outRowB[2], config.outRowB[3], config.outRowB[4], "right");
                                }
                            }
                        }
                    }
                    // rmat is freed whether or not it passed validation.
                    releaseMat(rmat);
                } else {
                    resultReporter.release();
                }
                // The Mats are freed in reverse order of creation on the normal path.
                releaseMat(hmat);
                releaseMat(cmat);
                releaseMat(src);
            } catch (Exception e) {
                // The exception is swallowed, so run still removes this bitmap from the queue.
                e.printStackTrace();
            }
        }
    }

    /**
     * Both branches do the same crop; val only reaches saveTile as the side label.
     */
    protected void cropAndMatch(Bitmap pm, Bitmap bm, double x, double y, double ex, double ey, String val) {
        if (pm != null && bm != null) {
            try {
                Bitmap pmr = null, bmr = null;
                if (val.contains("right")) {
                    pmr = shotHelper.cropByRatio(pm, x, y, ex, ey);
                    bmr = shotHelper.cropByRatio(bm, x, y, ex, ey);
                } else {
                    pmr = shotHelper.cropByRatio(pm, x, y, ex, ey);
                    bmr = shotHelper.cropByRatio(bm, x, y, ex, ey);
                }
                // Saving happens only when both crops exist, and the mode is always 1.
                if (pmr != null && bmr != null) {
                    this.saveTile(pmr, bmr, val,1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void saveTile(Bitmap pm, Bitmap bm, String sit, int mode) {
        if (pm != null) {
            try {
                // The bound passed here is 2000, the same as in the outline filter.
                Bitmap obm = RegionCropper.cropLargest(sit, pm, bm,0,cropTop,2000,1);
                if (obm != null) {
                    boolean lwt = false, lht = false,double3row = false;
                    // lwt requires cropTop < height < maxHeight and width > minWidth; double3row
                    // only requires width > minCropWidth and height > minCropHeight. With cropTop
                    // 30 and maxHeight 90, a height of 95 can still pass through double3row.
                    lht = obm.getHeight() > cropTop && obm.getHeight() < maxHeight;
                    lwt = obm.getWidth() > minWidth && lht;
                    double3row = (obm.getWidth() > minCropWidth)
                            && (obm.getHeight() > minCropHeight);
                    if (lwt||double3row ) {
                        Mat buffermat = MatConverter2.toMat(obm);
                        // Mode 1 gives the cache the bitmap as well, through saveMatRegion; other
                        // modes call saveMat.
                        if(mode == 1) {
                            resultReporter.saveMatRegion(buffermat, obm, double3row, lwt, sit,borderOffset,borderGap);
                        }else {
                            resultReporter.saveMat(buffermat, double3row, lwt, sit,borderOffset,borderGap);
                        }
                        buffermat.release();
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
                // Thread.sleep counts milliseconds, so timeoutSeconds acts as a millisecond delay.
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    refreshConfig();
                    // The head bitmap stays in the queue during detectTile and is polled only
                    // afterwards, whatever the result.
                    synchronized (BitmapQueues.queueJ) {
                        Bitmap currentBm = BitmapQueues.queueJ.peek();
                        detectTile(currentBm);
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
