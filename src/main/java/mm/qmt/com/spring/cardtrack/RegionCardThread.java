/*
 * Polls the shared frame queue and, for each screen frame, builds a grey card outline image and
 * optionally filters it with a kernel. It then crops up to two configured regions from both the
 * outline and the original frame and routes the screen crop through EdgeRouter. run() drives the
 * loop under the queue's lock, and loadConfig scales the ThreeCardRule values once MyApp.scale is
 * positive. detectCards chains the outline, kernel, alignment test and cropRegion, and cropRegion
 * cuts matching rectangles and passes them to saveCard. A frame whose outline is invalid resets
 * the router.
 */
package mm.qmt.com.spring.cardtrack;

import android.graphics.Bitmap;

import com.spring.app.MyApp;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.config.screen.layout.rules.threecard.ThreeCardRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.capture.queue.EdgeRouter;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class RegionCardThread extends ScreenTaskBase {

    protected BitmapCropper screenHelper = new BitmapCropper();

    /**
     * Receives the cropped screen regions through routeByWidth, and is reset when the outline step
     * fails.
     */
    public EdgeRouter detector = new EdgeRouter();

    public RegionCardThread(String name, String ratio, String scale) {
        this.label = name;
        // The rule's output arrays, including the row arrays that switch the two crops on, are
        // read only after tryApply has run in loadConfig.
        this.config = new ThreeCardRule(ratio, scale);
    }

    private ThreeCardRule config;

    public void loadConfig(){

        double dpFactor = MyApp.scale;
        if(dpFactor>0) {

            this.config.tryApply(MyApp.scale);

            // Here minHeight is the first-load flag, and the value used as the outline height is
            // cropMinY, taken from outIntsA[1].
            if (this.minHeight < 1) {

                // stride becomes the kernel parameter; a value of 0 or less makes detectCards skip
                // the kernel and clone the outline instead.
                this.rotation = config.stride;

                this.minHeight = (int)(config.outIntsA[0] * dpFactor);
                this.cropMinY = (int)(config.outIntsA[1] * dpFactor);
                this.minWidth = (int)(config.outIntsA[2] * dpFactor);

                this.cropX = (int)(config.outIntsB[0] * dpFactor);
                this.cropY = (int)(config.outIntsB[1] * dpFactor);
                this.cropWidth = (int)(config.outIntsB[2] * dpFactor);
                this.cropHeight = (int)(config.outIntsD[1] * dpFactor);

                FileLogger.writeInfoLog("OUT_MINH=" + cropMinY + "," + config.outIntsA[1] + ",bee=" + dpFactor);
            }
        }
    }

    /**
     * Scaled pixel values set by loadConfig. All start at 0, so before the first load the outline
     * runs with a height of 0 and no kernel.
     */
    private int rotation,cropMinY,minHeight, minWidth,cropY,cropX,cropWidth,cropHeight;

    /**
     * 检测找牌
     * @param paramBitmap
     */
    protected void detectCards(Bitmap paramBitmap) {

        if (paramBitmap !=null) {

        // All four Mats are declared outside the try so that the finally block can release them on
        // every exit, including the early return for aligned cards.
        Mat rgbMat = null, rgbGrayMat = null, rgbO = null, matR = null;
        try {

            rgbMat = MatConverter2.toMat(paramBitmap);
            rgbGrayMat = MatConverter.toGray(rgbMat);

            rgbO = FilterFacade
                    .applyCfsOutline(rgbGrayMat, 0, cropMinY, 100, 1500);

            if (MatConverter2.isValid(rgbO)){

                if(rotation > 0){

                    matR = CfsHelper.applyKernel(rgbO, rotation);

                }else{

                    // The clone gives matR its own Mat, so the four references released in finally
                    // name four separate objects.
                    matR = rgbO.clone();
                }

                if (MatConverter2.isValid(matR)) {

                    Bitmap cardBitmap = MatConverter2.toBitmap(matR);

                    // The do-while(false) lets a null bitmap break straight to the end without
                    // reaching the crops.
                    do {
                        if(cardBitmap == null){

                            break;
                        }

                        /** 如果三张对齐表示当前是在检测底牌不需要截取 */
                        if (AlignedRectChecker.detectThreeAligned(cardBitmap, MyApp.scale) == true){

                            FileLogger.writeInfoLog("猜测为底牌");
                            return;
                        }

                        // outRowA and outRowB each hold an enable flag at index 0, followed by the
                        // x, y, width and height ratios. With both flags set to 1, the left and
                        // the right regions are both cropped from the same frame.
                        if(this.config.outRowA[0]== 1){

                            cropRegion(cardBitmap,paramBitmap,
                                    config.outRowA[1],
                                    config.outRowA[2],
                                    config.outRowA[3],
                                    config.outRowA[4],
                                    "left");
                        }

                        if(this.config.outRowB[0]== 1){

                            cropRegion(cardBitmap,paramBitmap,
                                    config.outRowB[1],
                                    config.outRowB[2],
                                    config.outRowB[3],
                                    config.outRowB[4],
                                    "right");
                        }

                    } while (false);

                }

            } else {

                // Only an invalid outline resets the router; an invalid kernel result or a null
                // bitmap leaves its state unchanged.
                this.detector.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MatConverter2.release(rgbMat, rgbGrayMat, rgbO, matR);
        }
        }
    }

    protected void cropRegion(Bitmap cardBitmap,
                              Bitmap screenBitmap,
                              double x, double y,double width, double height,
                              String direction) {

        // Both bitmaps are required because the same ratio rectangle is cut from the outline and
        // from the screen frame. The two branches of the direction test crop identically, so
        // direction only travels on to saveCard.
        if(cardBitmap == null || screenBitmap == null) return;

        try {

            Bitmap screenShot=null;
            Bitmap cardShot=null;
            if(direction.contains("right")) {

                cardShot = this.screenHelper.cropByRatio(cardBitmap,x,y,width,height);

                screenShot = this.screenHelper.cropByRatio(screenBitmap,x,y,width,height);

            }else{

                cardShot = this.screenHelper.cropByRatio(cardBitmap,x,y,width,height);

                screenShot = this.screenHelper.cropByRatio(screenBitmap,x,y,width,height);
            }

            // Both crops must succeed before anything is routed.
            if(cardShot!=null && screenShot!=null){

                saveCard(cardShot, screenShot, direction, 1);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void saveCard(Bitmap cardBitmap, Bitmap screenBitmap, String direction, int next) {

        if(cardBitmap != null){

            try {

                // Only the cropped screen region is routed, with 0.9999 as the threshold;
                // cardBitmap only gates the call.
                this.detector.routeByWidth(screenBitmap, direction, 0.9999);

            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // Each pass sleeps for timeoutSeconds, which Thread.sleep reads as milliseconds. It
        // proceeds only when the label equals "出牌" and queueJ holds a frame.
        while (this.running) {
            System.currentTimeMillis();

            try {
                Thread.sleep(this.timeoutSeconds);

                if (!label.equals("出牌")||  BitmapQueues.queueJ.size() <= 0) {
                    continue;
                }

                loadConfig();

                // Holding queueJ's lock across peek, detection and poll keeps the processed frame
                // and the removed frame the same for other code that locks it. A failed detection
                // still removes the frame.
                synchronized(BitmapQueues.queueJ) {

                    Bitmap screenBitmap = BitmapQueues.queueJ.peek();

                    this.detectCards(screenBitmap);

                    BitmapQueues.queueJ.poll();
                }

            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
    }

}
