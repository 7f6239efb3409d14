package com.spring.vision.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.List;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.landlord.customplan.CustomPlanB;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.d.a.frame.FrameRecorder;
import mm.qmt.com.spring.yojp.d.a.a.vision.BallDetector;
import mm.qmt.com.spring.yojp.d.a.a.vision.DetectResult;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

public class OutTileDetector extends ScreenTaskBase {
    public FrameRecorder resultListener = new FrameRecorder();
    protected BitmapCropper segmenter = new BitmapCropper();
    protected double lastAverage = 0.0D;
    protected int pendingCount = 0;
    protected Rect lastResult = null;
    protected List<Rect> lastTiles = null;

    private CustomPlanB config;
    private int minY = 0;
    private int cachedX = 0;
    private int cachedHeight = 0;

    public OutTileDetector(String run_prefix, Context context, String rank, String tag) {
        this.label = run_prefix;
        this.context = context;
        this.config = new CustomPlanB(rank, tag);
    }

    /**
     * Only pendingCount values 0 through 19 are offered. -1 and 20 or above are dropped without
     * calling onInit.
     */
    private void emitIfValid(Bitmap combined, String tag, int pendingCountValue) {
        if (pendingCountValue > -1 && pendingCountValue < 20) {
            resultListener.offerCrop(combined, tag, pendingCountValue);
        }
    }

    /**
     * config.apply runs on every call, but values are cached once, while cachedX is below 1. Of
     * these, only minY feeds the filter. A scaleFactor of 0 or less leaves minY at 0.
     */
    public void updateThresholds() {
        double picZoom = MyApp.scale;
        if (picZoom > 0.00D) {
            this.config.apply(MyApp.scale);
            if (this.cachedX < 1) {
                float ratioLeftX = this.config.outIntsA[0];
                float ratioMinH = this.config.outIntsA[1];
                this.cachedX = (int) (ratioLeftX * picZoom);
                this.minY = (int) (ratioMinH * picZoom);
                this.cachedHeight = (int) (this.config.outIntsA[2] * picZoom);
                FileLogger.writeInfoLog("OUT_MINH=" + this.minY + "," + ratioMinH + ",bee=" + picZoom);
            }
        }
    }

    protected void detectOutTiles(Bitmap bitmap) {
        boolean hasResult = false;
        try {
            if (bitmap != null) {
                Bitmap target = bitmap;
                // Frames taller than 500 px are cropped before filtering. Shorter frames are
                // filtered whole.
                if (bitmap.getHeight() > 500) {
                    target = this.segmenter.cropByRatioInset(bitmap, 12.0D, 0.0D, 12.0D, 1.88D);
                }
                if (target != null) {
                    Mat acs = MatConverter2.toMat(target);
                    Mat preMat = ColorMatUtils.preprocess(acs);
                    Mat filteredMat = FilterFacade.applyCfsOutline(preMat, 0, this.minY, 100, 1300);
                    if (MatConverter2.isValid(filteredMat)) {
                        Bitmap filteredBitmap = MatConverter2.toBitmap(filteredMat);
                        if (filteredBitmap != null) {
                            // hasResult is set as soon as a filtered bitmap exists, so a frame
                            // classed as bottom cards does not trigger the reset below.
                            hasResult = true;
                            if (AlignedRectChecker.detectThreeAligned(filteredBitmap, MyApp.scale)) {
                                FileLogger.writeInfoLog("猜测为底牌");
                            } else {
                                processFrame(filteredMat, filteredBitmap, bitmap, "left", 1);
                            }
                            filteredBitmap.recycle();
                        }
                    }
                    MatConverter2.release(filteredMat, preMat, acs);
                } else {
                    Log.e("aa", "is null -");
                }
            }
            // Without a filtered bitmap, the next frame starts with no previous tiles and
            // pendingCount -1. lastAverage is kept, so the next frame is not treated as the first.
            if (!hasResult) {
                resultListener.onInit();
                pendingCount = -1;
                lastResult = null;
                lastTiles = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pendingCount counts consecutive frames whose tiles match the previous frame's. Any
     * non-match, or a lastAverage of 0, sets it to -1. Up to 10 any area change is accepted; above
     * 10, a delta over 15 resets it. Example: at 10, a match with delta 30 gives 11, which is kept
     * since 30 ≤ 50. A following match with delta 30 then gives -1.
     */
    protected void processFrame(Mat secMatt, Bitmap secBitmap, Bitmap source, String location, int rank) {
        if (secBitmap != null) {
            try {
                DetectResult search_result = BallDetector.findBall(secMatt, "out");
                double curAverage = search_result.getArea();
                double delta = Math.abs(curAverage - this.lastAverage);
                search_result.getRank();
                Rect currentResult = search_result.getContours();
                List<Rect> currentTiles = search_result.getContour();

                int resultCount;
                if (this.lastTiles != null) {
                    resultCount = BallDetector.matchAny(currentTiles, this.lastTiles, 6);
                } else {
                    // -3 is simply "not 1", so a frame without previous tiles resets pendingCount
                    // to -1.
                    resultCount = -3;
                }
                if (this.lastAverage != 0.0D) {
                    if (resultCount == 1 && (this.pendingCount <= 10 || !(delta > 15.0D))) {
                        this.pendingCount++;
                    } else {
                        this.pendingCount = -1;
                    }
                    if (this.pendingCount > 10) {
                        if (delta > 50.0D) {
                            this.pendingCount = -1;
                        }
                    }
                } else {
                    this.pendingCount = -1;
                }
                // a single contour low in the frame and near the horizontal centre resets the count
                if (currentTiles.size() == 1) {
                    if (((Rect) currentTiles.get(0)).y > (double) secBitmap.getHeight() / 1.6D) {
                        double x_cur = ((Rect) currentTiles.get(0)).x + ((Rect) currentTiles.get(0)).width / 2;
                        if (x_cur < (double) secBitmap.getWidth() / 1.8D) {
                            if (x_cur > (double) secBitmap.getWidth() / 2.3D) {
                                this.pendingCount = -1;
                            }
                        }
                    }
                }
                if (this.pendingCount > 0) {
                }
                // The state is saved after the decision so the next frame compares against this
                // one. A curAverage of 0 stored here makes the next frame reset pendingCount.
                this.lastAverage = curAverage;
                lastResult = currentResult;
                lastTiles = null;
                lastTiles = currentTiles;
                // A frame is emitted only with a non-null result and a positive area; otherwise
                // the listener keeps its previous state.
                if (currentResult != null && curAverage > 0.0) {
                    emitIfValid(source, location, pendingCount);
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
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    updateThresholds();
                    synchronized (BitmapQueues.queueJ) {
                        // 使用peek()方法获取队头元素，但不移除它
                        Bitmap bitmap = BitmapQueues.queueJ.peek();
                        detectOutTiles(bitmap);
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
