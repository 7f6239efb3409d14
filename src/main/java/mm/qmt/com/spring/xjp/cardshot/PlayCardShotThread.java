package mm.qmt.com.spring.xjp.cardshot;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import com.game.scoring.ruleset1.HandScorerB;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * Takes screenshots from the shared shot queue and filters each one into an outline image. It then
 * crops the configured left and right regions and passes clips that meet the size tests to
 * resultSender. It does work only when its label is "出牌".
 */
public class PlayCardShotThread extends ScreenTaskBase
{
    protected BitmapCropper shotCropper = new BitmapCropper();
    protected CaptureCache resultSender = new CaptureCache();

    private Context context81;
    /**
     * The scaled bounds below stay 0 until applyScale sees a positive screen scale. Until then,
     * doC accepts any non-empty clip.
     */
    private int angle = 0;
    private int cropTop = 0;

    private int minWidth = 0;
    private int maxHeight = 0;
    private int cropMinHeight = 0;
    private int cropMinWidth = 0;
    private int cropRight = 0;
    private int cropLeft = 0;
    protected int mode = 0;
    private HandScorerB config;

//region 构造函数init
    public PlayCardShotThread(String Label, Context context, String device, String phoneModel)
    {
        this.label = Label;
        this.context81 = context;
        config = new HandScorerB(device, phoneModel);
        // mode picks the color filter in processBitmap. Only the value 1 selects the keLe filter.
        mode = GameCodes.keLeCode(device, phoneModel);
    }
//endregion

//region 比例缩放
    public void applyScale()
    {
        // tryApply runs on every call, but the bounds are derived only once, because a minWidth
        // below 1 marks them as not yet computed. If thresholds[0] times the scale comes out below
        // 1, the block reruns on every frame.
        double hhe = MyApp.scale;
        if (hhe > 0.0)
        {
            config.tryApply(MyApp.scale);
            if (minWidth < 1)
            {
                angle = config.stride;

                float minWidthK = config.outIntsA[0];
                float cropMinHeightK = config.outIntsA[1];
                // Each bound is a config value times the scale, truncated toward zero. For
                // example, 40.5 at scale 1.5 gives 60.75, which is stored as 60.
                minWidth = (int) (minWidthK * hhe);
                // cropTop sets the outline filter bound and the lower height limit in
                // checkAndSend.
                cropTop = (int) (cropMinHeightK * hhe);
                maxHeight = (int) (config.outIntsA[2] * hhe);
                cropMinWidth = (int) (config.outIntsB[0] * hhe);
                cropMinHeight = (int) (config.outIntsB[1] * hhe);
                cropRight = (int) (config.outIntsB[2] * hhe);
                cropLeft = (int) (config.outIntsD[1] * hhe);

                FileLogger.writeInfoLog("OUT_MINH=" + cropTop + "," + cropMinHeightK + ",bee=" + hhe);
            }
        }
    }
//endregion

    protected void processBitmap(Bitmap shot)
    {
        // A null frame is ignored. An exception drops the frame, and run still polls it.
        if (shot != null)
        {
            Mat srcMat = null;
            Mat dstM = null;
            Mat colorMat = null;
            Mat midMat = null;
            Mat finalMat = null;
            try
            {
                midMat = MatConverter2.toMat(shot);
                srcMat = midMat;
                dstM = new Mat();
                if (mode == 1){
                    midMat = ColorMatUtils.keLeColorFilter(midMat);
                }
                else
                    midMat = ColorMatUtils.defaultColorFilter(midMat);
                colorMat = midMat;

                // This must follow applyScale, because it reads cropTop.
                midMat = FilterFacade.applyCfsOutline(midMat, 0, cropTop, 100, 2000);
                if (MatConverter2.isValid(midMat))
                {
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
                            // When three aligned rectangles are found, the frame is only logged
                            // and no side is cropped.
                            if (AlignedRectChecker.detectThreeAligned(handShot, MyApp.scale))
                            {
                                DebugLog.logTest("猜测为底牌");
                            }
                            else
                            {
                                // A side is cropped only when element 0 is exactly 1. Elements 1
                                // to 4 are passed as the left, top, right and bottom ratios. Both
                                // sides may come from one frame.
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
                    // With no valid outline image, resultSender is released and nothing is sent.
                    this.resultSender.release();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                MatConverter2.release(finalMat, midMat, colorMat, dstM, srcMat);
            }
        }
    }

//region 按照 获取切图
    protected void cropSide(Bitmap cardRegion, Bitmap sourceScreen, double ratioLeft, double ratioTop, double ratioRight, double ratioBottom, String side)
    {
        // Cuts the same ratio window from the processed image and the original screenshot, so the
        // two clips line up. Nothing is sent unless both crops are non-null.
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
                    // A clip is sent if either test passes, and both flags travel with it. For
                    // example, with cropTop 30, maxHeight 120 and minWidth 50, an 80 by 100 clip
                    // passes doSize. A 40 by 100 clip is sent only if it passes doC.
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
                // timeoutSeconds goes straight to Thread.sleep, which takes milliseconds.
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌"))
                {
                    // This check is outside the lock, so the queue may already be empty at peek.
                    // In that case peek returns null, which processBitmap skips.
                    if (BitmapQueues.queueJ.size() > 0)
                    {
                        this.applyScale();
                        // Holding the lock ensures poll removes the head that was just processed,
                        // as long as other users of the queue lock it too. Every frame is removed
                        // after a single attempt.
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
                // An interrupt only cuts the sleep short. The loop ends only when running turns
                // false.
                e.printStackTrace();
            }
        }
    }
//endregion
}
