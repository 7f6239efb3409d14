package mm.qmt.com.spring.xjp.cardshot;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import com.game.rules.dealing.SecondRuleSet;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * Consumes the shared shot queue like the other card shot threads, using SecondRuleSet for its
 * settings and mode to choose the color step. It does work only when labelled "出牌".
 */
public class CardShotThread extends ScreenTaskBase
{
    protected BitmapCropper shotCropper = new BitmapCropper();
    protected CaptureCache resultSender = new CaptureCache();
    /**
     * mode comes from GameCodes.gameNameCode. Only the value 24 selects altColorFilter.
     */
    protected int mode = 0;
    private Context context84;
    /**
     * The scaled bounds below are 0 until applyScale runs with a positive scale. In that state,
     * doHeight always fails and doC passes any non-empty clip.
     */
    private int angle = 0;
    private int cropTop = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int cropMinHeight = 0;
    private int cropMinWidth = 0;
    private int cropRight = 0;
    private int cropLeft = 0;
    private SecondRuleSet config;

//region 构造函数init
    public CardShotThread(String Label, Context context, String device, String phoneModel)
    {
        this.label = Label;
        this.context84 = context;
        config = new SecondRuleSet(device, phoneModel);
        mode = GameCodes.gameNameCode(device, phoneModel);
    }
//endregion

//region 比例缩放
    public void applyScale()
    {
        // tryApply runs on every call, but the bounds are fixed the first time minWidth comes out
        // at 1 or more. A thresholds[0] that scales to below 1 makes them recompute on every
        // frame.
        double hhe = MyApp.scale;
        if (hhe > 0.0)
        {
            config.tryApply(MyApp.scale);
            if (this.minWidth < 1)
            {
                this.angle = config.stride;
                double minWidthK = config.outIntsA[0];
                double cropMinHeightK = config.outIntsA[1];
                // Each bound is the config value times the scale, truncated toward zero. For
                // example, 60.5 at scale 1.5 gives 90.75, which is stored as 90.
                this.minWidth = (int) (minWidthK * hhe);
                // cropTop drives both the outline filter and the exclusive minimum height in
                // checkAndSend.
                this.cropTop = (int) (cropMinHeightK * hhe);
                this.maxHeight = (int) (config.outIntsA[2] * hhe);
                this.cropMinWidth = (int) (config.outIntsB[0] * hhe);
                this.cropMinHeight = (int) (config.outIntsB[1] * hhe);
                this.cropRight = (int) (config.outIntsB[2] * hhe);
                this.cropLeft = (int) (config.outIntsD[1] * hhe);
            }
        }
    }
//endregion

//region 把截图转成mat，处理
    protected void processBitmap(Bitmap shot)
    {
        // A null frame is skipped. Any exception drops the frame, which run then polls away.
        if (shot != null)
        {
            List<Mat> usedMats = new ArrayList<Mat>();
            try
            {
                Mat midMat = MatConverter2.toMat(shot);
                Mat dstM = new Mat();
                usedMats.add(midMat);
                usedMats.add(dstM);
                // The color step must come before the outline pass. Mode 24 is filtered, and every
                // other mode goes through MatConverter.convert.
                if (mode == 24)
                    midMat = ColorMatUtils.altColorFilter(midMat);
                else
                    midMat = MatConverter.convert(midMat);
                usedMats.add(midMat);
                midMat = FilterFacade.applyCfsOutline(midMat, 0, this.cropTop, 100, 2000);
                usedMats.add(midMat);

                if (MatConverter2.isValid(midMat))
                {
                    Mat finalMat = new Mat();
                    usedMats.add(finalMat);
                    if (this.angle > 0)
                    {
                        finalMat = CfsHelper.applyKernel(midMat, this.angle);
                    }
                    else
                    {
                        finalMat = midMat.clone();
                    }
                    usedMats.add(finalMat);

                    if (MatConverter2.isValid(finalMat))
                    {
                        Bitmap handShot = MatConverter2.toBitmap(finalMat);
                        if (handShot != null)
                        {
                            // Three aligned rectangles cause the frame to be logged only, with no
                            // side crops.
                            if (AlignedRectChecker.detectThreeAligned(handShot, MyApp.scale))
                            {
                                DebugLog.logTest("猜测为底牌");
                            }
                            else
                            {
                                // Element 0 must equal 1 to crop a side. Elements 1 to 4 are the
                                // left, top, right and bottom ratios.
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
                else{
                    // No valid outline image means resultSender is released and nothing is sent.
                    this.resultSender.release();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                for (Mat m : usedMats)
                {
                    if (m != null)
                        m.release();
                }
            }
        }
    }
//endregion

//region 按照 获取切图
    protected void cropSide(Bitmap cardRegion, Bitmap sourceScreen, double ratioLeft, double ratioTop, double ratioRight, double ratioBottom, String side)
    {
        // Cuts the same ratio window from the processed image and from the original, keeping them
        // aligned. nextDo is always 1, so saveMatRegion is used.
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
                Bitmap tagClip = RegionCropper.cropLargest(side, sideCropImage, sourceCropImage, 0, this.cropTop, 2000, 1);
                if (tagClip != null)
                {
                    // clip within the configured width and height bounds
                    boolean doHeight = (tagClip.getHeight() > this.cropTop && tagClip.getHeight() < maxHeight ? true : false);
                    boolean doWidt = (tagClip.getWidth() > this.minWidth ? true : false);
                    boolean doSize = doWidt && doHeight;
                    // clip larger than the configured minimum crop size
                    boolean doC = (tagClip.getWidth() > cropMinWidth && tagClip.getHeight() > cropMinHeight);
                    // A clip is sent if either test holds, and both flags are forwarded. For
                    // example, with cropTop 30 and maxHeight 120, a clip 30 pixels high fails
                    // doHeight, because both limits are exclusive.
                    boolean doSend = doSize || doC;

                    if (doSend)
                    {
                        Mat mo = MatConverter2.toMat(tagClip);
                        if (nextDo == 1)
                        {
                            this.resultSender.saveMatRegion(mo, tagClip, doC, doSize, side, this.cropLeft, this.cropRight);
                        }
                        else
                        {
                            this.resultSender.saveMat(mo, doC, doSize, side, this.cropLeft, this.cropRight);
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
                // timeoutSeconds is handed to Thread.sleep, which counts milliseconds.
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌"))
                {
                    // The size test is outside the lock. A queue emptied meanwhile makes peek
                    // return null, and processBitmap ignores it.
                    if (BitmapQueues.queueJ.size() > 0)
                    {
                        this.applyScale();
                        // Peek, process and poll share the queue's lock, so the item removed is
                        // the one just processed, provided other users of the queue lock it too.
                        // Every frame is removed after one try.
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
                // An interrupt is printed and the loop continues until running becomes false.
                e.printStackTrace();
            }
        }
    }
//endregion
}
