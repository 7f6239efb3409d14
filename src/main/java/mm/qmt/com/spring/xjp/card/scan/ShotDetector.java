/*
 * Polls BitmapQueues.queueJ and, for each head bitmap, builds a processed mask and matches up to
 * two configured screen areas, "left" and "right", into a CaptureCache. run calls loadConfig,
 * which scales the StandardTableRule sizes by MyApp.scale. It then calls detectShots on the queue
 * head while holding the queue lock, and polls the head afterwards. detectShots picks preprocessC
 * or preprocessA by jjFlag, outlines and applies the kernel, then crops each enabled row's area
 * from both the mask and the source through cropAndMatch. matchRegion applies the size thresholds
 * before saving.
 */
package mm.qmt.com.spring.xjp.card.scan;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.c.c.ruleset.standard.StandardTableRule;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Worker for label "出牌". It outlines each bitmap from queueJ and sends the enabled left and
 * right regions to CaptureCache.
 */
public class ShotDetector extends ScreenTaskBase {

    protected BitmapCropper cropper = new BitmapCropper();
    /**
     * Receives regions passing matchRegion's tests; detectShots resets it when the outline result
     * is not valid.
     */
    protected CaptureCache splitter = new CaptureCache();
    private StandardTableRule config;
    /**
     * Copied unscaled from config.stride, unlike the other sizes, which are multiplied by
     * MyApp.scale.
     */
    private int cropWidth = 0;
    /**
     * Scaled value passed to applyCfsOutline and cropLargest, and also used as the exclusive lower
     * height bound in matchRegion.
     */
    private int roiTop = 0;
    /**
     * Doubles as the loaded marker: loadConfig fills every size only while this is below 1.
     */
    private int baseWidth = 0;
    private int baseHeight = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int tileWidth = 0;
    private int tileHeight = 0;
    private String tag = "";
    private int side = 0;
    /**
     * Set to 1 when the rv string contains "JJ", which switches preprocessing to preprocessC.
     */
    private int jjFlag = 0;
    private Context context56;

    public ShotDetector(String o, Context ct, String rv, String gz, int s) {
        this.label = o;
        this.context56 = ct;
        this.tag = rv;
        this.side = s;
        this.config = new StandardTableRule(rv, gz);
        if (rv.contains("JJ")) {
            this.jjFlag = 1;
        }
    }

    /**
     * Needs a positive MyApp.scale. config.tryPlay runs on every such call, while the sizes are
     * assigned only while baseWidth is below 1. Values are truncated, so outIntsB[1] = 33 at scale
     * 1.5 gives minHeight 49. A baseWidth that truncates to 0 makes the block repeat on the next
     * call.
     */
    public void loadConfig() {
        double sscl = MyApp.scale;
        //控制只执行1次
        if (sscl > 0.0) {
            this.config.tryPlay(MyApp.scale);
            if (this.baseWidth < 1) {
                this.cropWidth = this.config.stride;
                this.baseWidth = (int) (this.config.outIntsA[0] * sscl);
                this.roiTop = (int) (this.config.outIntsA[1] * sscl);
                this.baseHeight = (int) (this.config.outIntsA[2] * sscl);
                this.minWidth = (int) (this.config.outIntsB[0] * sscl);
                this.minHeight = (int) (this.config.outIntsB[1] * sscl);
                this.tileWidth = (int) (this.config.outIntsB[2] * sscl);
                this.tileHeight = (int) (this.config.outIntsD[1] * sscl);
            }
        }
    }

