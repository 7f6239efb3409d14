/*
 * Runs a polling thread that removes frames from queueJ and turns each frame into an outline image
 * through three OpenCV steps. A frame with three cards in a line is logged as the bottom cards,
 * and any other frame is matched against templates. All native and bitmap resources for a frame
 * are freed in one finally block. The sizes come from RuleB and are scaled once, when MyApp.scale
 * first becomes positive.
 */
package mm.qmt.com.spring.cardtrack;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.app.strategy.game.rule.lucky.RuleB;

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

public class PlayCardThread extends ScreenTaskBase {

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
    private RuleB config;

    public PlayCardThread(String kind, Context mHandContext, String sd, String appName) {
        this.label = kind;
        this.playContext = mHandContext;
        config = new RuleB(sd, appName);
    }

    /**
     * accept runs on every pass. The guard on minWidth means the scaled sizes are set only once:
     * with intsA[1] = 50 and scale 2, minHeight is 100 from then on. A width that truncates to 0
     * makes the block run again.
     */
    public void updatePlayParams() {
        double c = MyApp.scale;
        if (c > 0) {
            config.accept(MyApp.scale);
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
        // Declaring the Mats and the bitmap before the try lets the finally block reach whichever
        // of them were created before a return or an exception.
        Mat src = null;
        Mat conv = null;
        Mat mat = null;
        Bitmap moy = null;
        try {
            if (msg != null) {
                src = MatConverter2.toMat(msg);
                conv = MatConverter.convert(src);
                mat = FilterFacade.applyCfsOutline(conv, 0, minHeight, 100, 1500);
                boolean isValid = MatConverter2.isValid(mat);
                if (isValid) {
                    moy = MatConverter2.toBitmap(mat);
                    if (moy != null) {
                        // Three aligned cards are only logged. Otherwise the original frame, not
                        // the outline, goes to the checker. The return skips the scorer reset
                        // below.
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
            // The scorer is reset only when the frame is null, the outline is invalid, or the
            // bitmap conversion returned null.
            this.playDetector.initScorer();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The finally block also runs on the early return, so moy is recycled only after
            // handlePlayCard has finished. The three Mats go to MatConverter2.release on every
            // path, including paths where some of them are still null.
            if (moy != null) moy.recycle();
            MatConverter2.release(mat, conv, src);
        }
    }

    /**
     * Only the null check uses msg. The template check runs on raw with 0.9999, and cardCount goes
     * unused.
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
                    if (BitmapQueues.queueJ.size() > 0) {
                        updatePlayParams();
                        // Holding the queue's lock through detection keeps the frame at the head
                        // of the queue until poll removes it. Exceptions are caught inside
                        // detectPlayCard, so poll still runs after a frame that fails.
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
