/*
 * Runs a polling loop that takes frames from the shared queue queueJ and turns each frame into an
 * outline image with OpenCV. Frames that do not show three cards in a line are passed to the
 * template checker. Each pass sleeps for timeoutSeconds and acts only when the label is "出牌" and
 * the queue is non-empty. It refreshes the scaled sizes from the rule set, then detects on the
 * head frame while holding the queue's lock, and finally removes that frame. Of the sizes, only
 * minHeight reaches the filter.
 */
package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import app.mahjong.rules.meat.MeatScoreRuleSet;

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

public class PlayCardMatchThread extends ScreenTaskBase {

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
    private MeatScoreRuleSet config;

    public PlayCardMatchThread(String kind, Context mHandContext, String sd, String appName) {
        this.label = kind;
        this.playContext = mHandContext;
        config = new MeatScoreRuleSet(sd, appName);
    }

    /**
     * Scales the rule set's base values by MyApp.scale. checkMatch runs on every call, but the
     * fields are filled only while minWidth is below 1, so later scale changes leave them as they
     * are. For example, with scale 1.5 and intsA[1] = 40, minHeight becomes 60. If intsA[0] ×
     * scale truncates to 0, the block runs again on the next call.
     */
    public void updatePlayParams() {
        double c = MyApp.scale;
        if (c > 0) {
            config.checkMatch(MyApp.scale);
            if (minWidth < 1) {
                baseWidth = config.scale;
                float dxs = config.intsA[0];
                float dys = config.intsA[1];
                minWidth = (int) (dxs * c);
                minHeight = (int) (dys * c);
                maxHeight = (int) (config.intsA[2] * c);

                cropX = (int) (config.intsB[0] * c);
                cropY = (int) (config.intsB[1] * c);
                cropWidth = (int) (config.intsB[2] * c);
                cropHeight = (int) (config.intsD[1] * c);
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
                // Each conversion may return a new Mat. The previous Mat is released only when it
                // differs from the result, so a step that hands back its own input does not free a
                // Mat that is still in use.
                Mat mat = MatConverter2.toMat(msg);
                Mat prev = mat;
                mat = MatConverter.convert(mat);
                if (prev != null && prev != mat) prev.release();
                prev = mat;
                // Until updatePlayParams has seen a positive scale, minHeight is still 0 when it
                // reaches this call.
                mat = FilterFacade.applyCfsOutline(mat, 0, minHeight, 100, 1500);
                if (prev != null && prev != mat) prev.release();
                boolean isValid = MatConverter2.isValid(mat);
                // An invalid result is freed here. A valid one is freed just after it has been
                // converted into a Bitmap.
                if (!isValid && mat != null) mat.release();
                if (isValid) {
                    Bitmap moy = MatConverter2.toBitmap(mat);
                    mat.release();
                    if (moy != null) {
                        // Three aligned cards are taken as the bottom cards and are only logged.
                        // Otherwise the original frame, not the outline bitmap, goes to the
                        // checker. The return skips initScorer, so the scorer is reset only for a
                        // null frame, an invalid outline or a failed bitmap conversion.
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
            this.playDetector.initScorer();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * msg is used only for the null check, the template check runs on raw with 0.9999, and
     * cardCount is not read.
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
                    // The size check runs outside the lock, so peek can still yield null by the
                    // time it is called. detectPlayCard treats a null frame by resetting the
                    // scorer.
                    if (BitmapQueues.queueJ.size() > 0) {
                        updatePlayParams();
                        // detectPlayCard catches any Exception itself, so poll runs after every
                        // detection and a frame that fails is still removed.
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
