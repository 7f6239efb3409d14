package mm.qmt.com.spring.xjp.cardshot;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import com.rules.tertiary.AltRule;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * Consumes the shared shot queue like the other card shot threads, using AltRule for its crop
 * settings and no color filter choice. It does work only when its label is "出牌".
 */
public class BottomCardShotThread extends ScreenTaskBase
{
    protected BitmapCropper shotCropper = new BitmapCropper();
    protected CaptureCache resultSender = new CaptureCache();
    private Context context82;
    /**
     * These scaled bounds stay 0 until applyScale sees a positive screen scale. With all of them
     * at 0, doHeight can never pass and any non-empty clip passes doC.
     */
    private int angle = 0;
    private int cropTop = 0;

    private int minWidth = 0;
    private int maxHeight = 0;
    private int cropMinHeight = 0;
    private int cropMinWidth = 0;
    private int cropRight = 0;
    private int cropLeft = 0;
    private AltRule config;

//region 构造函数init
    public BottomCardShotThread(String Label, Context context, String device, String phoneModel)
    {
        this.label = Label;
        this.context82 = context;
        config = new AltRule(device, phoneModel);
    }
//endregion

//region 比例缩放
    public void applyScale()
    {
        // apply runs on every call, but the bounds are derived only while minWidth is below 1. If
        // thresholds[0] times the scale is under 1, they are recomputed for every frame.
        double hhe = MyApp.scale;
        if (hhe > 0.0)
        {
            config.apply(MyApp.scale);
            if (minWidth < 1)
            {
                angle = config.stride;

                double minWidthK = config.outIntsA[0];
                double cropMinHeightK = config.outIntsA[1];
                // The value is truncated toward zero, so 33.3 at scale 2.0 gives 66.6, which is
                // stored as 66.
                minWidth = (int) (minWidthK * hhe);
                // cropTop also serves as the exclusive lower height limit in checkAndSend.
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
        // A null frame is ignored. Exceptions are printed and the frame is dropped.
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
                // The outline pass runs on the converted Mat, not the raw one, and it depends on
                // cropTop from applyScale.
                midMat = FilterFacade.applyCfsOutline(dstM, 0, cropTop, 100, 2000);
                if (MatConverter2.isValid(midMat))
                {
                    finalMat = null;
                    if (angle > 0)
                    {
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
                            // A frame showing three aligned rectangles is only logged, and neither
                            // side is cropped.
                            if (AlignedRectChecker.detectThreeAligned(handShot, MyApp.scale))
                            {
                                DebugLog.logTest("猜测为底牌");
                            }
                            else
                            {
                                // Element 0 must be exactly 1 to enable a side. Elements 1 to 4
                                // are the left, top, right and bottom ratios.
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
                    this.resultSender.release();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if (finalMat != null)
                    finalMat.release();
                if (midMat != null)
                    midMat.release();
                if (dstM != null)
                    dstM.release();
                if (srcMat != null)
                    srcMat.release();
            }
        }
    }
//endregion

//region 按照 获取切图
    protected void cropSide(Bitmap cardRegion, Bitmap sourceScreen, double ratioLeft, double ratioTop, double ratioRight, double ratioBottom, String side)
    {
        // The same ratios are applied to the processed image and to the original, so the clips
        // cover the same area. nextDo is always 1, which selects saveMatRegion.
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
                    // A clip is sent when either test passes. For example, with cropTop 20,
                    // maxHeight 90 and minWidth 40, a 50 by 60 clip passes doSize. A 50 by 95 clip
                    // fails doSize and needs doC.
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
                // The value is passed as milliseconds to Thread.sleep.
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌"))
                {
                    // The queue may be emptied between this check and peek. peek then returns
                    // null, which processBitmap ignores.
                    if (BitmapQueues.queueJ.size() > 0)
                    {
                        this.applyScale();
                        // Peek, process and poll run under the queue's lock, so the removed head
                        // is the one just processed, provided other users of the queue lock it
                        // too. A failed frame is removed as well.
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
                // An interrupt does not stop the thread. Only running set to false ends the loop.
                e.printStackTrace();
            }
        }
    }
//endregion
}
