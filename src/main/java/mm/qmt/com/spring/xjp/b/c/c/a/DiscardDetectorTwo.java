/*
 * Runs a worker thread that takes the head screenshot from BitmapQueues.queueJ and looks for
 * discard regions in it. Each frame goes through generic preprocessing, an outline filter and an
 * optional kernel before returning to bitmap form. Unless that result is three-aligned, the
 * enabled left and right ScoringRule rectangles are cut from both the filtered and the original
 * bitmap, and saveTile forwards the largest region to the CaptureCache when it fits the
 * thresholds. refreshConfig loads the thresholds once MyApp.scale is positive, and the finally
 * block in detectTile frees every Mat the frame created.
 */
package mm.qmt.com.spring.xjp.b.c.c.a;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.rules.ScoringRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import com.spring.app.StateFlags;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * 从截图队列中检测出牌区域
 */
public class DiscardDetectorTwo extends ScreenTaskBase {
    /**
     * Crops one ratio rectangle from both the filtered and the original bitmap.
     */
    protected BitmapCropper shotHelper = new BitmapCropper();
    /**
     * Gets accepted regions, and is released when the outline filter gives an invalid Mat.
     */
    protected CaptureCache resultReporter = new CaptureCache();
    /**
     * refreshConfig derives these from ScoringRule arrays times MyApp.scale, except rotateAngle,
     * which is the raw config.stride; all are 0 before that.
     */
    private int rotateAngle = 0;
    private int cropTop = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minCropWidth = 0;
    private int minCropHeight = 0;
    private int borderGap = 0;
    private int borderOffset=0;
    private Context context;
    private ScoringRule config;

    /**
     * Unlike the other detectors, no play type is read here, so every frame gets the same
     * preprocessing.
     */
    public DiscardDetectorTwo(String tag, Context context, String sx, String sy)
    {
        this.label = tag;
        this.context = context;
        config = new ScoringRule(sx, sy);
    }
    public void refreshConfig()
    {
        final double scale = MyApp.scale;
        // Until MyApp.scale is positive, nothing is applied and every threshold stays 0.
        if(scale > 0){
            config.applyIfMatched(MyApp.scale);
            // minWidth below 1 means the thresholds are not yet loaded, so they are computed once;
            // applyIfMatched still runs on every call.
            if(minWidth<1) {
                rotateAngle = config.stride;
                // The cast truncates: outIntsA[0] = 150 at scale 0.5 gives 75.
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

    protected void detectTile(Bitmap bm)
    {
        if(bm!=null) {
            // The Mats are declared before the try so the finally block can reach the ones already
            // created when an exception hits.
            Mat src = null, cmat = null, hmat = null, rmat = null;
            try {
                src = MatConverter2.toMat(bm);
                cmat = MatConverter.preprocess(src);
                // The outline filter gets cropTop and 2000, while cropLargest in saveTile uses
                // 1800.
                hmat = FilterFacade.applyOutline(cmat, 0, cropTop, 100, 2000);
                if (MatConverter2.isValid(hmat)) {
                    rmat = new Mat();
                    if (rotateAngle > 0) {
                        rmat = CfsHelper.applyKernel(hmat, rotateAngle);
                    } else {
                        // Without a positive stride, the filtered Mat goes on as returned by clone().
                        rmat = hmat.clone();
                    }
                    if (MatConverter2.isValid(rmat)) {
                        Bitmap pm = MatConverter2.toBitmap(rmat);
                        if (pm != null) {
                            // A three-aligned result is only logged, and no region is cropped.
                            boolean isTreeAligned = AlignedRectChecker.detectThreeAligned(pm,MyApp.scale);
                            if (isTreeAligned) {
                                FileLogger.writeInfoLog("猜测为底牌");
                            } else {
                                // Index 0 equal to 1 enables the row; indices 1 to 4 are the x, y,
                                // ex, ey crop ratios; left comes before right.
                                if(config.outRowA[0]== 1){
                                    cropAndMatch(pm, bm, config.outRowA[1], config.outRowA[2], config.outRowA[3], config.outRowA[4], "left");
                                }
                                if(config.outRowB[0]== 1){
                                    cropAndMatch(pm, bm, config.outRowB[1], config.outRowB[2], config.outRowB[3], config.outRowB[4], "right");
                                }
                            }
                        }
                    }
                } else {
                    resultReporter.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Frees all four Mats on every path, including after an exception or an invalid
                // filter result.
                MatConverter2.release(src, cmat, hmat, rmat);
            }
        }
    }

    /**
     * Both branches crop identically; val is passed on only as the side label.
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
                // A region is saved only when both crops exist, always in mode 1.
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
                Bitmap obm = RegionCropper.cropLargest(sit, pm, bm,0,cropTop,1800,1);
                if (obm != null) {
                    boolean lwt = false, lht = false,double3row = false;
                    // lwt needs cropTop < height < maxHeight and width > minWidth; double3row only
                    // needs width > minCropWidth and height > minCropHeight. For example, with
                    // minCropWidth 300 and minCropHeight 100, a 320x120 region passes double3row
                    // even when it is too tall for lwt.
                    lht = obm.getHeight() > cropTop && obm.getHeight() < maxHeight;
                    lwt = obm.getWidth() > minWidth && lht;
                    double3row = (obm.getWidth() > minCropWidth)
                            && (obm.getHeight() > minCropHeight);
                    if (lwt||double3row ) {
                        Mat buffermat = MatConverter2.toMat(obm);
                        // Mode 1 also hands over the bitmap, through saveMatRegion; other modes
                        // call saveMat.
                        if(mode == 1) {
                            resultReporter.saveMatRegion(buffermat, obm, double3row, lwt, sit,borderOffset,borderGap);
                        }else {
                            resultReporter.saveMat(buffermat, double3row, lwt, sit,borderOffset,borderGap);
                        }
                        buffermat.release();
                    }
                } else if (StateFlags.stateError == 1) {
                    FileLogger.writeInfoLog("OutS-NO-" + sit);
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
                // Thread.sleep takes milliseconds, so timeoutSeconds is a millisecond delay.
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    refreshConfig();
                    // The bitmap stays at the queue head during detection and is polled
                    // afterwards, whether or not a region was found.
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
