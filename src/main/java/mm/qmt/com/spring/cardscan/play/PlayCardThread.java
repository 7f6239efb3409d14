package mm.qmt.com.spring.cardscan.play;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import app.layout.five.variant.FiveVariantSizer;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

import org.opencv.core.Mat;

public class PlayCardThread extends ScreenTaskBase {
    public TemplateChecker detector = new TemplateChecker();
    private FiveVariantSizer recognizer;
    protected BitmapCropper screenshot;
    private Context appContext;
    private int sourceWidth = 0;
    private int minHeight = 0;
    private int minX = 0;
    private int scaledD2 = 0;
    private int scaledE1 = 0;
    private int scaledE0 = 0;
    private int scaledE2 = 0;
    private int scaledG1 = 0;

    public PlayCardThread(String label, Context ctx, String region, String arg) {
        super();
        this.screenshot = new BitmapCropper();
        this.label = label;
        this.appContext = ctx;
        this.recognizer = new FiveVariantSizer(region, arg);
    }

    // Scales the recognizer's sizes once, as soon as the screen scale is known.
    public void loadParams() {
        double scale = MyApp.scale;
        if (scale > 0.0) {
            // apply runs on every call, but the scaled fields below are filled only while minX is
            // still below 1.
            this.recognizer.apply(MyApp.scale);
            if (this.minX < 1) {
                this.sourceWidth = this.recognizer.stride;
                float targetX = this.recognizer.outIntsA[0];
                float targetY = this.recognizer.outIntsA[1];
                // Values are truncated: sizes[0] of 40 at scale 1.5 gives 60. If the product is
                // below 1, minX stays 0 and this block runs again on the next call.
                this.minX = (int) (targetX * scale);
                this.minHeight = (int) (targetY * scale);
                this.scaledD2 = (int) (this.recognizer.outIntsA[2] * scale);
                this.scaledE0 = (int) (this.recognizer.outIntsB[0] * scale);
                this.scaledE1 = (int) (this.recognizer.outIntsB[1] * scale);
                this.scaledE2 = (int) (this.recognizer.outIntsB[2] * scale);
                this.scaledG1 = (int) (this.recognizer.outIntsD[1] * scale);
                FileLogger.writeInfoLog("OUT_MINH=" + this.minHeight + "," + targetY + ",bee=" + scale);
            }
        }
    }

    @Override
    public void run() {
        while (this.running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(this.timeoutSeconds);
                if (this.label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
                    // Runs before every frame so minHeight is set before detectBottomCard uses it.
                    loadParams();
                    synchronized (BitmapQueues.queueJ) {
                        // The frame stays queued during detection and is removed afterwards.
                        // detectBottomCard catches its own exceptions, so the poll always runs.
                        detectBottomCard(BitmapQueues.queueJ.peek());
                        BitmapQueues.queueJ.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected void detectBottomCard(Bitmap source) {
        try {
            if (source != null) {
                // minHeight comes from loadParams. While it is still 0, the filter runs with that
                // value.
                Mat raw = MatConverter2.toMat(source);
                Mat color = null;
                Mat mat = null;
                try {
                    color = ColorMatUtils.toColorMat(raw);
                    mat = FilterFacade.applyCfsOutline(color, 0, this.minHeight, 100, 1500);
                    if (MatConverter2.isValid(mat)) {
                        Bitmap result = MatConverter2.toBitmap(mat);
                        if (result != null) {
                            // Three aligned shapes are taken as bottom cards. The frame is logged and
                            // skipped, and the scorer is not reset.
                            if (AlignedRectChecker.detectThreeAligned(result, MyApp.scale)) {
                                FileLogger.writeInfoLog("猜测为底牌");
                                return;
                            }
                            onDetected(result, source, "left", 1);
                            return;
                        }
                    }
                } finally {
                    MatConverter2.release(raw, color, mat);
                }
            }
            // Nothing usable was found in this frame.
            this.detector.initScorer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onDetected(Bitmap mat, Bitmap source, String pos, int rank) {
        if (mat != null) {
            try {
                // The original source frame is checked; the filtered result serves only as a
                // non-null gate.
                this.detector.checkFifth(source, pos, 0.9999);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
