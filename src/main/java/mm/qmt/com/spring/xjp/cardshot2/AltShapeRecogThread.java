package mm.qmt.com.spring.xjp.cardshot2;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatBitmapUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.game.rules.layout.secondary.AltRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.capture.queue.SplitCropper;

import org.opencv.core.Mat;

public class AltShapeRecogThread extends ScreenTaskBase {
    protected BitmapCropper cutter = new BitmapCropper();
    protected SplitCropper reporter = new SplitCropper();

    private int rotation = 0;
    private int cropTop = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int altMinHeight = 0;
    private int altMinWidth = 0;
    private int padding = 0;
    private int spacing = 0;
    protected int mode = 0;

    private Context context;
    private AltRule settings;

    public AltShapeRecogThread(String tag, Context ctx, String gameType, String gameLevel) {
        this.label = tag;
        this.context = ctx;
        this.settings = new AltRule(gameType, gameLevel);
        mode = GameCodes.threeCardsCode(gameType, gameLevel);
    }

    public void loadParams() {
        double scale = MyApp.scale;
        if (!(scale > 0)) return;

        settings.apply(MyApp.scale);

        // sizes are scaled only while minWidth is still unset
        if (minWidth < 1) {
            rotation = settings.rotation;
            minWidth = (int) (settings.mainSizes[0] * scale);
            cropTop  = (int) (settings.mainSizes[1] * scale);
            maxHeight = (int) (settings.mainSizes[2] * scale);
            altMinWidth = (int) (settings.altSizes[0] * scale);
            altMinHeight = (int) (settings.altSizes[1] * scale);
            padding = (int) (settings.altSizes[2] * scale);
            spacing = (int) (settings.gaps[1] * scale);
        }
    }

    protected void processFrame(Bitmap frame) {
        if (frame == null) return;
        try {
            Mat mat = MatBitmapUtils.toMat(frame);
            Mat binary = new Mat();

            // choose the filter by gameplay mode
            if (mode == 1) {
                binary = MatConverter.singleModeFilter(mat);
            } else if (mode == 3) {
                binary = ColorMatUtils.secondaryColorFilter(mat);
            } else if (mode == 330) {
                binary = ColorMatUtils.extendedColorFilter(mat);
            } else {
                binary = MatConverter.defaultFilter(mat);
            }

            binary = FilterFacade.applySpDuo(binary, 0, cropTop, 100, 2000);
            if (MatBitmapUtils.isUsable(binary)) {
                Mat rotated = new Mat();
                // use the configured kernel when set, else the plain copy
                if (rotation > 0) {
                    rotated = CfsHelper.applyKernel(binary, rotation);
                } else {
                    rotated = binary.a();
                }
                if (MatBitmapUtils.isUsable(rotated)) {
                    Bitmap stage = MatBitmapUtils.toBitmap(rotated);
                    if (stage != null) {
                        if (AlignedRectChecker.detectThreeAligned(stage, MyApp.scale)) {
                            DebugLog.logTest("猜测为底牌");
                        } else {
                            if (settings.leftRule[0] == 1) cropRegion(stage, frame, settings.leftRule[1], settings.leftRule[2], settings.leftRule[3], settings.leftRule[4], "left");
                            if (settings.rightRule[0] == 1) cropRegion(stage, frame, settings.rightRule[1], settings.rightRule[2], settings.rightRule[3], settings.rightRule[4], "right");
                            if (settings.popRule[0] == 1) cropRegion(stage, frame, settings.popRule[1], settings.popRule[2], settings.popRule[3], settings.popRule[4], "pop");
                        }
                    }
                }
            } else {
                reporter.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void cropRegion(Bitmap bin, Bitmap orig, double x1, double y1, double x2, double y2, String label) {
        if (bin == null || orig == null) return;
        try {
            Bitmap dstBin = null;
            Bitmap dstOrig = null;
            if (label.contains("right")) {
                dstBin = cutter.cropByRatio(bin, x1, y1, x2, y2);
                dstOrig = cutter.cropByRatio(orig, x1, y1, x2, y2);
            } else if (label.contains("pop")) {
                dstBin = cutter.cropByRatio(bin, x1, y1, x2, y2);
                dstOrig = cutter.cropByRatio(orig, x1, y1, x2, y2);
            } else {
                dstBin = cutter.cropByRatio(bin, x1, y1, x2, y2);
                dstOrig = cutter.cropByRatio(orig, x1, y1, x2, y2);
            }
            if (dstBin == null || dstOrig == null) return;
            analyzeRegion(dstBin, dstOrig, label, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void analyzeRegion(Bitmap bin, Bitmap orig, String label, int count) {
        if (bin == null) return;
        try {
            Bitmap segment = RegionCropper.cropLargest(label, bin, orig, 0, cropTop, 2000, 1);
            if (segment != null) {
                boolean heightOK = segment.getHeight() > cropTop && segment.getHeight() < maxHeight;
                boolean widthOK = segment.getWidth() > minWidth && heightOK;
                boolean altWidthOK = segment.getWidth() > altMinWidth;
                boolean altHeightOK = segment.getHeight() > altMinHeight;
                if (widthOK || (altWidthOK && altHeightOK)) {
                    Mat m = MatBitmapUtils.toMat(segment);
                    if (count == 1) {
                        reporter.cropSegmentAlt(m, segment, altWidthOK && altHeightOK, widthOK, label, spacing, padding);
                    } else {
                        reporter.cropSegmentFile(m, altWidthOK && altHeightOK, widthOK, label, spacing, padding);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌") && BitmapQueues.frameQueue.size() > 0) {
                    loadParams();
                    synchronized (BitmapQueues.frameQueue) {
                        processFrame(BitmapQueues.frameQueue.peek());
                        BitmapQueues.frameQueue.poll();
                    }
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