    /**
     * Null input is ignored. All Mats start as null so the finally block can release whichever
     * ones were created, even after an exception part way through. It also recycles the mask
     * bitmap after both regions are done.
     */
    protected void detectShots(Bitmap bm) {

        if (bm != null) {
            Mat mmx = null, pre = null, mx = null, mr = null;
            Bitmap br = null;
            try {
                mmx = MatConverter2.toMat(bm);
                if (this.jjFlag == 1) {
                    pre = MatConverter.preprocessC(mmx);
                } else {
                    pre = MatConverter.preprocessA(mmx);
                }
                // The outline works on the preprocessed Mat, and its result is kept in its own
                // variable so each stage is released separately.
                mx = FilterFacade.applyCfsOutline(pre, 0, this.roiTop, 100, 2000);
                if (MatConverter2.isValid(mx)) {
                    // A cropWidth of 0 or less skips the kernel and uses mx.clone().
                    if (this.cropWidth > 0) {
                        mr = CfsHelper.applyKernel(mx, this.cropWidth);
                    } else {
                        mr = mx.clone();
                    }
                    if (MatConverter2.isValid(mr)) {
                        br = MatConverter2.toBitmap(mr);
                        if (br != null) {
                            //区域配置首项为1时启用该区域，其余四项为裁切比例
                            double iwin = config.outRowA[0];
                            // The left area is matched before the right. Each uses the same mask
                            // and the original source bitmap, because cropAndMatch's reassignment
                            // of bm stays local to that call.
                            if (iwin == 1.0) {
                                this.cropAndMatch(br, bm, config.outRowA[1], config.outRowA[2],
                                        config.outRowA[3], config.outRowA[4], "left");
                            }
                            double iwin2 = config.outRowB[0];
                            if (iwin2 == 1.0) {
                                this.cropAndMatch(br, bm, config.outRowB[1], config.outRowB[2],
                                        config.outRowB[3], config.outRowB[4], "right");
                            }
                        }
                    }
                } else {
                    this.splitter.reset();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                MatConverter2.release(mmx, pre, mx, mr);
                if (br != null) br.recycle();
            }
        }
    }

    /**
     * Applies the same four ratios to the processed mask and to the source, so the two crops cover
     * matching areas when both bitmaps share a size. Either crop returning null skips matching for
     * this position.
     */
    protected void cropAndMatch(Bitmap br, Bitmap bm, double w, double h, double fx, double fy, String pos) {
        if (br != null && bm != null) {
            try {
                Bitmap btx;
                if (pos.contains("right")) {
                    btx = this.cropper.cropByRatio(br, w, h, fx, fy);
                    // Reassigning the parameter only replaces the local reference; the caller's
                    // bitmap is untouched for the next position.
                    bm = this.cropper.cropByRatio(bm, w, h, fx, fy);
                } else {
                    btx = this.cropper.cropByRatio(br, w, h, fx, fy);
                    bm = this.cropper.cropByRatio(bm, w, h, fx, fy);
                }
                if (btx != null && bm != null) {
                    this.matchRegion(btx, bm, pos, 1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A region is kept if it passes either of two tests. The first requires height strictly
     * between roiTop and baseHeight and width above baseWidth. The second requires width above
     * minWidth and height above minHeight. With roiTop 30, baseHeight 120, baseWidth 300, minWidth
     * 400 and minHeight 50, a 350x80 crop passes the first test only, and a 500x200 crop passes
     * the second only.
     */
    protected void matchRegion(Bitmap brfin, Bitmap bm, String pos, int i) {
        if (brfin != null) {
            try {
                Bitmap bm0 = RegionCropper.cropLargest(pos, brfin, bm, 0, this.roiTop, 2000, 1);
                if (bm0 != null) {
                    boolean fx = false;
                    if (bm0.getHeight() > this.roiTop && bm0.getHeight() < this.baseHeight) {
                        fx = true;
                    }
                    boolean fxx = (bm0.getWidth() > this.baseWidth);
                    boolean fy = false;
                    if (fx && fxx) {
                        fy = true;
                    }
                    boolean fxy = false;
                    if (bm0.getWidth() > this.minWidth && bm0.getHeight() > this.minHeight) {
                        fxy = true;
                    }
                    if (fy || fxy) {
                        Mat m0 = MatConverter2.toMat(bm0);
                        // cropAndMatch passes 1, so saveMatRegion, which also receives the cropped
                        // bitmap, handles every region in this class.
                        if (i == 1) {
                            splitter.saveMatRegion(m0, bm0, fxy, fy, pos, this.tileHeight, this.tileWidth);
                        } else {
                            splitter.saveMat(m0, fxy, fy, pos, this.tileHeight, this.tileWidth);
                        }
                        m0.release();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void run() {

        while (this.running) {
            long lStStart = System.currentTimeMillis();
            try {
                Thread.sleep(this.timeoutSeconds);

                // Only the 出牌 label does work; other labels sleep on each pass.
                if (this.label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {
                        // loadConfig runs before locking queueJ, so scaled sizes are set before
                        // the first detectShots once screenScale is positive.
                        this.loadConfig();
                        // Peek, process, then poll under the queue's lock: the head is removed
                        // only after detectShots returns, and detectShots catches its own
                        // exceptions, so a failing frame is still dropped.
                        synchronized (BitmapQueues.queueJ) {
                            this.detectShots(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            } catch (InterruptedException ex) {
                // An interrupt is printed and the loop continues while running is true.
                ex.printStackTrace();
            }
        }
    }

}
