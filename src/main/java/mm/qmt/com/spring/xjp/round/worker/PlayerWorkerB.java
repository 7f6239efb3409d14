/*
 * Reads queued frames from BitmapQueues.queueJ and saves card-sized regions from them into a
 * CaptureCache, using PresetEpsilon for its numbers. run takes each frame, loadConfig turns preset
 * values times MyApp.scale into pixel thresholds, and scanBitmap preprocesses, outlines and
 * optionally filters the frame. Frames that AlignedRectChecker flags are dropped. For each enabled
 * row (left, right, pop) cropAndMatch cuts matching areas from the filtered image and the
 * original, and matchAndDraw saves the largest region when its size fits the thresholds.
 */
package mm.qmt.com.spring.xjp.round.worker;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.c.c.variant2.PresetEpsilon;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

public class PlayerWorkerB extends ScreenTaskBase {

    protected BitmapCropper cutter = new BitmapCropper();
    protected CaptureCache overlay = new CaptureCache();

    private Context context;

    /**
     * Preset from the room and zone strings; it supplies the stride, the outInts thresholds and
     * the outRow crop rows.
     */
    private PresetEpsilon config;

    /**
     * All start at zero; minWidth below 1 means loadConfig has not yet stored the thresholds.
     */
    private int angle = 0, offsetY = 0, minWidth = 0, maxHeight = 0, cardMinHeight = 0, cardMinWidth = 0, lineGap = 0;
    private int spacing = 0;

    /**
     * Chosen in the constructor by GameCodes and used only to select preprocessing in scanBitmap.
     */
    protected int mode = 0;

    /**
     * 构造方法
     */
    public PlayerWorkerB(String tag, Context context, String room_game, String call_zone) {
        this.label = tag;

        this.context = context;

        config = new PresetEpsilon(room_game, call_zone);

        mode = GameCodes.threeCardsCode(room_game, call_zone);
    }

    /**
     * shouldLaunch is called on every pass with a positive scale, but the thresholds are stored
     * only while minWidth is below 1, so later scale changes reach the preset and not these
     * fields.
     */
    public void loadConfig() {
        if (MyApp.scale > 0) {
            config.shouldLaunch(MyApp.scale);
            if (minWidth < 1) {
                angle = config.stride;
                // Thresholds are the preset number times the scale, cut to int; for example 45 at
                // scale 2.0 gives 90, and 45 at scale 0.75 gives 33.75, stored as 33.
                minWidth = (int) (config.outIntsA[0] * MyApp.scale);
                offsetY = (int) (config.outIntsA[1] * MyApp.scale);
                maxHeight = (int) (config.outIntsA[2] * MyApp.scale);
                cardMinWidth = (int) (config.outIntsB[0] * MyApp.scale);
                cardMinHeight = (int) (config.outIntsB[1] * MyApp.scale);
                lineGap = (int) (config.outIntsB[2] * MyApp.scale);
                spacing = (int) (config.outIntsD[1] * MyApp.scale);
            }
        }
    }

    protected void scanBitmap(Bitmap pivot) {


        if (pivot != null) {
            Mat matSource = null, matSy = null, matMtr = null, matFilter = null;
            try {

                matSource = MatConverter2.toMat(pivot);

                // Mode 1 and mode 3 have their own bright preprocessing; every other mode, 4
                // included, uses ColorMatUtils.preprocess.
                matSy = (mode == 1 ? ColorMatUtils.preprocessBright(matSource)
                        : (mode == 3 ? MatConverter.preprocessBright(matSource) : ColorMatUtils.preprocess(matSource)));

                // The 2000 here is the same fixed value matchAndDraw passes to cropLargest.
                matMtr = FilterFacade.applyCfsOutline(matSy, 0, offsetY, 100, 2000);

                if (MatConverter2.isValid(matMtr)) {
                    // With no positive stride the outline is cloned, so matFilter is a distinct
                    // Mat that is released separately in finally.
                    if (angle > 0) {
                        matFilter = CfsHelper.applyKernel(matMtr, angle);
                    } else {
                        matFilter = matMtr.clone();
                    }

                    if (!MatConverter2.isValid(matFilter)) {
                        return;
                    }
                    Bitmap filter = MatConverter2.toBitmap(matFilter);

                    if (filter == null) {
                        return;
                    }


                    //底排不处理
                    if (AlignedRectChecker.detectThreeAligned(filter, MyApp.scale)) {
                        DebugLog.logTest("猜测为底牌");
                        return;
                    }



                        // Row index 0 is the enable flag and indices 1 to 4 are the crop ratios;
                        // the rows run left, right, pop on the same filtered bitmap.
                        if (config.outRowA[0] == 1) {
                            cropAndMatch(filter, pivot, config.outRowA[1], config.outRowA[2], config.outRowA[3], config.outRowA[4], "left");
                        }


                        if (config.outRowB[0] == 1) {
                            cropAndMatch(filter, pivot, config.outRowB[1], config.outRowB[2], config.outRowB[3], config.outRowB[4], "right");
                        }

                        if (config.outRowC[0] == 1) {
                            cropAndMatch(filter, pivot, config.outRowC[1], config.outRowC[2], config.outRowC[3], config.outRowC[4], "pop");
                        }


                } else {
                    // An invalid outline result calls release on the cache and skips all rows.
                    overlay.release();
                }
            } catch (Exception ex) {
                // Exceptions are printed and the frame is skipped, while finally still releases
                // every Mat, including after the early returns above.
                ex.printStackTrace();
            } finally {
                MatConverter2.release(matSource, matSy, matMtr, matFilter);
            }
        }
    }

