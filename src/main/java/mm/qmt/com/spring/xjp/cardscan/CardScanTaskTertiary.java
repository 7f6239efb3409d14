/*
 * Turns queued screen frames into outline images and cuts the regions enabled in a SceneFourB rule
 * from the outline and from the raw frame, storing regions that meet the size rules in a
 * CaptureCache. run drives it: it sleeps, then for the 出牌 label with a waiting frame it calls
 * loadConfig and processes and polls the head frame under the queue lock. loadConfig calls trigger
 * on the rule and copies its scaled values once. processFrame, cropAndMatch and matchTemplate then
 * form a chain: filter, crop by ratio, and size check before saving.
 */
package mm.qmt.com.spring.xjp.cardscan;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.scene.four.SceneFourB;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * 图像捕捉加分割，并发送至切图池
 * */
public class CardScanTaskTertiary extends ScreenTaskBase {

    protected BitmapCropper screenCropper = new BitmapCropper();
    protected CaptureCache cardSender = new CaptureCache();

    private Context context;
    /**
     * Supplies stride, the outInts base sizes and the three outRow region rows; these are read
     * only after trigger has run in loadConfig.
     */
    private SceneFourB config;
    private int filterLevel = 0;
    private int offsetY = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int popMinHeight = 0;
    private int popMinWidth = 0;
    private int popOffset = 0;
    private int scaledGap = 0;

    /**
     * Builds the SceneFourB from x and y; thresholds stay 0 until the first loadConfig with a
     * positive scale.
     */
    public CardScanTaskTertiary(String label, Context context, String x, String y) {
        this.label = label;
        this.context = context;
        config = new SceneFourB(x,y);
    }

    /**
     * A zero or negative MyApp.scale skips both trigger and the threshold copy.
     */
    public void loadConfig() {
        double x = MyApp.scale;
        if (x > 0) {
            // trigger runs on every call, but the fields below are filled only while minWidth is
            // still below 1. For example, outIntsA[0] = 40 at scale 0.75 sets minWidth to 30, and
            // later calls keep it.
            config.trigger(MyApp.scale);
            if (minWidth < 1) {
                filterLevel = config.stride;
                minWidth = (int) (config.outIntsA[0] * x);
                offsetY = (int) (config.outIntsA[1] * x);
                maxHeight = (int) (config.outIntsA[2] * x);
                popMinWidth = (int) (config.outIntsB[0] * x);
                popMinHeight = (int) (config.outIntsB[1] * x);
                popOffset = (int) (config.outIntsB[2] * x);
                scaledGap = (int) (config.outIntsD[1] * x);
            }
        }
    }

