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

public class OutTileLoggingDetector extends ScreenTaskBase {

    public FrameRecorder resultListener = new FrameRecorder();
    protected BitmapCropper segmenter = new BitmapCropper();
    protected double lastAverage = 0.0D;
    protected int pendingCount = 0;
    protected Rect lastResult = null;
    protected List<Rect> lastTiles = null;

    private int minY;
    private int cachedX;
    private int cachedHeight;
    private CustomPlanB config;

    public OutTileLoggingDetector(String run_prefix, Context context, String rank, String tag) {
        this.minY = 0;
        this.cachedX = 0;
        this.cachedHeight = 0;
        this.label = run_prefix;
        this.context = context;
        this.config = new CustomPlanB(rank, tag);
    }

    /**
     * Unlike the bounded emitter, there is no upper limit: any value from 0 up is offered, and any
     * negative value resets the listener.
     */
    private void emitOrReset(Bitmap combined, String tag, int pendingCountValue) {
        if (pendingCountValue > -1) {
            resultListener.offerDetected(combined, tag, pendingCountValue, 0.999D);
        } else {
            resultListener.onInit();
        }
    }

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
        boolean hasResult;
        hasResult = false;
        try {
            if (bitmap != null) {
                Bitmap target = bitmap;
                // Frames taller than 500 px are cropped before filtering; shorter ones are
                // filtered whole.
                if (bitmap.getHeight() > 500) {
                    target = segmenter.cropByRatioInset(bitmap, 12D, 0.0D, 12D, 1.88D);
                }
                if (target != null) {
                    Mat acs = MatConverter2.toMat(target);
                    Mat preprocessed = ColorMatUtils.preprocess(acs);
                    Mat filteredMat = FilterFacade.applyCfsOutline(preprocessed, 0, minY, 100, 1300);
                    if (MatConverter2.isValid(filteredMat)) {
                        Bitmap filteredBitmap = MatConverter2.toBitmap(filteredMat);
                        if (filteredBitmap != null) {
                            // Set as soon as a filtered bitmap exists, so bottom-card frames skip
                            // the reset below.
                            hasResult = true;
                            if (AlignedRectChecker.detectThreeAligned(filteredBitmap, MyApp.scale)) {
                                FileLogger.writeInfoLog("猜测为底牌");
                            } else {
                                processFrame(filteredMat, filteredBitmap, bitmap, "left", 1);
                            }
                            filteredBitmap.recycle();
                        }
                    }
                    MatConverter2.release(filteredMat, preprocessed, acs);
                } else {
                    Log.e("aa", "is null -");
                }
            }
            // This reset clears tiles and the count but keeps lastAverage.
            if (!hasResult) {
                resultListener.onInit();
                pendingCount = -1;
                lastResult = null;
                lastTiles = null;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tiles are compared with a threshold of 5. The first frame, where lastAverage is 0, gives -1,
     * and a non-match gives -1. A match with delta over 15 restarts the count at 0 instead of -1.
     * For example, from -1, matches with deltas 3, 4 and 20 give 0, 1 and 0. The log prefix
     * records which rule fired: P1 first frame, P2 non-match, P3 match, P9 centre reset.
     */
    protected void processFrame(Mat secMatt, Bitmap secBitmap, Bitmap source, String location, int rank) {
        if (secBitmap != null) {
            try {
                DetectResult search_result = BallDetector.findBall(secMatt, "out");
                double curAverage = search_result.getArea();
                double delta = Math.abs(curAverage - lastAverage);
                search_result.getRank();

                Rect currentResult = search_result.getContours();
                List<Rect> currentTiles = search_result.getContour();
                int resultCount;
                if (lastTiles != null) {
                    resultCount = BallDetector.matchAny(currentTiles, lastTiles, 5);
                } else {
                    resultCount = -3;
                }
                String logPrefix;
                if (lastAverage == 0.0D) {
                    logPrefix = "P1-";
                    pendingCount = -1;
                } else if (resultCount == 1) {
                    logPrefix = "P3-";
                    if (delta > 15D) {
                        pendingCount = 0;
                    } else {
                        pendingCount++;
                    }
                } else {
                    logPrefix = "P2-";
                    pendingCount = -1;
                }
                // a single contour low in the frame and near the horizontal centre resets the count
                if (currentTiles.size() == 1) {
                    // For a 1000×800 bitmap, b must exceed 500 and a + c/2 must lie strictly
                    // between about 434.8 and 555.6.
                    if (currentTiles.get(0).y > (double) secBitmap.getHeight() / 1.6D) {
                        double x_cur = currentTiles.get(0).x + currentTiles.get(0).width / 2;
                        if (x_cur < (double) secBitmap.getWidth() / 1.8D && x_cur > (double) secBitmap.getWidth() / 2.3D) {
                            logPrefix = "P9-";
                            pendingCount = -1;
                        }
                    }
                }
                // Logging is skipped only for a matching frame whose area did not change at all.
                if (resultCount != 1 || delta > 0.0D) {
                    Log.i(logPrefix + "判断有出牌C=" + resultCount + ",pnum=" + pendingCount, "avgs=" + delta + "，bak=" + lastAverage + ",cur=" + curAverage + ",p=" + lastTiles + ",v=" + currentTiles);
                }

                // The state is saved after the decision; a stored curAverage of 0 makes the next
                // frame take the P1 path.
                lastAverage = curAverage;
                lastResult = currentResult;
                lastTiles = null;
                lastTiles =  currentTiles;
                // Frames with no result or zero area neither emit nor reset the listener.
                if (currentResult != null && curAverage > 0.0) {
                    emitOrReset(source, location, pendingCount);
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
                // The size check happens outside the lock. Inside it, peek then poll keeps the
                // frame queued until detection finishes, and the frame is removed even if
                // detection fails.
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    updateThresholds();
                    Bitmap bitmap;
                    synchronized (BitmapQueues.queueJ) {
                        // 使用peek()方法获取队头元素，但不移除它
                        bitmap = BitmapQueues.queueJ.peek();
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
