/*
 * Reads frames from the shared queue J when its label is "出牌", finds the card regions played on
 * the left and right, and hands them to a CaptureCache. Each frame becomes an OpenCV Mat, is
 * preprocessed by a routine chosen from the game code, outlined with a CFS filter, optionally
 * passed through a kernel, and turned back into a bitmap. Frames matching three aligned rectangles
 * are only logged. Otherwise the filtered bitmap and the original frame are cropped by the same
 * ratios from the WebLandlordPlanB template, and the largest region is size-checked before
 * caching. updateParams runs before each frame so that template sizes follow MyApp.scale.
 */
package mm.qmt.com.spring.xjp.zshu.recognition.worker.cards;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.landlord.webplan.WebLandlordPlanB;

import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class CardRecognizer extends ScreenTaskBase {
    protected BitmapCropper screenShotter = new BitmapCropper();
    protected CaptureCache cardHelper = new CaptureCache();
    private Context context;//上下文

    /**
     * Taken from the template stride; a positive value makes recognizeFrame apply
     * CfsHelper.applyKernel with it, and 0 skips the kernel.
     */
    private int rotateAngle = 0;
    /**
     * Used both as the outline filter's second bound and as the lower height bound of the shot
     * check.
     */
    private int regionTop = 0;
    private int minShotWidth = 0;
    private int minShotHeight = 0;
    private int minCardHeight = 0;
    private int minCardWidth = 0;
    private int cropMargin = 0;
    private int matchThreshold = 0;


    /**
     * Game code from GameCodes.dealerCode; 1, 24 and 11 select dedicated preprocessing, and any
     * other value selects the default.
     */
    protected int gameType = 0;
    private WebLandlordPlanB templateConfig;

    public CardRecognizer(String label, Context context, String gameKey, String gameVariant) {
        this.label = label;
        this.context = context;
        templateConfig = new WebLandlordPlanB(gameKey, gameVariant);
        gameType = GameCodes.dealerCode(gameKey, gameVariant);
    }

    /**
     * The template setting is reapplied on every call with a positive scale, but the sizes are
     * computed only while minShotWidth is below 1. If outIntsA[0] times scale truncates to 0,
     * they are recomputed on every call. For example, 120 at scale 1.5 gives 180.
     */
    public void updateParams() {
        double scale = MyApp.scale;
        if (scale > 0) {
            templateConfig.apply(MyApp.scale);
            if (this.minShotWidth < 1) {
                rotateAngle = templateConfig.stride;
                this.minShotWidth = (int) (templateConfig.outIntsA[0] * scale);
                this.regionTop = (int) (templateConfig.outIntsA[1] * scale);
                this.minShotHeight = (int) (templateConfig.outIntsA[2] * scale);
                this.minCardWidth = (int) (templateConfig.outIntsB[0] * scale);
                this.minCardHeight = (int) (templateConfig.outIntsB[1] * scale);
                // cropMargin and matchThreshold are not used here; they are only passed on to the
                // cache's save calls.
                this.cropMargin = (int) (scale * (double) templateConfig.outIntsB[2]);
                this.matchThreshold = (int) (scale * (double) templateConfig.outIntsD[1]);
            }
        }
    }

    protected void recognizeFrame(Bitmap frame) {
        if (frame != null) {
            try {
                Mat mat = MatConverter2.toMat(frame);
                Mat pre = gameType == 1 ? MatConverter.preprocessForType1(mat) : (gameType == 24 ? ColorMatUtils.preprocessForType24(mat) : (gameType == 11 ? ColorMatUtils.preprocessForType11(mat) : MatConverter.preprocessDefault(mat)));
                // Before updateParams sees a positive scale, regionTop is still 0 when it reaches
                // the filter.
                Mat filtered = FilterFacade.applyCfsOutline(pre, 0, this.regionTop, 100, 2000);
                if (MatConverter2.isValid(filtered)) {
                    Mat processed;
                    if (rotateAngle > 0) {
                        processed = CfsHelper.applyKernel(filtered, rotateAngle);
                    } else {
                        // Cloning gives processed its own Mat, so releasing it below does not free
                        // filtered, which is released together with mat and pre.
                        processed = filtered.clone();
                    }

                    if (MatConverter2.isValid(processed)) {
                        Bitmap bmp = MatConverter2.toBitmap(processed);
                        if (bmp != null) {
                            // Three aligned rectangles are taken as the bottom cards, and the
                            // frame is not cropped.
                            if (AlignedRectChecker.detectThreeAligned(bmp, MyApp.scale)) {
                                DebugLog.logTest("猜测为底牌");
                            } else {//左右出牌切图
                                // Index 0 of each template row is an on flag of 1; indexes 1 to 4
                                // are the x, y, width and height ratios.
                                if (templateConfig.outRowA[0] == 1) {
                                    cropAndMatch(bmp, frame, templateConfig.outRowA[1], templateConfig.outRowA[2], templateConfig.outRowA[3], templateConfig.outRowA[4], "left");
                                }
                                if (templateConfig.outRowB[0] == 1) {
                                    cropAndMatch(bmp, frame, templateConfig.outRowB[1], templateConfig.outRowB[2], templateConfig.outRowB[3], templateConfig.outRowB[4], "right");
                                }
                            }
                        }

                    }
                    processed.release();
                } else {
                    // When filtering gives no valid Mat, the cache is released instead.
                    cardHelper.release();
                }
                MatConverter2.release(mat, pre, filtered);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    protected void cropAndMatch(Bitmap frame, Bitmap source, double xRatio, double yRatio, double widthRatio, double heightRatio, final String side) {
        if (frame != null && source != null) {
            try {
                Bitmap croppedFrame;
                // Both branches crop the same way: the same ratios go to the filtered bitmap and
                // to the original frame, so the two crops cover the same area.
                if (side.contains("right")) {
                    croppedFrame = screenShotter.cropByRatio(frame, xRatio, yRatio, widthRatio, heightRatio);
                    source = screenShotter.cropByRatio(source, xRatio, yRatio, widthRatio, heightRatio);
                } else {
                    croppedFrame = screenShotter.cropByRatio(frame, xRatio, yRatio, widthRatio, heightRatio);
                    source = screenShotter.cropByRatio(source, xRatio, yRatio, widthRatio, heightRatio);
                }

                if (croppedFrame != null && source != null) {
                    // Passing 1 sends results down the saveMatRegion path.
                    this.matchTemplate(croppedFrame, source, side, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * A crop is kept if it passes the shot check (width over minShotWidth and height strictly
     * between regionTop and minShotHeight) or the card check. cropAndMatch always passes scaleL 1,
     * which takes the saveMatRegion path.
     */
    protected void matchTemplate(Bitmap src, Bitmap sr2, String side, int scaleL) {
        if (src != null) {
            try {
                // The largest region is searched from the filtered crop, with the matching
                // original crop passed alongside.
                Bitmap cropped = RegionCropper.cropLargest(side, src, sr2, 0, this.regionTop, 2000, 1);
                if (cropped != null) {
                    // With regionTop 30, minShotHeight 90 and minShotWidth 180, a 200×60 crop
                    // passes the shot check.
                    boolean heightInRange = cropped.getHeight() > this.regionTop && cropped.getHeight() < this.minShotHeight;
                    boolean shotCheck = cropped.getWidth() > this.minShotWidth && heightInRange;
                    boolean cardCheck = cropped.getWidth() > this.minCardWidth && cropped.getHeight() > this.minCardHeight;
                    if (shotCheck || cardCheck) {
                        Mat temple = MatConverter2.toMat(cropped);
                        if (scaleL == 1) {
                            // Both flags are passed on, so the cache can tell which of the two
                            // checks the crop passed.
                            cardHelper.saveMatRegion(temple, cropped, cardCheck, shotCheck, side, matchThreshold, cropMargin);
                        } else {
                            cardHelper.saveMat(temple, cardCheck, shotCheck, side, matchThreshold, cropMargin);
                        }
                        temple.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();

            try {
                // timeoutSeconds is inherited and goes to Thread.sleep, so it counts milliseconds.
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    updateParams();
                    synchronized (BitmapQueues.queueJ) {
                        // The frame stays queued during recognition and is removed afterwards even
                        // if recognition fails, since recognizeFrame catches its own exceptions.
                        recognizeFrame(BitmapQueues.queueJ.peek());//识别
                        BitmapQueues.queueJ.poll();//清除
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
