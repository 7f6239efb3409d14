/*
 * Polls the shared frame queue and, for each screen frame, builds a grey outline image and applies
 * a kernel when the rule supplies one. Unless three aligned rectangles are found, it sends the
 * frame to TemplateChecker.checkFirst at 0.9994. run() sleeps, filters by label and queue
 * contents, calls loadConfig to copy scaled ThreeCardRule values once, then processes and removes
 * the head frame under the queue's lock. A frame that yields no valid outline or kernel result
 * reinitialises the checker's scorer.
 */
package mm.qmt.com.spring.cardtrack;

import android.content.Context;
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
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

import org.opencv.core.Mat;

public class RotateCardThread extends ScreenTaskBase {

    public TemplateChecker detector = new TemplateChecker();

    protected BitmapCropper shotHelper = new BitmapCropper();

    /**
     * Pixel sizes scaled by MyApp.scale and copied once; minWidth below 1 marks them as not yet
     * loaded.
     */
    private int minHeight = 0, minWidth = 0, maxHeight = 0;
    private int cropY = 0,cropX = 0,cropWidth = 0,cropHeight = 0;

    private Context context;

    public RotateCardThread(String name, Context context, String ratio, String scale) {

        this.label = name;
        this.context = context;

        // tryApply must run in loadConfig before the rule's outIntsA, outIntsB, outIntsD and
        // stride are read.
        this.config = new ThreeCardRule(ratio, scale);
    }

    private ThreeCardRule config;

    public void loadConfig(){

        double dpFactor = MyApp.scale;
        if (dpFactor > 0) {

            this.config.tryApply(MyApp.scale);

            // tryApply runs on every call, but this block fills the fields only until minWidth
            // becomes at least 1. For example, outIntsA[1] = 40 at a scale of 2.5 gives a
            // minHeight of 100.
            if (this.minWidth < 1) {

                this.rotation = config.stride;

                this.minWidth = (int)(config.outIntsA[0] * dpFactor);
                this.minHeight = (int)(config.outIntsA[1] * dpFactor);
                this.maxHeight = (int)(config.outIntsA[2] * dpFactor);

                this.cropX = (int)(config.outIntsB[0] * dpFactor);
                this.cropY = (int)(config.outIntsB[1] * dpFactor);
                this.cropWidth = (int)(config.outIntsB[2] * dpFactor);
                this.cropHeight = (int)(config.outIntsD[1] * dpFactor);

                FileLogger.writeInfoLog("OUT_MINH=" + minHeight + "," + config.outIntsA[1] + ",bee=" + dpFactor);
            }
        }
    }

    /**
     * Kernel parameter taken from the rule's stride. It is 0 until loadConfig has run, in which
     * case the outline is cloned instead of filtered.
     */
    private int rotation = 0;

    protected void detectCards(Bitmap paramBitmap) {

        // Declared outside the try so that finally can release all four Mats on every exit,
        // including the early returns.
        Mat rgbMat = null, rgbGrayMat = null, rgbO = null, matR = null;
        try {
            TemplateChecker screenChecker;
            if (paramBitmap != null) {
                rgbMat = MatConverter2.toMat(paramBitmap);
                rgbGrayMat = MatConverter.toGray(rgbMat);

                int cardHeight = this.minHeight, dx = 100, dxh = 1500;

                rgbO = FilterFacade.applyCfsOutline(rgbGrayMat, 0, cardHeight, dx, dxh);
                if (MatConverter2.isValid(rgbO)) {

                    if(rotation > 0){

                        matR = CfsHelper.applyKernel(rgbO, rotation);

                    }else{

                        // Cloning keeps matR a separate Mat from rgbO, so the finally block
                        // releases two distinct objects.
                        matR = rgbO.clone();
                    }

                    if (MatConverter2.isValid(matR) == true) {

                        Bitmap cardBitmap = MatConverter2.toBitmap(matR);

                        if (cardBitmap != null) {

                            /** 如果三张对齐表示当前是在检测底牌不需要截取 */
                            if (AlignedRectChecker.detectThreeAligned(cardBitmap, MyApp.scale) == true) {
                                FileLogger.writeInfoLog("猜测为底牌");
                                return;
                            }

                            saveCard(cardBitmap, paramBitmap, "left", 1);
                        }
                        // Once the kernel result is valid, the method returns here whatever the
                        // bitmap conversion gave, so initScorer is not called on this path.
                        return;
                    }else{

                        screenChecker = this.detector;
                    }

                } else {

                    screenChecker = this.detector;
                }
            } else {
                screenChecker = this.detector;
            }
            // Reached for a null frame, an invalid outline or an invalid kernel result.
            screenChecker.initScorer();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MatConverter2.release(rgbMat, rgbGrayMat, rgbO, matR);
        }
    }

    protected void saveCard(Bitmap cardBitmap, Bitmap screenBitmap, String direction, int next) {

        if(cardBitmap != null){

            try {

                // 0.9994 is the threshold given to checkFirst, and only the screen frame is
                // passed; cardBitmap just gates the call.
                this.detector.checkFirst(screenBitmap, direction, 0.9994);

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

                // Peek, detection and poll share one lock on queueJ, so for other code that locks
                // it, the frame removed is the one just processed. The frame is removed whether
                // detection succeeds or not.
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