    protected void processFrame(Bitmap src) {
        if (src != null) {
            // Kept outside try so the finally block can free each Mat created before any failure.
            Mat srcMat = null, localMat = null, outerOutline = null, localOuterMat = null;
            try {
                srcMat = MatConverter2.toMat(src);
                localMat = MatConverter.normalize(srcMat);
                // Only offsetY here comes from loadConfig; the other three arguments are fixed.
                outerOutline = FilterFacade.applyCfsOutline(localMat, 0, offsetY, 100, 2000);
                if (MatConverter2.isValid(outerOutline)) {
                    if (filterLevel > 0) {
                        localOuterMat = CfsHelper.applyKernel(outerOutline, filterLevel);

                    } else {
                        localOuterMat = outerOutline.clone();
                    }
                    if (MatConverter2.isValid(localOuterMat)) {
                        Bitmap bitmap = MatConverter2.toBitmap(localOuterMat);
                        // A null conversion result skips the aligned check and every crop.
                        if (bitmap != null) {
                            if (AlignedRectChecker.detectThreeAligned(bitmap, MyApp.scale)) {
                                DebugLog.logTest("猜测为底牌");
                            } else {
                                // Row layout: index 0 is the enable flag (1 means on) and indices
                                // 1 to 4 are x1, y1, x2, y2 ratios.
                                if (config.outRowA[0] == 1) {
                                    cropAndMatch(bitmap, src, config.outRowA[1], config.outRowA[2], config.outRowA[3], config.outRowA[4], "left");
                                }
                                if (config.outRowB[0] == 1) {
                                    cropAndMatch(bitmap, src, config.outRowB[1], config.outRowB[2], config.outRowB[3], config.outRowB[4], "right");
                                }
                                if (config.outRowC[0] == 1) {
                                    cropAndMatch(bitmap, src, config.outRowC[1], config.outRowC[2], config.outRowC[3], config.outRowC[4], "pop");
                                }
                            }
                        }
                    }
                } else {
                    // When the outline is not valid, the cache's release runs and the frame is
                    // dropped.
                    cardSender.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                releaseMat(localOuterMat);
                releaseMat(outerOutline);
                releaseMat(localMat);
                releaseMat(srcMat);
            }
        }
    }

    /**
     * Lets finally free each Mat without a separate null check.
     */
    private static void releaseMat(Mat m) {
        if (m != null) {
            m.release();
        }
    }

    /**
     * The outline bitmap and the raw frame are cropped with the same ratios, so matchTemplate sees
     * matching areas. The branch taken by the label makes no difference to the crop.
     */
    protected void cropAndMatch(Bitmap bitmap, Bitmap backup, double x1, double y1, double x2, double y2, String label) {
        if (bitmap != null && backup != null) {
            try {
                Bitmap cropByRatio, rBackup;
                if (label.contains("right")) {
                    cropByRatio = screenCropper.cropByRatio(bitmap, x1, y1, x2, y2);
                    rBackup = screenCropper.cropByRatio(backup, x1, y1, x2, y2);
                } else if (label.contains("pop")) {
                    cropByRatio = screenCropper.cropByRatio(bitmap, x1, y1, x2, y2);
                    rBackup = screenCropper.cropByRatio(backup, x1, y1, x2, y2);
                } else {
                    cropByRatio = screenCropper.cropByRatio(bitmap, x1, y1, x2, y2);
                    rBackup = screenCropper.cropByRatio(backup, x1, y1, x2, y2);
                }
                if (cropByRatio != null && rBackup != null) {
                    matchTemplate(cropByRatio, rBackup, label, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    protected void matchTemplate(Bitmap target, Bitmap backup, String label, int mode) {
        if (target != null) {
            try {
                // The outline crop and the raw crop go to cropLargest together with offsetY and
                // fixed values, and its result is size-checked below.
                Bitmap matchedBitmap = RegionCropper.cropLargest(label, target, backup,0, offsetY,2000, 1);
                if (matchedBitmap != null) {
                    boolean pairByNormal = (matchedBitmap.getHeight() > offsetY && matchedBitmap.getHeight() < maxHeight) ? true : false;
                    boolean byWidth = matchedBitmap.getWidth() > minWidth ? true : false;
                    boolean sizePass = (byWidth && pairByNormal) ? true : false;
                    // The pop rule needs width above popMinWidth and height above popMinHeight,
                    // with no upper limit. For example, with thresholds 90 and 60, a 100x61 region
                    // passes.
                    boolean sizePop = (matchedBitmap.getWidth() > popMinWidth && matchedBitmap.getHeight() > popMinHeight) ? true : false;

                    if (sizePop || sizePass) {
                        Mat original = MatConverter2.toMat(matchedBitmap);
                        if (mode == 1) {
                            cardSender.saveMatRegion(original, matchedBitmap, sizePop, sizePass, label, scaledGap, popOffset);
                        } else {
                            cardSender.saveMat(original, sizePop, sizePass, label, scaledGap, popOffset);
                        }
                        original.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loop runs while running is true. An InterruptedException is printed and the next pass
     * starts.
     */
    @Override
    public void run() {
        while (running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                // Frames are consumed only by a task labelled 出牌; others leave queueJ alone.
                if (label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {
                        loadConfig();
                        // The head frame is removed after processFrame returns, even when nothing
                        // was saved from it.
                        synchronized (BitmapQueues.queueJ) {
                            processFrame(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
