package mm.qmt.com.spring.xjp.cardshot;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import com.game.scoring.ruleset2.HandScorerE;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * Consumes the shared shot queue like the other card shot threads, with HandScorerE supplying
 * kernel, thresholds, offsets, ratios and the side crop arrays. It works only when labelled "出牌".
 */
public class TopCardShotThread extends ScreenTaskBase
{
    protected BitmapCropper shotCropper = new BitmapCropper();
    protected CaptureCache resultSender = new CaptureCache();
    private Context context83;
    /**
     * These bounds are 0 until applyScale sees a positive screen scale. While they are 0, any
     * non-empty clip is sent through doC.
     */
    private int angle = 0;
    private int cropTop = 0;

    private int minWidth = 0;
    private int maxHeight = 0;
    private int cropMinHeight = 0;
    private int cropMinWidth = 0;
    private int cropRight = 0;
    private int cropLeft = 0;
    private HandScorerE config;

//region 构造函数init
    public TopCardShotThread(String Label, Context context, String device, String phoneModel)
    {
        this.label = Label;
        this.context83 = context;
        config = new HandScorerE(device, phoneModel);
    }
//endregion

//region 比例缩放
    public void applyScale()
    {
        // tryApply runs on every call, while the bounds are derived only as long as minWidth stays
        // below 1. A thresholds[0] that scales to under 1 causes a recompute on every frame.
        double hhe = MyApp.scale;
        if (hhe > 0.0)
        {
            config.tryApply(MyApp.scale);
            if (minWidth < 1)
            {
                angle = config.stride;

                double minWidthK = config.outIntsA[0];
                double cropMinHeightK = config.outIntsA[1];
                // Truncation toward zero applies here: 25 at scale 1.25 gives 31.25, which is
                // stored as 31.
                minWidth = (int) (minWidthK * hhe);
                // cropTop bounds the outline filter and is the exclusive minimum clip height in
                // checkAndSend.
                cropTop = (int) (cropMinHeightK * hhe);
                maxHeight = (int) (config.outIntsA[2] * hhe);
                cropMinWidth = (int) (config.outIntsB[0] * hhe);
                cropMinHeight = (int) (config.outIntsB[1] * hhe);
                cropRight = (int) (config.outIntsB[2] * hhe);
                cropLeft = (int) (config.outIntsD[1] * hhe);
            }
        }
    }
//endregion

//region 把截图转成mat，处理
    protected void processBitmap(Bitmap shot)
    {
        // A null frame is ignored. Any exception drops the frame after printing it.
        if (shot != null)
        {
            Mat srcMat = null;
            Mat dstM = null;
            Mat midMat = null;
            Mat finalMat = null;
            try
            {
                midMat = MatConverter2.toMat(shot);
                srcMat = midMat;
                dstM = MatConverter.convert(midMat);
                // The outline filter takes the converted Mat and needs cropTop to be scaled
                // already.
                midMat = FilterFacade.applyCfsOutline(dstM, 0, cropTop, 100, 2000);
                if (MatConverter2.isValid(midMat))
                {
                    if (angle > 0)
                    {
                        // A kernel is applied only when angle is positive.
                        finalMat = CfsHelper.applyKernel(midMat, angle);
                    }
                    else
                    {
                        finalMat = midMat.clone();
                    }

                    if (MatConverter2.isValid(finalMat))
                    {
                        Bitmap handShot = MatConverter2.toBitmap(finalMat);
                        if (handShot != null)
                        {
                            // When three aligned rectangles are detected, the frame is only logged
                            // and no side is cropped.
                            if (AlignedRectChecker.detectThreeAligned(handShot, MyApp.scale))
                            {
                                DebugLog.logTest("猜测为底牌");
                            }
                            else
                            {
                                // A side is enabled only by the value 1 in element 0. Elements 1
                                // to 4 are passed as the left, top, right and bottom ratios.
                                if (config.outRowA[0] == 1)
                                {
                                    cropSide(handShot, shot,
                                            config.outRowA[1], config.outRowA[2], config.outRowA[3], config.outRowA[4], "left");
                                }
                                if (config.outRowB[0] == 1)
                                {
                                    cropSide(handShot, shot,
                                            config.outRowB[1], config.outRowB[2], config.outRowB[3], config.outRowB[4], "right");
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Without a valid outline image, resultSender is released.
                    this.resultSender.release();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                MatConverter2.release(finalMat, midMat, dstM, srcMat);
            }
        }
    }
//endregion

//region 按照 获取切图
    protected void cropSide(Bitmap cardRegion, Bitmap sourceScreen, double ratioLeft, double ratioTop, double ratioRight, double ratioBottom, String side)
    {
        // Crops matching ratio windows from the processed image and from the original screenshot.
        // Both inputs and both crops must be non-null for anything to be sent.
        if (cardRegion != null && sourceScreen != null)
        {
            try
            {
                Bitmap sideCropImage;
                Bitmap sourceCropImage;
                if (side.contains("right"))
                {
                    sideCropImage = this.shotCropper.cropByRatio(cardRegion, ratioLeft, ratioTop, ratioRight, ratioBottom);
                    sourceCropImage = this.shotCropper.cropByRatio(sourceScreen, ratioLeft, ratioTop, ratioRight, ratioBottom);

                }
                else
                {
                    sideCropImage = this.shotCropper.cropByRatio(cardRegion, ratioLeft, ratioTop, ratioRight, ratioBottom);
                    sourceCropImage = this.shotCropper.cropByRatio(sourceScreen, ratioLeft, ratioTop, ratioRight, ratioBottom);
                }
                if (sideCropImage != null && sourceCropImage != null)
                {
                    this.checkAndSend(sideCropImage, sourceCropImage, side, 1);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
//endregion

//region 把截图数据送去 扑克处理
    protected void checkAndSend(Bitmap sideCropImage, Bitmap sourceCropImage, String side, int nextDo)
    {
        if (sideCropImage != null)
        {
            try
            {
                Bitmap tagClip = RegionCropper.cropLargest(side, sideCropImage, sourceCropImage, 0, cropTop, 2000, 1);
                if (tagClip != null)
                {
                    // clip within the configured width and height bounds
                    boolean doHeight = (tagClip.getHeight() > this.cropTop && tagClip.getHeight() < maxHeight ? true : false);
                    boolean doWidt = (tagClip.getWidth() > minWidth ? true : false);
                    boolean doSize = doWidt && doHeight;
                    // clip larger than the configured minimum crop size
                    boolean doC = (tagClip.getWidth() > cropMinWidth && tagClip.getHeight() > cropMinHeight);
                    // Either test is enough to send. For example, with cropTop 30, maxHeight 120
                    // and minWidth 50, a 60 by 119 clip passes doSize, while a 60 by 120 clip
                    // fails it because the upper limit is exclusive.
                    boolean doSend = doSize || doC;

                    if (doSend)
                    {
                        Mat mo = MatConverter2.toMat(tagClip);
                        if (nextDo == 1)
                        {
                            this.resultSender.saveMatRegion(mo, tagClip, doC, doSize, side, cropLeft, cropRight);
                        }
                        else
                        {
                            this.resultSender.saveMat(mo, doC, doSize, side, cropLeft, cropRight);
                        }
                        mo.release();
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
//endregion

//region 主线程
    @Override
    public void run()
    {
        while (running)
        {
            long stime = System.currentTimeMillis();
            try
            {
                // Thread.sleep reads timeoutSeconds as milliseconds.
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌"))
                {
                    // This check is made without the lock. If the queue empties first, peek
                    // returns null and the frame step is skipped.
                    if (BitmapQueues.queueJ.size() > 0)
                    {
                        this.applyScale();
                        // Holding the lock ensures poll removes the item that was just processed,
                        // as long as other users of the queue lock it too. Each frame gets one
                        // attempt, successful or not.
                        synchronized (BitmapQueues.queueJ)
                        {
                            Bitmap item = BitmapQueues.queueJ.peek();
                            this.processBitmap(item);
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            }
            catch (InterruptedException e)
            {
                // The thread keeps running after an interrupt until running is false.
                e.printStackTrace();
            }
        }
    }
//endregion
}
