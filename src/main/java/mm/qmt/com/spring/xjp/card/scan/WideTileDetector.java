/*
 * Polls BitmapQueues.queueJ and turns each head bitmap into at most one "pop" region stored in a
 * CaptureCache. Sizes come from StandardRoundCheck, scaled by MyApp.scale in loadConfig, which run
 * calls before processing each queued frame under the queue lock. detectTiles chooses one of three
 * preprocessing paths by colorMode and outlines the result. Each intermediate Mat is released as
 * soon as it is replaced, and only when it is a different object. An aligned-three result only
 * logs a guess; otherwise matchRegion crops the largest region and checks its size before saving.
 */
package mm.qmt.com.spring.xjp.card.scan;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.rules.com.standard.StandardRoundCheck;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Worker for label "出牌", built on StandardRoundCheck. Each pass takes one bitmap from queueJ,
 * outlines it and sends the largest region to CaptureCache as position "pop".
 */
public class WideTileDetector extends ScreenTaskBase {

    /**
     * Receives regions passing matchRegion's size tests; detectTiles releases it when the outline
     * result is not valid.
     */
    protected CaptureCache splitDetector = new CaptureCache();
    private StandardRoundCheck config;
    /**
     * Copied unscaled from config.stride, while the other sizes are multiplied by MyApp.scale.
     */
    private int cropWidth = 0;
    private int roiTop = 0;
    /**
     * Also the loaded marker: loadConfig assigns the sizes only while this is below 1.
     */
    private int baseWidth = 0;
    private int baseHeight = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int tileWidth = 0;
    private int tileHeight = 0;
    /**
     * From GameCodes.dealerCode; 1 selects preprocessB, 24 selects ColorMatUtils.preprocessColor,
     * anything else preprocessA.
     */
    protected  int colorMode = 0;
    private Context context55;

    public WideTileDetector(String o, Context ct, String rv, String gz) {
        this.label = o;
        this.context55 = ct;
        this.config = new StandardRoundCheck(rv,gz);
        this.colorMode = GameCodes.dealerCode(rv,gz);
    }

    /**
     * Waits for a positive MyApp.scale. config.tryStartRound runs on every such call, while the
     * sizes are set only while baseWidth is below 1. Truncation applies, so 205 * 1.5 gives 307. A
     * baseWidth that truncates to 0 leaves the block to run again next time.
     */
    public void loadConfig() {
        double sscl = MyApp.scale;
        //控制只执行1次
        if (sscl > 0.0) {
            this.config.tryStartRound(MyApp.scale);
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
     * Null input is ignored, and exceptions are caught and printed, so run still polls the frame
     * afterwards.
     */
    protected void detectTiles(Bitmap bm) {

        if (bm != null) {
            try {
                Mat mmx = MatConverter2.toMat(bm);
                Mat mx;
                if (this.colorMode == 1) {
                    mx = MatConverter.preprocessB(mmx);
                } else if (this.colorMode == 24) {
                    mx = ColorMatUtils.preprocessColor(mmx);
                } else {
                    mx = MatConverter.preprocessA(mmx);
                }
                // The source Mat is released only if preprocessing returned a new object, so a Mat
                // is never released while mx still refers to it.
                if (mx != mmx) {
                    mmx.release();
                }
                Mat mo = FilterFacade.applyCfsOutline(mx, 0, this.roiTop, 100, 2000);
                // Same rule for the outline step: the preprocessed Mat is freed only when
                // applyCfsOutline returned a different one.
                if (mx != null && mo != mx) {
                    mx.release();
                }
                mx = mo;
                if (MatConverter2.isValid(mx)) {
                    Mat mr;
                    // A cropWidth of 0 or less skips the kernel and keeps mx.clone() unchanged.
                    if (this.cropWidth > 0) {
                        mr = CfsHelper.applyKernel(mx, this.cropWidth);
                    } else {
                        mr = mx.clone();
                    }
                    if (MatConverter2.isValid(mr)) {
                        Bitmap br = MatConverter2.toBitmap(mr);
                        if (br != null) {
                            // Three aligned shapes mean the frame is just logged as a guess; no
                            // region is matched.
                            boolean bx = AlignedRectChecker.detectThreeAligned(br, MyApp.scale);
                            if (bx) {
                                String sBup = "猜测为底牌";
                                DebugLog.logTest(sBup);
                            } else if (br != null) {
                                this.matchRegion(br, bm, "pop",1);
                            }
                        }
                    }
                    // mr is skipped when it is mx itself, because mx is released just below and
                    // would otherwise be released twice.
                    if (mr != null && mr != mx) {
                        mr.release();
                    }
                } else {
                    this.splitDetector.release();
                }
                if (mx != null) {
                    mx.release();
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
     * 400 and minHeight 50, a 350x80 crop passes the first only and a 500x200 crop passes the
     * second only.
     */
    protected void matchRegion(Bitmap brfin, Bitmap bm, String pos,int i) {
        if (brfin != null) {
            try {
                Bitmap bm0 = RegionCropper.cropLargest(pos,brfin, bm, 0, this.roiTop, 2000, 1);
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
                        // detectTiles passes 1, so saveMatRegion, which also takes the cropped
                        // bitmap, is the path used.
                        if (i == 1) {
                            splitDetector.saveMatRegion(m0, bm0,fxy,fy,pos,this.tileHeight,this.tileWidth);
                        }else {
                            splitDetector.saveMat(m0, fxy,fy,pos,this.tileHeight,this.tileWidth);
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

                // Only the 出牌 label processes frames; any other label sleeps on each pass.
                if (this.label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {
                        // The scaled sizes are prepared before locking queueJ, so detectTiles
                        // never sees them unset once screenScale is positive.
                        this.loadConfig();
                        // The head is peeked, processed and then polled inside the lock, so it
                        // leaves the queue only after detectTiles has finished with it.
                        synchronized (BitmapQueues.queueJ) {
                            this.detectTiles(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            } catch (InterruptedException ex) {
                // An interrupt is printed and the loop carries on while running is true.
                ex.printStackTrace();
            }
        }
    }

}
