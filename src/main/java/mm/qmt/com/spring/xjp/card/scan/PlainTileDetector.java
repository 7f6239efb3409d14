/*
 * Runs as a polling worker that turns queued screen bitmaps into candidate regions for a
 * CaptureCache. run waits and calls loadConfig to scale the ChudadiTableRule sizes by MyApp.scale.
 * It then processes the head of BitmapQueues.queueJ under that queue's lock and removes it.
 * detectTiles converts the bitmap to a Mat, preprocesses it by colorMode, outlines it and applies
 * the kernel. It then either logs an aligned-three guess or passes the result to matchRegion,
 * which crops the largest region and stores it only if its size passes the scaled thresholds.
 */
package mm.qmt.com.spring.xjp.card.scan;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.c.c.ruleset.chudadi.ChudadiTableRule;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Worker for label "出牌". Each pass takes one bitmap from queueJ, outlines it and hands the
 * largest region to CaptureCache as position "pop".
 */
public class PlainTileDetector extends ScreenTaskBase {

    /**
     * Receives every region that passes matchRegion's size tests; detectTiles releases it when the
     * outline result is not valid.
     */
    protected CaptureCache splitDetector = new CaptureCache();
    private ChudadiTableRule config;
    /**
     * Copied unscaled from config.stride, unlike the other sizes, which are multiplied by
     * MyApp.scale.
     */
    private int cropWidth = 0;
    /**
     * Scaled value used three ways: passed to applyCfsOutline, passed to cropLargest, and as the
     * exclusive lower height bound in matchRegion.
     */
    private int roiTop = 0;
    /**
     * Also acts as the loaded marker: loadConfig assigns all the sizes only while this is below 1.
     */
    private int baseWidth = 0;
    private int baseHeight = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int tileWidth = 0;
    private int tileHeight = 0;
    /**
     * Set once in the constructor from GameCodes.dealerCode; 1 selects preprocessB, and any other
     * value selects preprocessA.
     */
    protected int colorMode = 0;
    private Context context45;

    public PlainTileDetector(String o, Context ct, String rv, String gz) {
        this.label = o;
        this.context45 = ct;
        this.config = new ChudadiTableRule(rv, gz);
        this.colorMode = GameCodes.dealerCode(rv, gz);
    }

    /**
     * Does nothing until MyApp.scale is positive. config.tryPlay runs on every such call, but the
     * sizes are filled only while baseWidth is below 1. Each scaled value is truncated by the int
     * cast, so 205 * 1.5 = 307.5 becomes 307. If the scaled baseWidth truncates to 0, the block
     * runs again on the next call.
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
     * Null input is ignored. Exceptions are caught and printed here, so run still polls the bitmap
     * off the queue afterwards.
     */
    protected void detectTiles(Bitmap bm) {

        if (bm != null) {
            try {
                Mat mmx = MatConverter2.toMat(bm);
                Mat mx;
                if (this.colorMode == 1) {
                    mx = MatConverter.preprocessB(mmx);
                } else {
                    mx = MatConverter.preprocessA(mmx);
                }
                // Keeps a reference to the preprocessed Mat, because mx is reassigned to the
                // outline result on the next line and both need releasing.
                Mat mpre = mx;
                mx = FilterFacade.applyCfsOutline(mx, 0, this.roiTop, 100, 2000);
                if (MatConverter2.isValid(mx)) {
                    Mat mr;
                    // A cropWidth of 0 or less skips the kernel and uses mx.clone() directly.
                    if (this.cropWidth > 0) {
                        mr = CfsHelper.applyKernel(mx, this.cropWidth);
                    } else {
                        mr = mx.clone();
                    }
                    if (MatConverter2.isValid(mr)) {
                        Bitmap br = MatConverter2.toBitmap(mr);
                        if (br != null) {
                            // When three aligned shapes are found, the frame is only logged as a
                            // guess and no region is matched or stored.
                            boolean bx = AlignedRectChecker.detectThreeAligned(br, MyApp.scale);
                            if (bx) {
                                String sBup = "猜测为底牌";
                                DebugLog.logTest(sBup);
                            } else if (br != null) {
                                this.matchRegion(br, bm, "pop", 1);
                            }
                        }
                    }
                    if (mr != null) {
                        mr.release();
                    }
                } else {
                    this.splitDetector.release();
                }
                if (mx != null) {
                    mx.release();
                }
                if (mpre != null) {
                    mpre.release();
                }
                if (mmx != null) {
                    mmx.release();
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
     * 400 and minHeight 50, a 350x80 crop passes the first test only. A 500x200 crop passes the
     * second test only. Both flags are passed on to the cache.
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
                        // detectTiles passes 1, so saveMatRegion, which also receives the cropped
                        // bitmap, is the path used here.
                        if (i == 1) {
                            splitDetector.saveMatRegion(m0, bm0, fxy, fy, pos, this.tileHeight, this.tileWidth);
                        } else {
                            splitDetector.saveMat(m0, fxy, fy, pos, this.tileHeight, this.tileWidth);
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

                // Only a worker labelled 出牌 consumes queueJ; any other label just sleeps on each
                // pass.
                if (this.label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {
                        this.loadConfig();
                        // The head is peeked, processed and only then polled, all under the
                        // queue's lock. The bitmap therefore leaves the queue after detectTiles
                        // returns, whether or not it produced a region.
                        synchronized (BitmapQueues.queueJ) {
                            this.detectTiles(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            } catch (InterruptedException ex) {
                // An interrupt is printed and the loop keeps going for as long as running stays
                // true.
                ex.printStackTrace();
            }
        }
    }


}
