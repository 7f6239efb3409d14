package mm.qmt.com.spring.xjp.cardscan2;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import app.game.rules.miniProgram.ThirdTuner;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;

import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Frame consumer with thresholds taken from ThirdTuner. Pixel thresholds stay zero until a frame
 * arrives with a positive MyApp.scale.
 */
public class CardScanThreadB extends ScreenTaskBase {


    protected BitmapCropper shotCutter = new BitmapCropper();
    protected CaptureCache resultSink = new CaptureCache();


    private ThirdTuner config;




    private int rotation = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int popMinHeight = 0;
    private int popMinWidth = 0;
    private int popOffset = 0;
    private int sideOffset = 0;



    private Context context;

    public CardScanThreadB(String qq, Context appContext, String pid,String uid) {
        this.label = qq;
        this.context = appContext;
        this.config = new ThirdTuner(pid, uid);


    }

    public void updateThresholds() {


        double bee = MyApp.scale;

        if (bee > 0.0) {

            // apply runs on every call, so ratio changes still reach the region arrays read per
            // frame, while the pixel thresholds below are frozen after the first successful
            // scaling.
            this.config.apply(MyApp.scale);

            // thresholds are scaled only once
            if (this.minWidth < 1) {

                // rotation is captured once here as well; later changes to config.stride do not
                // reach it.
                this.rotation = this.config.stride;

                this.minWidth = (int) (this.config.outIntsA[0] * bee);
                this.minHeight = (int) (this.config.outIntsA[1] * bee);
                this.maxHeight = (int) (this.config.outIntsA[2] * bee);

                this.popMinWidth = (int) (this.config.outIntsB[0] * bee);
                this.popMinHeight = (int) (this.config.outIntsB[1] * bee);
                this.popOffset = (int) (this.config.outIntsB[2] * bee);

                this.sideOffset = (int) (this.config.outIntsD[1] * bee);

               // Written once per successful scaling, since the gate closes when minWidth reaches
               // 1. It records the scaled and raw minimum height with the factor, e.g. 60 from 40
               // at 1.5.
               FileLogger.writeInfoLog("OUT_MINH="+this.minHeight+","+this.config.outIntsA[1]+",bee="+bee);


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
                prepared = MatConverter.prepare(input);
                outline = FilterFacade.applyCfsOutline(prepared, 0, this.minHeight, 100, 2000);



                if (MatConverter2.isValid(outline)) {
                    rotated = new Mat();

                    if (this.rotation > 0) {
                        rotated = CfsHelper.applyKernel(outline, this.rotation);
                    } else {
                        rotated = outline.clone();
                    }
                    if (MatConverter2.isValid(rotated)) {
                        Bitmap candidate = MatConverter2.toBitmap(rotated);
                        if (candidate != null) {
                            boolean isBack = AlignedRectChecker.detectThreeAligned(candidate, MyApp.scale);

                            // A three-aligned match skips all region crops for this frame; run
                            // still removes the frame from the queue.
                            if (isBack) {


                                DebugLog.logTest("猜测为底牌");

                            } else {
                                //准备裁剪左右角标
                                if (this.config.outRowA[0] == 1.0) {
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
                    resultSink.release();
                }
            }catch (Exception ex){

                ex.printStackTrace();



            } finally {
                if (rotated != null) {
                    rotated.release();
                }
                if (outline != null) {
                    outline.release();
                }
                if (prepared != null) {
                    prepared.release();
                }
                if (input != null) {
                    input.release();
                }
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
                    // Always 1, so this path ends in saveMatRegion rather than saveMat.
                    this.detectSide(simulated, srcPart, side, 1);
                }
            }catch (Exception ex){

                ex.printStackTrace();



            }
        }

    }

    protected void detectSide(Bitmap simulatedColor, Bitmap src, String side, int perfectFractional) {

        if(simulatedColor!=null) {
            try {
                Bitmap card = RegionCropper.cropLargest(side, simulatedColor, src, 0, this.minHeight, 2000, 1);

                if (card != null) {
                    boolean isStandardHeight = card.getHeight() > this.minHeight && card.getHeight() < this.maxHeight;
                    // isStandardWidth already includes the height window, while the pop test below
                    // has no upper height bound; either one is enough to keep the crop.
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
                // Thread.sleep counts milliseconds, so timeoutSeconds acts as a millisecond delay.
                Thread.sleep(this.timeoutSeconds);


                // Only a task labelled "出牌" drains the queue. The size is checked outside the
                // lock, so peek may still return null, which processFrame ignores.
                if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {

                    this.updateThresholds();


                    synchronized (BitmapQueues.queueJ) {

                        Bitmap target = BitmapQueues.queueJ.peek();
                        this.processFrame(target);
                        BitmapQueues.queueJ.poll();

                    }


                }


            } catch (InterruptedException e) {
                // Interruption is only logged; the loop keeps going until running is false.
                e.printStackTrace();
            }


        }



    }
}
