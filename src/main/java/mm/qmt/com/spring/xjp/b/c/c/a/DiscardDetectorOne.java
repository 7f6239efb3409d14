/*
 * Polls the shared screenshot queue BitmapQueues.queueJ on a worker thread and looks for discard
 * regions in the bitmap at its head. The bitmap becomes an OpenCV Mat, gets a colour filter (play
 * type 1002) or generic preprocessing, then a CFS filter and an optional kernel, and is turned
 * back into a bitmap. If that filtered bitmap is not judged three-aligned, the left and right
 * rectangles enabled in the ScoringRule rows are cut from both the filtered and the original
 * bitmap and handed to saveTile. saveTile keeps the largest region and passes it to the
 * CaptureCache when the size thresholds pass. run calls refreshConfig before each detection so the
 * scaled thresholds exist, and it polls the head only after detection finishes.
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
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * 从截图队列中检测出牌区域
 */
public class DiscardDetectorOne extends ScreenTaskBase {
    /**
     * Cuts the same ratio rectangle from the filtered and the original bitmap so the two crops
     * line up.
     */
    protected BitmapCropper shotHelper = new BitmapCropper();
    /**
     * Receives accepted regions, and is released when the filtered Mat is not valid.
     */
    protected CaptureCache resultReporter = new CaptureCache();
    /**
     * refreshConfig fills this field and the pixel thresholds below from the ScoringRule arrays,
     * scaled by MyApp.scale; rotateAngle alone is taken unscaled from config.stride.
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
     * Set from GameCodes.qqOrJjCode; only the value 1002 changes the pipeline, by choosing the
     * colour filter.
     */
    private int playType = 0;
    private Context context;
    private ScoringRule config;

    /**
     * run only does work when the tag equals "出牌"; sx and sy pick both the ScoringRule and the
     * play type.
     */
    public DiscardDetectorOne(String tag, Context context, String sx, String sy)
    {
        this.label = tag;
        this.context = context;
        config = new ScoringRule(sx, sy);
        playType = GameCodes.qqOrJjCode(sx, sy);
    }
    public void refreshConfig()
    {
        // Until MyApp.scale is positive, nothing is applied and every threshold stays 0.
        final double scale = MyApp.scale;
        if(scale > 0){
            config.applyIfMatched(MyApp.scale);
            // minWidth below 1 marks the thresholds as not yet loaded, so they are computed once
            // while applyIfMatched still runs on every call; if outIntsA[0] times scale truncates
            // to 0, they are recomputed each time.
            if(minWidth<1) {
                rotateAngle = config.stride;
                // The int cast truncates: outIntsA[0] = 133 at scale 0.75 gives 99.75, stored as
                // 99.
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
            try {
                // The original bitmap bm is kept as well, because the crops are taken from it as
                // well as from the filtered image.
                Mat src = MatConverter2.toMat(bm);
                Mat cmat = new Mat();
                if (playType == 1002) {
                    cmat = ColorMatUtils.filterForCode1002(src);
                } else {
                    cmat = MatConverter.preprocess(src);
                }
                // cropTop, which is also the lower height bound in saveTile, is passed to the
                // filter; 1800 matches the bound given to cropLargest.
                Mat hmat = FilterFacade.applyCfs(cmat, 0, cropTop, 100, 1800);
                if (MatConverter2.isValid(hmat)) {
                    Mat rmat = new Mat();
                    if (rotateAngle > 0) {
                        rmat = CfsHelper.applyKernel(hmat, rotateAngle);
                    } else {
                        // Without a positive stride, the filtered Mat goes on as returned by clone().
                        rmat = hmat.clone();
                    }
                    if (MatConverter2.isValid(rmat)) {
                        Bitmap pm = MatConverter2.toBitmap(rmat);
                        if (pm != null) {
                            // A three-aligned result is only logged, and neither region is cropped
                            // for this frame.
                            boolean isTreeAligned = AlignedRectChecker.detectThreeAligned(pm,MyApp.scale);
                            if (isTreeAligned) {
                                FileLogger.writeInfoLog("猜测为底牌");
                            } else {
                                // In each row, index 0 equal to 1 enables the side and indices 1
                                // to 4 are the x, y, ex, ey ratios for cropByRatio; the left side
                                // is handled before the right.
                                if(config.outRowA[0]== 1){
                                    cropAndMatch(pm, bm, config.outRowA[1], config.outRowA[2], config.outRowA[3], config.outRowA[4], "left");
                                }
                                if(config.outRowB[0]== 1){
                                    cropAndMatch(pm, bm, config.outRowB[1], config.outRowB[2], config.outRowB[3], config.outRowB[4], "right");
                                }
                            }
                        }
                    }
                    // rmat is freed whether or not it passed the validity check.
                    if (rmat != null) {
                        rmat.release();
                    }
                } else {
                    resultReporter.release();
                }
                // The native memory of the remaining Mats is freed here once the frame is handled.
                src.release();
                if (cmat != null) {
                    cmat.release();
                }
                if (hmat != null) {
                    hmat.release();
                }
            } catch (Exception e) {
                // The exception is swallowed, so run still polls this bitmap off the queue
                // afterwards.
                e.printStackTrace();
            }
        }
    }

    /**
     * Both branches crop the same ratios from pm and bm; val only travels on to saveTile as the
     * side label.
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
                // A region is saved only when both crops exist, and always with mode 1.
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
                // Picks the largest region from the side, the filtered crop and the original crop,
                // using cropTop and 1800 as bounds.
                Bitmap obm = RegionCropper.cropLargest(sit, pm, bm,0,cropTop,1800,1);
                if (obm != null) {
                    boolean lwt = false, lht = false,double3row = false;
                    // A region is kept if either test passes. lwt needs a height strictly between
                    // cropTop and maxHeight and a width above minWidth; double3row only needs a
                    // width and height above minCropWidth and minCropHeight. With cropTop 30,
                    // maxHeight 90 and minWidth 200, a 250x60 region passes lwt, while 250x95
                    // fails it and depends on double3row.
                    lht = obm.getHeight() > cropTop && obm.getHeight() < maxHeight;
                    lwt = obm.getWidth() > minWidth && lht;
                    double3row = (obm.getWidth() > minCropWidth)
                            && (obm.getHeight() > minCropHeight);
                    if (lwt||double3row ) {
                        Mat buffermat = MatConverter2.toMat(obm);
                        // Mode 1 also passes the bitmap, to saveMatRegion; other modes use saveMat
                        // with the Mat only.
                        if(mode == 1) {
                            resultReporter.saveMatRegion(buffermat, obm, double3row, lwt, sit,borderOffset,borderGap);
                        }else {
                            resultReporter.saveMat(buffermat, double3row, lwt, sit,borderOffset,borderGap);
                        }
                        // The cache call has finished with buffermat here, so its native memory is
                        // released.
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
                // Thread.sleep takes milliseconds, so timeoutSeconds is used as a millisecond
                // count.
                Thread.sleep(timeoutSeconds);
                // The size check happens outside the lock; the head is read inside it.
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    refreshConfig();
                    // Peek, detect, then poll under the lock: the bitmap stays at the head while
                    // detectTile works on it and is removed afterwards, even when detection finds
                    // nothing.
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
