package com.spring.vision.detect;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.landlord.customplan.CustomPlanB;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.d.a.frame.FrameOffer;

import org.opencv.core.Mat;

/**
 * Consumes frames from the shared queueJ only while the label is "出牌".
 */
public class LeftTileDetector extends ScreenTaskBase {

    public FrameOffer resultListener;

    private int screenWidth;
    private int minHeight;
    private CustomPlanB config = new CustomPlanB("", "");
    private int leftX;
    private int leftWidth;
    private int popX;
    private int popHeight;
    private int leftY;
    private int popY;

    /**
     * config.apply runs on every call, but the pixel values are computed only while leftX is below
     * 1. Each is a ratio times scaleFactor, truncated by the int cast; for example, 0.25 × 1000
     * gives 250. A scaleFactor of 0 or less leaves every value unchanged. A product below 1 leaves
     * leftX at 0, so the values are recomputed on the next call.
     */
    public void updateThresholds() {
        double picZoom = MyApp.scale;
        if (picZoom > 0.00D) {
            config.apply(MyApp.scale);
            if (leftX < 1) {
                screenWidth = config.outIntsA[3];
                float ratioLeftX = config.outIntsA[0];
                float ratioMinH = config.outIntsA[1];
                leftX = (int) (ratioLeftX * picZoom);
                minHeight = (int) (ratioMinH * picZoom);
                leftY = (int) (config.outIntsA[2] * picZoom);
                popX = (int) (config.outIntsB[0] * picZoom);
                leftWidth = (int) (config.outIntsB[1] * picZoom);
                popY = (int) (config.outIntsB[2] * picZoom);
                popHeight = (int) (config.outIntsD[1] * picZoom);
                FileLogger.writeInfoLog("OUT_MINH=" + minHeight + "," + ratioMinH + ",bee=" + picZoom);
            }
        }
    }

    /**
     * A null frame, an invalid filtered Mat or a failed conversion each reset the listener. A
     * frame classed as bottom cards neither emits nor resets. Exceptions are printed and the frame
     * is dropped.
     */
    protected void detectLeftTiles(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                Mat acs = MatConverter2.toMat(bitmap);
                Mat preMat = ColorMatUtils.preprocess(acs);
                Mat secMatt = FilterFacade.applyCfsOutline(preMat, 0, minHeight, 100, 1300);
                if (MatConverter2.isValid(secMatt)) {
                    Bitmap secBitmap = MatConverter2.toBitmap(secMatt);
                    if (secBitmap != null) {
                        if (AlignedRectChecker.detectThreeAligned(secBitmap, MyApp.scale)) {
                            FileLogger.writeInfoLog("猜测为底牌");
                        } else {
                            emitResult(secBitmap, bitmap, "left", 1);
                        }
                        secBitmap.recycle();
                    } else {
                        resultListener.reset();
                    }
                } else {
                    resultListener.reset();
                }
                MatConverter2.release(secMatt, preMat, acs);
            } else {
                resultListener.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source frame is offered, not the filtered result, always with confidence 0.999. rank is
     * not used.
     */
    protected void emitResult(Bitmap result, Bitmap source, String location, int rank) {
        if (result != null) {
            try {
                resultListener.offerFrame(source, location, 0.999D);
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
                // timeoutSeconds is passed to Thread.sleep, which takes milliseconds. An interrupt
                // is only printed, and the loop keeps going while running is true.
                Thread.sleep(timeoutSeconds);
                // The size check happens outside the lock. Inside it, peek then poll keeps the
                // frame queued until detection finishes, so any other thread locking queueJ cannot
                // remove it first. The frame is polled even when detection fails.
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    updateThresholds();
                    synchronized (BitmapQueues.queueJ) {
                        // 使用peek()方法获取队头元素，但不移除它
                        Bitmap bitmap = BitmapQueues.queueJ.peek();
                        detectLeftTiles(bitmap);
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
