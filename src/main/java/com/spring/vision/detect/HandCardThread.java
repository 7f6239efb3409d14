package com.spring.vision.detect;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.Torlevo.similarity.BitmapChangeTracker;
import app.color.BandMask;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.check.AspectRatioChecker;
import mm.qmt.com.spring.yojp.shot.ServiceShotChecker;

import org.opencv.core.Mat;

/**
 * Worker for the "手牌" label. Each pass handles at most one frame from queueA, then one from
 * queueG.
 */
public class HandCardThread extends ScreenTaskBase {

    protected BitmapChangeTracker matcher = new BitmapChangeTracker();
    protected int lastWidth = 0;
    protected boolean newRound;
    protected String spType = "find-sp";

    protected int scaledWidth = 0;
    protected int sourceWidth = 0;
    protected int minWidth = 0;
    protected BitmapCropper shotHelper = new BitmapCropper();

    private double scale = 0;

    public HandCardThread(String label, Context context, Service service, String appid, String typeid) {
        this.label = label;
        this.context = context;
        this.service = service;
    }

    /**
     * Sets the widths once, scaled by the screen factor; foldables and tablets use their own factor.
     */
    public void initScale(int w, int sourceWidth, int baseMinWidth) {
        double c = MyApp.scale;
        // Runs once. If densityScale is not positive nothing is set and scaledWidth stays 0, so
        // run drops every queueA frame.
        if (scaledWidth < 1 && c > 0) {
            this.scaledWidth = (int) (w * c);
            // sourceWidth is stored unscaled.
            this.sourceWidth = sourceWidth;
            this.minWidth = (int) (baseMinWidth * c);
            scale = MyApp.whRatio;
            if (AspectRatioChecker.isBelowRatio(scale)) {
                this.scaledWidth = (int) (w * MyApp.widthScale);
                this.minWidth = (int) (baseMinWidth * MyApp.widthScale);
                FileLogger.writeInfoLog("猜测为折叠屏或平板" + minWidth + "," + baseMinWidth + "," + scale);
            } else {
                FileLogger.writeInfoLog("猜测系数" + scale);
            }
        }
    }

    protected void detectSp(Bitmap bitmap) {

        if (bitmap == null) {
            return;
        }
        try {
            String msg = "";
            // The match deviation tightens from 0.998 to 0.9999 when isShotReady holds.
            double deviation = 0.998;
            if (ServiceShotChecker.isShotReady(service)) {
                deviation = 0.9999;
            }
            double sim = matcher.similarityToLast(bitmap);
            int max_count = matcher.updateCountRange(bitmap, deviation, sim);
            // Counts 1 to 24 are handled. 25 to 30 return without logging, and above 30 queueB is
            // also cleared.
            if (max_count > 0) {
                if (max_count < 25) {
                    // Width must be strictly above minWidth. lastWidth changes only on a submit.
                    boolean c = bitmap.getWidth() > minWidth;
                    if (c) {
                        lastWidth = bitmap.getWidth();
                        Bitmap reborn = BandMask.maskHeaderAndFooter(bitmap);
                        utils.recycleFirst(reborn);
                    } else {
                        FileLogger.writeInfoLog("pd1-sp0=c=" + c + ",w=" + bitmap.getWidth() + ",mw=" + minWidth);
                        // The threshold is lowered so this width passes next time. For example,
                        // width 700 with minWidth 720 gives 690.
                        if (AspectRatioChecker.isBelowRatio(scale)) {
                            minWidth = bitmap.getWidth() - 10;
                        }
                    }
                    msg = "pd1-sp1=" + max_count + "," + sim;
                } else {
                    if (max_count > 30) {
                        BitmapQueues.queueB.clear();
                    }//清楚掉队列后面的
                    return;
                }
            } else {
                msg = "pd2-sp=" + max_count + "," + sim;
            }
            FileLogger.writeInfoLog(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void detectCrop(Bitmap bitmap, String type) {

        if (bitmap == null)
            return;
        try {
            Bitmap crop_bitmap;
            // The crop ratios depend on scale, which stays 0 until initScale runs.
            if (AspectRatioChecker.isBelowRatio(scale)) {
                crop_bitmap = shotHelper.cropByRatio(bitmap, 0.0, 1.45, 1.0, 1.05);
            } else {
                crop_bitmap = shotHelper.cropByRatio(bitmap, 0.0, 1.8, 1.0, 1.16);
            }
            Mat src_mat = MatConverter2.toMat(crop_bitmap);
            Mat crop_mat = MatConverter.normalize(src_mat);
            Mat under = FilterFacade.applySpQuad(crop_mat, 10, 0, 0, 100, 1);
            boolean valid = MatConverter2.isValid(under);
            src_mat.release();
            crop_mat.release();
            under.release();
            if (valid) {
                dispatchDetect(bitmap, type);
            } else {
                // Resetting to 0 blocks the switch to "sp" in checkNewRound until a frame has been
                // measured again.
                lastWidth = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void checkNewRound(Bitmap bitmap) {
        if (bitmap == null)
            return;
        try {
            int spw = bitmap.getWidth();
            if (lastWidth >= spw) {
                newRound = true;
            } else {
                newRound = false;
            }
            if (newRound) {
                Log.e("YT判断新二局=" + newRound, " spw=" + spw + ",new_sp=" + spType + ",spw_bak=" + lastWidth + ",spminw=" + minWidth);
                // The width must not drop more than 80 below the last one and must exceed
                // minWidth. For example, lastWidth 900 needs spw above 820.
                if (lastWidth > 0 && spw > lastWidth - 80 && spw > minWidth) {
                    spType = "sp";
                }
            }
            // The width is recorded whether or not spType switched.
            lastWidth = spw;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dispatchDetect(Bitmap bitmap, String type) {

        if (bitmap == null)
            return;
        // "find-sp" and any type containing "find" only track widths. Other types run detectSp.
        if (type.contains("find")) {
            checkNewRound(bitmap);
        } else {
            detectSp(bitmap);
        }
    }

    @Override
    public void run() {
        while (running) {
            long millis = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if (label.equals("手牌")) {
                    if (BitmapQueues.queueA.size() > 0) {
                        if (scaledWidth > 10) {
                            synchronized (BitmapQueues.queueA) {
                                detectCrop(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                // Resetting after every queueA frame means queueG frames reach
                                // detectSp only between a switch in checkNewRound and the next
                                // queueA frame.
                                spType = "find-sp";
                            }
                        } else {
                            BitmapQueues.queueA.poll();
                        }
                    }

                    if (BitmapQueues.queueG.size() > 0) {
                        synchronized (BitmapQueues.queueG) {
                            detectCrop(BitmapQueues.queueG.peek(), spType);
                            BitmapQueues.queueG.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
