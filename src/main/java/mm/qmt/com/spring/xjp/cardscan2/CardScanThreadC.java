package mm.qmt.com.spring.xjp.cardscan2;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import app.tuning.second.SecondTuner;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;

import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;

import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Frame consumer whose thresholds come from SecondTuner and whose preprocessing depends on mode.
 */
public class CardScanThreadC extends ScreenTaskBase {


    protected BitmapCropper shotCutter = new BitmapCropper();
    protected CaptureCache resultSink = new CaptureCache();



    private SecondTuner config;


    private int rotation = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int popMinHeight = 0;
    private int popMinWidth = 0;
    private int popOffset = 0;
    private int sideOffset = 0;

    protected int mode = 0;


    private Context context;

    public CardScanThreadC(String qq, Context appContext, String pid,String uid) {
        this.label = qq;
        this.context = appContext;
        this.config = new SecondTuner(pid, uid);

        // mode is fixed at construction; 1 switches processFrame to prepareAlt, any other value to
        // prepare.
        mode = GameCodes.jjCode(pid,uid);


    }

    public void updateThresholds() {


        double bee = MyApp.scale;

        if (bee > 0.0) {

            this.config.apply(MyApp.scale);

            // thresholds are scaled only once
            if (this.minWidth < 1) {

                this.rotation = this.config.stride;

                // Truncating cast: 45 * 1.5 = 67.5 becomes 67. If minWidth comes out 0, the gate
                // stays open and every threshold is rescaled on the next call.
                this.minWidth = (int) (this.config.outIntsA[0] * bee);
                this.minHeight = (int) (this.config.outIntsA[1] * bee);
                this.maxHeight = (int) (this.config.outIntsA[2] * bee);

                this.popMinWidth = (int) (this.config.outIntsB[0] * bee);
                this.popMinHeight = (int) (this.config.outIntsB[1] * bee);
                this.popOffset = (int) (this.config.outIntsB[2] * bee);

                this.sideOffset = (int) (this.config.outIntsD[1] * bee);


            }

        }

    }





    protected void processFrame(Bitmap src) {


        if(src!=null) {
            Mat input = null;
            Mat prepared = null;
            Mat outline = null;
            Mat rotated = null;
            try {
                input = MatConverter2.toMat(src);

                if(this.mode==1) {
                    prepared = MatConverter.prepareAlt(input);
                }else {
                    prepared = MatConverter.prepare(input);
                }

                // minHeight is still 0 here when the scale factor has never been positive.
                outline = FilterFacade.applyCfsOutline(prepared, 0, this.minHeight, 100, 2000);



                if (MatConverter2.isValid(outline)) {
                    // A rotation of 0 or below leaves the outline without applyKernel.
                    if (this.rotation > 0) {
                        rotated = CfsHelper.applyKernel(outline, this.rotation);
                    } else {
                        rotated = outline.clone();
                    }
                    if (MatConverter2.isValid(rotated)) {
                        Bitmap candidate = MatConverter2.toBitmap(rotated);
                        if (candidate != null) {
                            boolean isBack = AlignedRectChecker.detectThreeAligned(candidate, MyApp.scale);

                            if (isBack) {


                                DebugLog.logTest("猜测为底牌");

                            } else {
                                //准备裁剪左右角标
                                if (this.config.outRowA[0] == 1.0) {
                                    // Index 0 of each region must equal exactly 1.0 to enable it;
                                    // indices 1 to 4 are the crop ratios. Left, right and pop are
                                    // tried in turn, each guarded by its own catch in cropSide.
                                    this.cropSide(candidate, src, this.config.outRowA[1], this.config.outRowA[2], this.config.outRowA[3], this.config.outRowA[4], "left");
                                }

                                if (this.config.outRowB[0] == 1.0) {
                                    this.cropSide(candidate, src, this.config.outRowB[1], this.config.outRowB[2], this.config.outRowB[3], this.config.outRowB[4], "right");
                                }

                                if (this.config.outRowC[0] == 1.0) {
                                    this.cropSide(candidate, src, this.config.outRowC[1], this.config.outRowC[2], this.config.outRowC[3], this.config.outRowC[4], "pop");
                                }
                            }
                        }
                    }
                } else {
                    // Only an invalid outline releases resultSink; an invalid rotation or a null
                    // bitmap leaves it untouched.
                    resultSink.release();
                }
            }catch (Exception ex){

                ex.printStackTrace();



            } finally {
                MatConverter2.release(rotated, outline, prepared, input);
            }
        }


    }

