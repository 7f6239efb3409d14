package mm.qmt.com.spring.xjp.recognize.card;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import com.cards.rules.daza.DazaScorer;

import com.spring.app.MyApp;
import mm.qmt.com.spring.xjp.capture.queue.HeaderCropper;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

import org.opencv.core.Mat;

public class BottomCardRecognizer extends ScreenTaskBase {
    private Context context;
    protected BitmapCropper cropper = new BitmapCropper();
    protected HeaderCropper failureTracker = new HeaderCropper();
    private DazaScorer regionConfig;
    private int rotation = 0;
    private int minHeight = 0;
    private int minWidth = 0;
    private int maxHeight = 0;
    private int minHeightBottom = 0;
    private int minWidthBottom = 0;
    private int maxHeightBottom = 0;
    private int padding = 0;

    public BottomCardRecognizer(String mode, Context context, String settingA, String settingB) {
        this.label = mode;
        this.context = context;
        regionConfig = new DazaScorer(settingA, settingB);
    }

    public void loadConfig() {
        if (MyApp.scale > 0) {
            regionConfig.tryPlay(MyApp.scale);
            if (minWidth < 1) {
                rotation = regionConfig.rotation;
                minWidth = (int) (regionConfig.sideBounds[0] * MyApp.scale);
                minHeight = (int) (regionConfig.sideBounds[1] * MyApp.scale);
                maxHeight = (int) (regionConfig.sideBounds[2] * MyApp.scale);

                minWidthBottom = (int) (regionConfig.bottomBounds[0] * MyApp.scale);
                minHeightBottom = (int) (regionConfig.bottomBounds[1] * MyApp.scale);
                maxHeightBottom = (int) (regionConfig.bottomBounds[2] * MyApp.scale);

                padding = (int) (regionConfig.paddings[1] * MyApp.scale);
            }
        }
    }

    protected void processFrame(Bitmap raws) {
        if (raws == null) return;
        try {
            Mat mat = MatConverter2.toMat(raws);
            Mat result0 = MatConverter.convert(mat);
            Mat outlineHb = FilterFacade.applyCfsOutline(result0, 0, minHeight, 100, 2000);
            if (MatConverter2.isValid(outlineHb)) {
                Mat mat0 = new Mat();
                if (rotation > 0) {
                    mat0 = CfsHelper.applyKernel(outlineHb, rotation);
                } else {
                    mat0 = outlineHb.a();
                }
                if (MatConverter2.isValid(mat0)) {

                    Bitmap bt = MatConverter2.toBitmap(mat0);

                    if (bt != null) {
                        if (AlignedRectChecker.detectThreeAligned(bt, MyApp.scale)) {
                            DebugLog.logTest("猜测为底牌");
                        } else {
                            if (regionConfig.leftRegion[0] == 1)
                                processRegion(bt, raws, regionConfig.leftRegion[1], regionConfig.leftRegion[2], regionConfig.leftRegion[3], regionConfig.leftRegion[4], "left");

                            if (regionConfig.rightRegion[0] == 1)
                                processRegion(bt, raws, regionConfig.rightRegion[1], regionConfig.rightRegion[2], regionConfig.rightRegion[3], regionConfig.rightRegion[4], "right");

                            if (regionConfig.popLeftRegion[0] == 1)
                                processRegion(bt, raws, regionConfig.popLeftRegion[1], regionConfig.popLeftRegion[2], regionConfig.popLeftRegion[3], regionConfig.popLeftRegion[4], "popleft");

                            if (regionConfig.popRightRegion[0] == 1)
                                processRegion(bt, raws, regionConfig.popRightRegion[1], regionConfig.popRightRegion[2], regionConfig.popRightRegion[3], regionConfig.popRightRegion[4], "popright");
                        }
                    }

                }
            } else {
                failureTracker.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void processRegion(Bitmap bmt, Bitmap raws, double baseX, double baseY, double tx, double cy, String kitting) {
        if (bmt == null || raws == null) return;

        try {
            Bitmap su;
            if (kitting.contains("right")) {
                su = cropper.cropByRatio(bmt, baseX, baseY, tx, cy);
                raws = cropper.cropByRatio(raws, baseX, baseY, tx, cy);
            } else if (kitting.contains("pop")) {
                su = cropper.cropByRatio(bmt, baseX, baseY, tx, cy);
                raws = cropper.cropByRatio(raws, baseX, baseY, tx, cy);
            } else {
                su = cropper.cropByRatio(bmt, baseX, baseY, tx, cy);
                raws = cropper.cropByRatio(raws, baseX, baseY, tx, cy);
            }
            if (su != null && raws != null)
                detectSegment(su, raws, kitting, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void detectSegment(Bitmap bi, Bitmap raws, String kitting, int sendType) {
        if (bi == null) return;
        try {

            int minHeight = this.minHeight;

            Bitmap el = EdgeCropper.cropEdge(kitting, bi, raws, 0, minHeight, 2000, 1);

            if (el != null) {

                boolean ok = el.getHeight() > minHeight && el.getHeight() < maxHeight;
                boolean kk = el.getWidth() > minWidth && ok;

                boolean oks = ((el.getWidth() > minWidthBottom) && (el.getHeight() > minHeightBottom));
                if (oks || kk) {
                    Mat m = MatConverter2.toMat(el);
                    if (sendType == 1)
                        failureTracker.cropHeader(m, el, oks, kk, kitting, padding, maxHeightBottom);
                    else
                        failureTracker.cropHeaderFile(m, oks, kk, kitting, padding, maxHeightBottom);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            long lasttime = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if (this.label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {
                        loadConfig();
                        synchronized (BitmapQueues.queueJ) {
                            processFrame(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

}
