/*
 * Takes bitmaps from the shared queueJ on a polling loop and, while the task label equals a fixed
 * tag, turns each frame into a filtered outline image and cuts up to three ratio-defined regions
 * out of both that image and the original. run calls updateParams before each frame so the sizes
 * scaled by MyApp.scale are ready. processBitmap then converts and filters the frame, cropSide
 * cuts matching regions from the two images, and detectEdge picks one region and sends it to the
 * CaptureCache if it passes the size tests. The scaled thresholds are shared fields that are set
 * once and read by every later frame. The channel conversion is fixed in the constructor from
 * GameCodes.dealerCode.
 */
package com.spring.cardrecog;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import game.bot.variantThree.PlayConfig;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

public class AltEdgeDetectThread extends ScreenTaskBase {

    protected BitmapCropper screenCropper = new BitmapCropper();
    protected CaptureCache resultSender = new CaptureCache();
    private PlayConfig params;
    /**
     * Taken unscaled from outIntsA[3]; any value above 0 runs applyKernel on the outline Mat,
     * while 0 or below just clones it.
     */
    private int rotation = 0;

    /**
     * These scaled fields stay 0 until updateParams sees a positive MyApp.scale. topThreshold is
     * passed to both the outline filter and cropLargest, and is also the exclusive lower bound on
     * a region's height in detectEdge.
     */
    private int topThreshold = 0;
    /**
     * Doubles as the once-only flag in updateParams: while it is below 1, the whole block of
     * scaled values is recomputed.
     */
    private int bottomThreshold = 0;
    /**
     * Exclusive upper bound on region height; while it is 0 no region passes the height test, so
     * only the isTest path can save a region.
     */
    private int heightLimit = 0;
    private int minHeightCrop = 0;
    private int minWidthCrop = 0;
    private int cropWidth = 0;
    private int cropOffset = 0;
    private Context context;
    protected int detectMode = 0;   // selects the channel conversion: 1, 202 or default

    /**
     * The tag becomes label, which run compares on every pass. The PlayConfig built from gameId
     * and orient supplies the out arrays read later.
     */
    public AltEdgeDetectThread(String tag, Context context, String gameId, String orient) {
        label = tag;
        this.context = context;
        params = new PlayConfig(gameId, orient);
        detectMode = GameCodes.dealerCode(gameId, orient);
    }

    /**
     * Calls tryPlay on every call with a positive scale, but copies the scaled sizes only once.
     * Each size is the raw value times the scale, truncated by the int cast: raw 40 at scale 1.5
     * gives topThreshold 60, and raw 33 gives 49.5, which becomes 49. A scale of 0 or below leaves
     * every field at 0.
     */
    public void updateParams() {
        double ratio = MyApp.scale;
        if (ratio > 0) {
            params.tryPlay(MyApp.scale);

            // the scaled sizes are computed only once
            if (bottomThreshold < 1) {
                rotation = params.outIntsA[3];
                bottomThreshold = (int) (params.outIntsA[0] * ratio);
                topThreshold = (int) (params.outIntsA[1] * ratio);
                heightLimit = (int) (params.outIntsA[2] * ratio);
                minWidthCrop = (int) (params.outIntsB[0] * ratio);
                minHeightCrop = (int) (params.outIntsB[1] * ratio);
                cropWidth = (int) (params.outIntsB[2] * ratio);
                cropOffset = (int) (params.outIntsD[1] * ratio);
            }
        }
    }