    protected void cropSide(Bitmap candidate, Bitmap src, double fRate, double yRate, double wRate, double hRate, String side) {

        if(candidate!=null && src!=null) {
            try {
                Bitmap simulated = null;
                Bitmap srcPart = null;
                if (side.contains("right")) {
                    simulated = this.shotCutter.cropByRatio(candidate, fRate, yRate, wRate, hRate);
                    srcPart = this.shotCutter.cropByRatio(src, fRate, yRate, wRate, hRate);
                } else if (side.contains("pop")) {
                    simulated = this.shotCutter.cropByRatio(candidate, fRate, yRate, wRate, hRate);
                    srcPart = this.shotCutter.cropByRatio(src, fRate, yRate, wRate, hRate);
                } else {
                    simulated = this.shotCutter.cropByRatio(candidate, fRate, yRate, wRate, hRate);
                    srcPart = this.shotCutter.cropByRatio(src, fRate, yRate, wRate, hRate);
                }

                if (simulated != null && srcPart != null) {
                    this.detectSide(simulated, srcPart, side, 1);
                }
            }catch (Exception ex){

                ex.printStackTrace();



            }
        }

    }

    /**
     * Checks the region returned by cropLargest against the standard size window and the pop
     * minimums, and passes both flags on when either matches.
     */
    protected void detectSide(Bitmap simulatedColor, Bitmap src, String side, int perfectFractional) {

        if(simulatedColor!=null) {
            try {
                Bitmap card = RegionCropper.cropLargest(side, simulatedColor, src, 0, this.minHeight, 2000, 1);

                if (card != null) {
                    // Strict bounds: minHeight 60 and maxHeight 120 accept heights 61 to 119 only.
                    boolean isStandardHeight = card.getHeight() > this.minHeight && card.getHeight() < this.maxHeight;
                    boolean isStandardWidth = card.getWidth() > this.minWidth && isStandardHeight;
                    boolean isMiniPopAngle = card.getWidth() > this.popMinWidth && card.getHeight() > this.popMinHeight;


                    if (isStandardWidth || isMiniPopAngle) {
                        Mat cardMat = MatConverter2.toMat(card);

                        if (perfectFractional == 1) {

                            this.resultSink.saveMatRegion(cardMat, card, isMiniPopAngle, isStandardWidth, side, this.sideOffset, this.popOffset);
                        } else {

                            this.resultSink.saveMat(cardMat, isMiniPopAngle, isStandardWidth, side, this.sideOffset, this.popOffset);
                        }
                        cardMat.release();
                    }
                }
            }catch (Exception ex){

                ex.printStackTrace();



            }
        }


    }







    @Override
    public void run() {



        while (this.running) {

            System.currentTimeMillis();
            try {
                Thread.sleep(this.timeoutSeconds);


                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {

                    this.updateThresholds();


                    synchronized (BitmapQueues.queueJ) {

                        // The frame leaves the queue only after processing, and even when
                        // processing failed, because processFrame catches its exceptions. Peek and
                        // poll see the same head as long as all queue users lock on it.
                        Bitmap target = BitmapQueues.queueJ.peek();
                        this.processFrame(target);
                        BitmapQueues.queueJ.poll();

                    }


                }


            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }



    }
}