    /**
     * Both crops use the same four ratios, so the filtered crop and the original crop cover the
     * same area; the key does not change the crop, and matchAndDraw runs with ole 1 only when both
     * crops are non-null.
     */
    protected void cropAndMatch(Bitmap match, Bitmap pivot, double wr, double hr, double lw, double py, String key) {
        if (match != null && pivot != null)
            try {
                Bitmap flow = (key.contains("right")) ? cutter.cropByRatio(match, wr, hr, lw, py)
                        : ((key.contains("pop")) ? cutter.cropByRatio(match, wr, hr, lw, py)
                                : cutter.cropByRatio(match, wr, hr, lw, py));
                Bitmap live = (key.contains("right")) ? cutter.cropByRatio(pivot, wr, hr, lw, py)
                        : ((key.contains("pop")) ? cutter.cropByRatio(pivot, wr, hr, lw, py)
                                : cutter.cropByRatio(pivot, wr, hr, lw, py));


                if (flow != null && live != null) {
                    this.matchAndDraw(flow, live, key, 1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    /**
     * ole 1 sends the chunk and its preview to saveMatRegion; any other value uses
     * saveMat.
     */
    protected void matchAndDraw(Bitmap target, Bitmap preview, String key, int ole) {
        if (target != null) {
            try {
                // cropLargest gets the key, both crops, offsetY and the fixed 2000.
                Bitmap chunk = RegionCropper.cropLargest(key, target, preview, 0, offsetY, 2000, 1);


                if (chunk != null) {
                    //位置
                    boolean ableHeight = (chunk.getHeight() > offsetY && chunk.getHeight() < maxHeight);
                    //普通场
                    boolean ableSpace = (chunk.getWidth() > minWidth && ableHeight);
                    //牌
                    boolean cInit = (chunk.getWidth() > cardMinWidth && chunk.getHeight() > cardMinHeight);

                    // Kept when the normal-area test (width over minWidth, height strictly between
                    // offsetY and maxHeight) or the card test (width over cardMinWidth, height
                    // over cardMinHeight) holds; for example with cardMinWidth 30 and
                    // cardMinHeight 40, a 35 by 45 chunk passes the card test alone.
                    if (ableSpace || cInit) {
                        Mat mat = MatConverter2.toMat(chunk);
                        if (ole == 1) {
                            overlay.saveMatRegion(mat, chunk, cInit, ableSpace, key, spacing, lineGap);
                        } else {
                            overlay.saveMat(mat, cInit, ableSpace,  key, spacing, lineGap);
                        }
                        // The converted Mat is released after whichever save call ran.
                        mat.release();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void run() {

        // Each loop pass sleeps timeoutSeconds before checking the 出牌 label and the queue size.
        while (running) {
            long cycleStart = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);

                if (label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {
                        loadConfig();
                        // The frame is scanned under the queue lock and polled afterwards whether
                        // or not the scan produced anything, so it is not scanned twice; the size
                        // check above is made before taking the lock.
                        synchronized (BitmapQueues.queueJ) {
                            scanBitmap(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }

            } catch (InterruptedException ex) {
                // An interrupted sleep is printed, and the loop continues as long as running is
                // true.
                ex.printStackTrace();
            }
        }
    }
}
