package mm.qmt.com.spring.xjp.recognize3;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.config.game.rules.scenetwo.SceneTwoConfig;

import bxt.dvptu.com.Imgcv.convert.MatBitmapUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.capture.queue.FooterCropper;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class MultiRegionWorker extends ScreenTaskBase {

    protected BitmapCropper shotHelper = new BitmapCropper();
    protected FooterCropper matcher = new FooterCropper();

    private Context context;
    private SceneTwoConfig config;

    private int rotation = 0;
    private int thresholdY = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minHeight = 0;
    private int minWidthSide = 0;
    private int offsetX = 0;
    private int offsetY = 0;

    public MultiRegionWorker(String taskName, Context ctx, String key, String pattern) {
        this.label = taskName;
        this.context = ctx;
        this.config = new SceneTwoConfig(key, pattern);
    }

    public void scaleConfig() {
        double factor = MyApp.scale;
        if (factor > 0) {
            config.trigger(MyApp.scale);

            if (minWidth < 1) {
                rotation = config.rotation;
                minWidth = (int)(config.regionLimits[0] * factor);
                thresholdY = (int)(config.regionLimits[1] * factor);
                maxHeight = (int)(config.regionLimits[2] * factor);
                minWidthSide = (int)(config.sideLimits[0] * factor);
                minHeight = (int)(config.sideLimits[1] * factor);
                offsetX = (int)(config.sideLimits[2] * factor);
                offsetY = (int)(config.offsets[1] * factor);
            }
        }
    }

    protected void processFrame(Bitmap source) {
        if (source == null) return;

        try {
            Mat raw = MatBitmapUtils.toMat(source);
            Mat recon = MatConverter.convertDefault(raw);
            Mat outline = FilterFacade.applyCfsOutline(recon, 0, thresholdY, 100, 2000);

            if (MatBitmapUtils.isValid(outline)) {
                Mat morph = new Mat();
                if (rotation > 0) {
                    morph = CfsHelper.applyKernel(outline, rotation);
                } else {
                    morph = outline.a();
                }

                if (MatBitmapUtils.isValid(morph)) {
                    Bitmap morphBmp = MatBitmapUtils.toBitmap(morph);
                    if (morphBmp != null) {
                        if (AlignedRectChecker.detectThreeAligned(morphBmp, MyApp.scale)) {
                            DebugLog.logTest("猜测为底牌");
                        } else {
                            // each region array: [enabled flag, x, y, w, h]
                            if (config.leftRegion[0] == 1.0) {
                                cropAndMatch(morphBmp, source,
                                    config.leftRegion[1], config.leftRegion[2],
                                    config.leftRegion[3], config.leftRegion[4], "left");
                            }

                            if (config.rightRegion[0] == 1.0) {
                                cropAndMatch(morphBmp, source,
                                    config.rightRegion[1], config.rightRegion[2],
                                    config.rightRegion[3], config.rightRegion[4], "right");
                            }

                            if (config.popRegion[0] == 1.0) {
                                cropAndMatch(morphBmp, source,
                                    config.popRegion[1], config.popRegion[2],
                                    config.popRegion[3], config.popRegion[4], "pop");
                            }

                            if (config.popLeftRegion[0] == 1.0) {
                                cropAndMatch(morphBmp, source,
                                    config.popLeftRegion[1], config.popLeftRegion[2],
                                    config.popLeftRegion[3], config.popLeftRegion[4], "popleft");
                            }

                            if (config.popRightRegion[0] == 1.0) {
                                cropAndMatch(morphBmp, source,
                                    config.popRightRegion[1], config.popRightRegion[2],
                                    config.popRightRegion[3], config.popRightRegion[4], "popright");
                            }
                        }
                    }
                }
            } else {
                matcher.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void cropAndMatch(Bitmap morphBmp, Bitmap source, double x, double y, double w, double h, String prefix) {
        if (morphBmp == null || source == null) return;

        try {
            Bitmap morphCropped;
            Bitmap sourceCropped;

            if (prefix.contains("right")) {
                morphCropped = shotHelper.cropByRatio(morphBmp, x, y, w, h);
                sourceCropped = shotHelper.cropByRatio(source, x, y, w, h);
            } else if (prefix.contains("pop")) {
                morphCropped = shotHelper.cropByRatio(morphBmp, x, y, w, h);
                sourceCropped = shotHelper.cropByRatio(source, x, y, w, h);
            } else {
                morphCropped = shotHelper.cropByRatio(morphBmp, x, y, w, h);
                sourceCropped = shotHelper.cropByRatio(source, x, y, w, h);
            }

            if (morphCropped != null && sourceCropped != null) {
                detectRegion(morphCropped, sourceCropped, prefix, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void detectRegion(Bitmap morphBmp, Bitmap source, String prefix, int mode) {
        if (morphBmp == null) return;

        try {
            Bitmap cropped = EdgeCropper.cropEdge(prefix, morphBmp, source, 0, thresholdY, 2000, 1);

            if (cropped != null) {
                boolean ok1 = (cropped.getHeight() > thresholdY) && (cropped.getHeight() < maxHeight);
                boolean ok2 = (cropped.getWidth() > minWidth) && ok1;
                boolean ok3 = (cropped.getWidth() > minWidthSide) && (cropped.getHeight() > minHeight);

                if (ok2 || ok3) {
                    Mat croppedMat = MatBitmapUtils.toMat(cropped);

                    if (mode == 1) {
                        matcher.cropFooter(croppedMat, cropped, ok3, ok2, prefix, offsetY, offsetX);
                    } else {
                        matcher.cropFooterFile(croppedMat, ok3, ok2, prefix, offsetY, offsetX);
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
            long startTime = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);

                if (label.equals("出牌") && BitmapQueues.frameQueue.size() > 0) {
                    scaleConfig();
                    synchronized (BitmapQueues.frameQueue) {
                        processFrame(BitmapQueues.frameQueue.peek());
                        BitmapQueues.frameQueue.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
