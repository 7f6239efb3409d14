/*
 * Runs a polling worker that consumes frames from queueJ and turns each one into an outline Mat
 * using the scaled minimum height. Frames that do not show three cards in a line are handed to a
 * template checker. The loop sleeps, refreshes sizes from BetaSecondaryRule, then peeks, detects
 * and polls while holding the queue's lock. The size fields are computed once, on the first call
 * that sees a positive MyApp.scale, and after that only the rule's tryApply runs on each pass.
 */
package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import app.rules.beta.BetaSecondaryRule;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import org.opencv.core.Mat;

public class PlayCardSecondThread extends ScreenTaskBase {

    public TemplateChecker playDetector = new TemplateChecker();
    protected BitmapCropper shotHelper = new BitmapCropper();
    private int baseWidth = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int cropY = 0;
    private int cropX = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private Context playContext;
    private BetaSecondaryRule config;

    public PlayCardSecondThread(String kind, Context mHandContext, String sd, String appName) {
        this.label = kind;
        this.playContext = mHandContext;
        config = new BetaSecondaryRule(sd, appName);
    }

    /**
     * tryApply is called on every pass and its result is ignored. Each field is its outIntsA,
     * outIntsB or outIntsD entry times the scale, truncated. For example, with outIntsB[0] = 120
     * and scale 0.75, cropX is 90. Because of the minWidth guard, the fields stay fixed after
     * their first fill.
     */
    public void updatePlayParams() {
        double c = MyApp.scale;
        if (c > 0) {
            config.tryApply(MyApp.scale);
            if (minWidth < 1) {
                baseWidth = config.scale;
                float dxs = config.outIntsA[0];
                float dys = config.outIntsA[1];
                minWidth = (int) (dxs * c);
                minHeight = (int) (dys * c);
                maxHeight = (int) (config.outIntsA[2] * c);

                cropX = (int) (config.outIntsB[0] * c);
                cropY = (int) (config.outIntsB[1] * c);
                cropWidth = (int) (config.outIntsB[2] * c);
                cropHeight = (int) (config.outIntsD[1] * c);
                FileLogger.writeInfoLog("OUT_MINH=" + minHeight + "," + dys + ",bee=" + c);
            }
        }
    }

    /**
     * 画面-出牌识别
     */
    protected void detectPlayCard(Bitmap msg) {
        try {
            if (msg != null) {
                Mat src = MatConverter2.toMat(msg);
                Mat conv = MatConverter.convert(src);
                // The source and converted Mats are released only after the filter has read them,
                // so the outline is produced before its inputs are freed.
                Mat mat = FilterFacade.applyCfsOutline(conv, 0, minHeight, 100, 1500);
                src.release();
                conv.release();
                boolean isValid = MatConverter2.isValid(mat);
                // An invalid outline is released at once. A valid one is released after it has
                // been copied into the Bitmap moy.
                if (!isValid) mat.release();
                if (isValid) {
                    Bitmap moy = MatConverter2.toBitmap(mat);
                    mat.release();
                    if (moy != null) {
                        // A line of three cards is logged as the bottom cards and skipped. Any
                        // other outline sends the untouched frame to handPlayCard. Both branches
                        // return before the scorer reset.
                        boolean hasThreeLineCards = AlignedRectChecker.detectThreeAligned(moy,MyApp.scale);
                        if(hasThreeLineCards){
                            FileLogger.writeInfoLog("猜测为底牌");
                        }else{
                            handlePlayCard(moy, msg, "left", 1);
                        }
                        return;
                    }
                }
            }
            // This is reached when the frame is null, the outline is not valid, or toBitmap gives
            // null, and it resets the checker's scorer.
            this.playDetector.initScorer();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only the null check reads msg. The checker receives the raw frame with 0.9999, and cardCount
     * is ignored.
     */
    protected void handlePlayCard(Bitmap msg, Bitmap raw, String child, int cardCount) {
        if (msg != null) {
            try {
                this.playDetector.checkFourth(raw, child, .9999);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌")) {
                    // The queue size is checked before taking the lock, and the rule update also
                    // runs outside it.
                    if (BitmapQueues.queueJ.size() > 0) {
                        updatePlayParams();
                        // peek and poll share one lock with the detection step, so the frame stays
                        // at the head of the queue until it has been processed and is then
                        // removed.
                        synchronized (BitmapQueues.queueJ) {
                            detectPlayCard(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }
}
