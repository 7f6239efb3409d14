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
import mm.qmt.com.spring.xjp.capture.queue.SplitCropper;

import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Frame consumer with thresholds taken from ThirdTuner. Pixel thresholds stay zero until a frame
 * arrives with a positive MyApp.scale.
 */
public class CardScanThreadB extends ScreenTaskBase {


    protected BitmapCropper shotCutter = new BitmapCropper();
    protected SplitCropper resultSink = new SplitCropper();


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

                // rotation is captured once here as well; later changes to config.rotation do not
                // reach it.
                this.rotation = this.config.rotation;

                this.minWidth = (int) (this.config.sizes[0] * bee);
                this.minHeight = (int) (this.config.sizes[1] * bee);
                this.maxHeight = (int) (this.config.sizes[2] * bee);

                this.popMinWidth = (int) (this.config.popSizes[0] * bee);
                this.popMinHeight = (int) (this.config.popSizes[1] * bee);
                this.popOffset = (int) (this.config.popSizes[2] * bee);

                this.sideOffset = (int) (this.config.offsets[1] * bee);

               // Written once per successful scaling, since the gate closes when minWidth reaches
               // 1. It records the scaled and raw minimum height with the factor, e.g. 60 from 40
               // at 1.5.
               FileLogger.writeInfoLog("OUT_MINH="+this.minHeight+","+this.config.sizes[1]+",bee="+bee);


            }

        }

    }





    protected void processFrame(Bitmap src) {


        if(src!=null) {
            try {
                Mat input = MatConverter2.toMat(src);
                Mat outline = FilterFacade.applyCfsOutline(MatConverter.prepare(input), 0, this.minHeight, 100, 2000);



                if (MatConverter2.isValid(outline)) {
                    Mat rotated = new Mat();

                    if (this.rotation > 0) {
                        rotated = CfsHelper.applyKernel(outline, this.rotation);
                    } else {
                        rotated = outline.a();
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
                                if (this.config.leftRegion[0] == 1.0) {
                                    this.cropSide(candidate, src, this.config.leftRegion[1], this.config.leftRegion[2], this.config.leftRegion[3], this.config.leftRegion[4], "left");
                                }

                                if (this.config.rightRegion[0] == 1.0) {
                                    this.cropSide(candidate, src, this.config.rightRegion[1], this.config.rightRegion[2], this.config.rightRegion[3], this.config.rightRegion[4], "right");
                                }

                                if (this.config.popRegion[0] == 1.0) {
                                    this.cropSide(candidate, src, this.config.popRegion[1], this.config.popRegion[2], this.config.popRegion[3], this.config.popRegion[4], "pop");
                                }
                            }
                        }
                    }
                } else {
                    resultSink.release();
                }
            }catch (Exception ex){

                ex.printStackTrace();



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
                    // Always 1, so this path ends in cropSegmentAlt rather than cropSegmentFile.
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

                            this.resultSink.cropSegmentAlt(cardMat, card, isMiniPopAngle, isStandardWidth, side, this.sideOffset, this.popOffset);
                        } else {

                            this.resultSink.cropSegmentFile(cardMat, isMiniPopAngle, isStandardWidth, side, this.sideOffset, this.popOffset);
                        }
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
                if (label.equals("出牌") && BitmapQueues.frameQueue.size() > 0) {

                    this.updateThresholds();


                    synchronized (BitmapQueues.frameQueue) {

                        Bitmap target = BitmapQueues.frameQueue.peek();
                        this.processFrame(target);
                        BitmapQueues.frameQueue.poll();

                    }


                }


            } catch (InterruptedException e) {
                // Interruption is only logged; the loop keeps going until running is false.
                e.printStackTrace();
            }


        }



    }
}