    /**
     * A null frame is ignored. The stages run in a fixed order: bitmap to Mat, channel conversion,
     * outline filter, optional kernel, and back to bitmap. Every Mat is released in the finally
     * block, so early returns and exceptions do not leave native memory behind.
     */
    protected void processBitmap(Bitmap bmp2Process) {
        if (bmp2Process != null) {
            Mat originMat = null, nmat = null, channelMat = null, pMat = null;
            try {
                Bitmap bmp = bmp2Process;
                originMat = MatConverter2.toMat(bmp);
                nmat = new Mat();
                channelMat = null;
                if(detectMode == 1)
                    channelMat = MatConverter.convertAlt(originMat);
                else if (detectMode == 202){
                    channelMat = ColorMatUtils.extractChannel(originMat);
                }
                else{
                    channelMat = MatConverter.convertDefault(originMat);
                }

                // Fixed arguments 0, 100 and 2000 are combined with the scaled topThreshold. If
                // the result is not valid, release is called on the cache and the frame is
                // dropped.
                nmat = FilterFacade.applyCfsOutline(channelMat, 0, topThreshold, 100, 2000);
                if (!MatConverter2.isValid(nmat)) {
                    resultSender.release();
                    return;
                }

                pMat = new Mat();
                if (rotation > 0) {
                    pMat = CfsHelper.applyKernel(nmat, rotation);
                } else
                    pMat = nmat.clone();

                // Unlike the check above, this early return does not call release on the cache.
                if (!MatConverter2.isValid(pMat))
                    return;

                Bitmap frameBmp = MatConverter2.toBitmap(pMat);
                if (frameBmp != null) {
                    // When three aligned shapes are found, the frame is only logged, and none of
                    // the three regions is cropped.
                    if (AlignedRectChecker.detectThreeAligned(frameBmp, MyApp.scale)) {
                        DebugLog.logTest("猜测为底牌");
                        return;
                    }

                    // In each row, element 0 equal to 1 enables the region, and elements 1 to 4
                    // are the left, top, right and bottom ratios. The left, right and pop rows are
                    // tried in that order, each independently.
                    if (params.outRowA[0] == 1)
                        cropSide(frameBmp, bmp2Process, params.outRowA[1], params.outRowA[2], params.outRowA[3], params.outRowA[4], "left");
                    if (params.outRowB[0] == 1)
                        cropSide(frameBmp, bmp2Process, params.outRowB[1], params.outRowB[2], params.outRowB[3], params.outRowB[4], "right");
                    if (params.outRowC[0] == 1)
                        cropSide(frameBmp, bmp2Process, params.outRowC[1], params.outRowC[2], params.outRowC[3], params.outRowC[4], "pop");

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MatConverter2.release(pMat, nmat, channelMat, originMat);
            }
        }
    }

    /**
     * Both bitmaps must be non-null. The same four ratios are cropped from the outline frame and
     * from the original, so the two crops cover the same area. They are forwarded with save set to
     * 1. A failure is printed and swallowed, so processBitmap still tries the next row.
     */
    protected void cropSide(Bitmap frameBmp, Bitmap originBmp, double leftRatio, double topRatio, double rightRatio, double bottomRatio, String tag) {
        if (frameBmp == null || originBmp == null)
            return;

        try {
            Bitmap dstBmp, originCpBmp;
            if (tag.contains("right")) {
                dstBmp = screenCropper.cropByRatio(frameBmp, leftRatio, topRatio, rightRatio, bottomRatio);
                originCpBmp = screenCropper.cropByRatio(originBmp, leftRatio, topRatio, rightRatio, bottomRatio);
            }else if(tag.contains("pop")){
                dstBmp = screenCropper.cropByRatio(frameBmp, leftRatio, topRatio, rightRatio, bottomRatio);
                originCpBmp = screenCropper.cropByRatio(originBmp, leftRatio, topRatio, rightRatio, bottomRatio);
            }
            else {
                dstBmp = screenCropper.cropByRatio(frameBmp, leftRatio, topRatio, rightRatio, bottomRatio);
                originCpBmp = screenCropper.cropByRatio(originBmp, leftRatio, topRatio, rightRatio, bottomRatio);
            }

            if (dstBmp != null && originCpBmp != null)
                detectEdge(dstBmp, originCpBmp, tag, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cropLargest receives the tag, both crops, 0, topThreshold, a limit of 1500 and 1; a null
     * result ends the call. The region is sent if either size test passes, and the two flags
     * travel with it to the cache.
     */
    protected void detectEdge(Bitmap captureBmp, Bitmap originBmp, String outParam, int save) {
        if (captureBmp == null)
            return;

        try {
            Bitmap mBitmap = RegionCropper.cropLargest(outParam, captureBmp, originBmp, 0, topThreshold, 1500, 1);
            if (mBitmap == null)
                return;

            // Example: with topThreshold 60, heightLimit 200 and bottomThreshold 150, a 180x120
            // region gives hpd true and isw true. A 120x120 region fails isw and can only pass
            // through isTest.
            boolean hpd = mBitmap.getHeight() > topThreshold && mBitmap.getHeight() < heightLimit;
            boolean isw = mBitmap.getWidth() > bottomThreshold && hpd;
            boolean isTest = mBitmap.getWidth() > minWidthCrop && mBitmap.getHeight() > minHeightCrop;

            if (isw || isTest) {
                Mat mat = MatConverter2.toMat(mBitmap);
                if (save == 1)
                    resultSender.saveMatRegion(mat, mBitmap, isTest, isw, outParam, (int) cropOffset, (int) cropWidth);
                else
                    resultSender.saveMat(mat, isTest, isw, outParam, (int) cropOffset, (int) cropWidth);
                // The Mat is released right after being handed to the cache; mBitmap is not
                // released here.
                mat.release();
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
                if (!label.equals("出牌"))
                    continue;

                if (BitmapQueues.queueJ.size() <= 0)
                    continue;

                updateParams();

                // The head is peeked and processed while the lock is held, then polled, so the
                // same frame is removed even when processBitmap returns early. If the queue
                // empties between the size check and the lock, peek can yield null, which
                // processBitmap ignores.
                synchronized (BitmapQueues.queueJ) {
                    //逻辑代码，每次从队列中取一个bitmap进行处理
                    processBitmap(BitmapQueues.queueJ.peek());
                    BitmapQueues.queueJ.poll();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
