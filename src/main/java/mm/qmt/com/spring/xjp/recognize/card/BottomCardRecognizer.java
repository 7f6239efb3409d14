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
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

import org.opencv.core.Mat;

public class BottomCardRecognizer extends ScreenTaskBase {
    private Context context;
    protected BitmapCropper cropper = new BitmapCropper();
    protected CaptureCache failureTracker = new CaptureCache();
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
                rotation = regionConfig.gridSize;
                minWidth = (int) (regionConfig.intsA[0] * MyApp.scale);
                minHeight = (int) (regionConfig.intsA[1] * MyApp.scale);
                maxHeight = (int) (regionConfig.intsA[2] * MyApp.scale);

                minWidthBottom = (int) (regionConfig.intsB[0] * MyApp.scale);
                minHeightBottom = (int) (regionConfig.intsB[1] * MyApp.scale);
                maxHeightBottom = (int) (regionConfig.intsB[2] * MyApp.scale);

                padding = (int) (regionConfig.intsD[1] * MyApp.scale);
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
                Mat mat0;
                if (rotation > 0) {
                    mat0 = CfsHelper.applyKernel(outlineHb, rotation);
                } else {
                    mat0 = outlineHb.clone();
                }
                if (MatConverter2.isValid(mat0)) {

                    Bitmap bt = MatConverter2.toBitmap(mat0);

                    if (bt != null) {
                        if (AlignedRectChecker.detectThreeAligned(bt, MyApp.scale)) {
                            DebugLog.logTest("猜测为底牌");
                        } else {
                            if (regionConfig.rowA[0] == 1)
                                processRegion(bt, raws, regionConfig.rowA[1], regionConfig.rowA[2], regionConfig.rowA[3], regionConfig.rowA[4], "left");

                            if (regionConfig.rowB[0] == 1)
                                processRegion(bt, raws, regionConfig.rowB[1], regionConfig.rowB[2], regionConfig.rowB[3], regionConfig.rowB[4], "right");

                            if (regionConfig.rowD[0] == 1)
                                processRegion(bt, raws, regionConfig.rowD[1], regionConfig.rowD[2], regionConfig.rowD[3], regionConfig.rowD[4], "popleft");

                            if (regionConfig.rowE[0] == 1)
                                processRegion(bt, raws, regionConfig.rowE[1], regionConfig.rowE[2], regionConfig.rowE[3], regionConfig.rowE[4], "popright");
                        }
                    }

                }
                mat0.release();
            } else {
                failureTracker.release();
            }
            MatConverter2.release(mat, result0, outlineHb);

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
                        failureTracker.saveMatRegion(m, el, oks, kk, kitting, padding, maxHeightBottom);
                    else
                        failureTracker.saveMat(m, oks, kk, kitting, padding, maxHeightBottom);
                    m.release();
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
