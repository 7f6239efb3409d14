package com.spring.vision.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.Torlevo.similarity.HandCardCounter;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.bse.checks.ChannelCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.check.AspectRatioChecker;
import mm.qmt.com.spring.yojp.check.color.BottomCardDetector;

import org.opencv.core.Mat;

/**
 * Worker that, while running, sleeps timeoutSeconds each pass and then checks at most one frame
 * from queueE for bottom cards.
 */
public class BottomCardThread extends ScreenTaskBase {

    protected HandCardCounter matcher = new HandCardCounter();
    protected int scaledWidth = 0;
    protected int scaledHeight = 0;
    protected int threshold = 100;
    protected int status = 0;

    protected String resultText = "";

    private double scale = 0;

    public BottomCardThread(String label, Context context, String appid, String typeid) {
        this.label = label;
        this.context = context;
        this.status = ChannelCodes.channelCode(appid, typeid);
    }

    /**
     * Submits the frame only when updateCount returns 1 to 19. A count of 0, or 20 or more, drops
     * it.
     */
    private void processBitmap(Bitmap mask) {
        int max_count = matcher.updateCount(mask, 0.999);
        if (max_count > 0) {
            if (max_count < 20) {
                utils.recycleThird(mask);
            }
        }
    }

    /**
     * Sets the minimum sizes once, scaled by the screen factor; foldables and tablets use their own factor.
     */
    public void initScale(int w, int h, int dp) {
        double c = MyApp.scale;
        // Only the first call whose height scales above zero sets these values, so later calls
        // keep the first sizes. Threshold is the given dp on both paths.
        if (scaledHeight <= 0) {
            scaledWidth = (int) (w * c);
            scaledHeight = (int) (h * c);
            threshold = dp;
            scale = MyApp.whRatio;
            // When isBelowRatio holds, foldScale replaces densityScale for both sizes.
            if (AspectRatioChecker.isBelowRatio(scale)) {
                scaledHeight = (int) (h * MyApp.widthScale);
                scaledWidth = (int) (w * MyApp.widthScale);
                FileLogger.writeInfoLog("猜测为折叠屏或平板=+" + scale + "," + scaledHeight + "," + scaledHeight);
            }
            Log.e("minw=" + scaledWidth, "minh=" + scaledHeight);
            FileLogger.writeInfoLog("Ydp—w=" + w + ",h=" + h + ",c=" + c + ",dparrw=" + dp + "," + scaledWidth);
        }
    }

    protected void detectBottomCard(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Mat mat = null;
        Mat mask = null;
        Mat result = null;
        Mat raw = null;
        try {
            mat = MatConverter2.toMat(bitmap);
            mask = MatConverter.format(mat);
            result = FilterFacade.findCirclesRaw(mask, scaledWidth, scaledHeight, this.threshold);
            String msg = "not-find-dp";
            // On a hasBottomCards hit the full frame is submitted directly. The circle result
            // computed above is then unused.
            if (BottomCardDetector.hasBottomCards(bitmap, "", bitmap.getWidth())) {
                processBitmap(bitmap);
                msg = "find-dp";
            } else {
                //解析为mask
                if (MatConverter2.isValid(result)) {
                    // Only a non-null mask bitmap is submitted and marks the frame as find-dp.
                    raw = result;
                    result = CfsHelper.applyKernel(result, 1);
                    Bitmap mask_bitmap = MatConverter2.toBitmap(result);
                    if (mask_bitmap != null) {
                        processBitmap(mask_bitmap);
                        msg = "find-dp";
                        Log.e("底牌", "找到了");
                    }
                }
            }
            // Only misses reach the file log.
            if (msg.contains("not-find-dp")) {
                FileLogger.writeInfoLog(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MatConverter2.release(mat, mask, raw, result);
        }
    }

    @Override
    public void run() {
        while (running) {
            long millis = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                // Any other label just sleeps and loops.
                if (label.equals("底牌")) {
                    if (BitmapQueues.queueE.size() > 0) {
                        // The frame is peeked, processed and only then polled under the queue
                        // lock. detectBottomCard catches its own exceptions, so the frame is still
                        // removed.
                        synchronized (BitmapQueues.queueE) {
                            detectBottomCard(BitmapQueues.queueE.peek());
                            BitmapQueues.queueE.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
