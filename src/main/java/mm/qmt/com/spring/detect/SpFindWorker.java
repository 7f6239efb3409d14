/*
 * Takes hand-card frames from queueA and queueG while the label is "手牌" and keeps only those that
 * pass a crop, a preprocessing step and a quad filter. Each kept frame goes either to width
 * tracking, which spots a new round, or to change counting with a BitmapChangeTracker. spType
 * carries the mode between calls: each queueA frame resets it to "find-sp", width tracking may
 * switch it to "sp", and dispatchSpBitmap picks the path by whether the mode contains "find".
 * setScreenSize must run with a positive MyApp.scale first, because queueA frames are dropped
 * while scanMinWidth is 10 or less.
 */
package mm.qmt.com.spring.detect;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import app.Torlevo.similarity.BitmapChangeTracker;
import app.color.BandMask;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.check.AspectRatioChecker;
import mm.qmt.com.spring.yojp.check.ShotServiceChecker;

import org.opencv.core.Mat;

public class SpFindWorker extends ScreenTaskBase {
    /**
     * A single tracker lives across frames; the count its updateCount returns decides what
     * checkSpBitmap does.
     */
    protected BitmapChangeTracker spDetector = new BitmapChangeTracker();
    /**
     * Width of the last recorded frame. It is reset to 0 when a frame fails the quad filter, and
     * then the next tracked frame cannot count as a new round.
     */
    protected int spWidth = 0;
    /**
     * Mode for queueG frames: a value containing "find" goes to trackSpWidth, any other value to
     * checkSpBitmap.
     */
    protected String spType = "find-sp";
    protected boolean newRound;
    protected int scanMinWidth = 0;//最小宽度阈值
    /**
     * checkSpBitmap records only frames wider than this; on narrow-ratio screens it can drop to
     * the rejected frame's width minus 10.
     */
    protected int spMinWidth = 0;//最小宽度阈值
    protected int scanTop = 0;
    protected BitmapCropper cropper = new BitmapCropper();
    /**
     * Set from MyApp.whRatio in setScreenSize and 0 before that; the crop ratios and the
     * spMinWidth adjustment both depend on it.
     */
    private double screenRatio = 0;

    public SpFindWorker(String label, Context context, Service service, String new_sp, String spt) {
        this.label = label;
        this.context = context;
        this.service = service;
    }

    /**
     * Thresholds are set only once: after scanMinWidth is 1 or more, later calls change nothing.
     * While MyApp.scale is 0 or below, nothing is set. Example: scanLeft 300 at scaleRatio
     * 1.5 gives scanMinWidth 450.
     */
    public void setScreenSize(int scanLeft, int scanTop, int scanRight) {
        double bee = MyApp.scale;
        if (scanMinWidth < 1 && bee > 0) {
            scanMinWidth = (int) (scanLeft * bee);
            // scanTop is stored as given, without scaling.
            this.scanTop = scanTop;
            spMinWidth = (int) (scanRight * bee);
            screenRatio = MyApp.whRatio;
            // When the screen ratio counts as below the threshold, both widths come from
            // MyApp.widthScale instead: scanLeft 300 at widthScale 1.2 gives 360.
            if (AspectRatioChecker.isBelowRatio(screenRatio)) {
                scanMinWidth = (int) (scanLeft * MyApp.widthScale);
                spMinWidth = (int) (scanRight * MyApp.widthScale);
                FileLogger.writeInfoLog("猜测为折叠屏或平板" + spMinWidth + "," + scanRight);
            }
        }
    }

    protected void checkSpBitmap(final Bitmap full_bitmap) {
        if (full_bitmap == null) return;

        try {

            // --- 先识别底盘---
            double bee = 0.999;//准确率
            // A running screenshot service raises the threshold passed to the tracker from 0.999
            // to 0.9999.
            if (ShotServiceChecker.isShotServiceRunning(service)) {
                bee = 0.9999;
            }

            // Only a count from 1 to 24 can record the frame; 25 to 30 does nothing, above 30
            // clears queueB, and 0 or below is only logged.
            int pdSp = spDetector.updateCount(full_bitmap, bee);

            if (pdSp > 0) {
                if (pdSp < 25) {
                    //判断是否 宽度比最小阈值宽
                    boolean pd0 = full_bitmap.getWidth() > spMinWidth;
                    //小于最小宽度阈值，不识别并忽略
                    if (pd0) {
                        // This width becomes the reference that trackSpWidth compares later frames
                        // against.
                        spWidth = full_bitmap.getWidth();

                        // --- 抠图计算---
                        Bitmap bitmapSp = BandMask.maskHeaderAndFooter(full_bitmap);
                        utils.recycleFirst(bitmapSp);
                    }else{
                        FileLogger.writeInfoLog("pd1-sp0=c=" + pd0 + ",w=" + full_bitmap.getWidth()+",mw="+spMinWidth);

                        if(AspectRatioChecker.isBelowRatio(screenRatio)){
                            // Lets the next frame of the same width through: width 1200 sets
                            // spMinWidth to 1190, and 1200 > 1190.
                            spMinWidth=full_bitmap.getWidth()-10;
                        }
                    }

                    FileLogger.writeInfoLog("pd1-sp1=" + pdSp);
                } else {
                    // 变化次数过多时清空队列
                    if (pdSp > 30) {
                        // queueB is cleared here, though this class never reads from it.
                        BitmapQueues.queueB.clear();
                    }
                }

            } else {
                FileLogger.writeInfoLog("pd2-sp=" + pdSp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 客户端识别
     *
     * @param target_bitmap 目标图片
     */
    protected void handleSpBitmap(final Bitmap target_bitmap, String new_sp) {
        if (target_bitmap == null) return;

        try {
            // --- 裁剪、预处理后过滤 ---
            Bitmap crop_bitmap = AspectRatioChecker.isBelowRatio(screenRatio)
                    ? cropper.cropByRatio(target_bitmap, 0.0, 1.45, 1.0, 1.05)
                    : cropper.cropByRatio(target_bitmap, 0.0, 1.8, 1.0, 1.16);
            // Only the validity flag is kept: the Mats and the cropped bitmap are released below
            // before the frame is dispatched. The crop above uses one of two fixed ratio sets,
            // chosen by the same aspect-ratio test as setScreenSize.
            Mat crop_mat = MatConverter2.toMat(crop_bitmap);
            Mat pre_mat = MatPreprocessor.preprocess(crop_mat);
            Mat sp_mat = FilterFacade.applySpQuad(pre_mat, 10, 0, 0, 100, 1);
            boolean valid = MatConverter2.isValid(sp_mat);
            sp_mat.release();
            pre_mat.release();
            crop_mat.release();
            crop_bitmap.recycle();

            // The filter only decides whether the frame is dispatched; dispatchSpBitmap receives
            // the uncropped target_bitmap.
            if (valid) {
                dispatchSpBitmap(target_bitmap, new_sp);
            } else {
                // A frame that fails the filter clears the reference width.
                spWidth = 0;

            }

        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * A frame no wider than the previous one marks a new round; a wider one does not.
     */
    protected void trackSpWidth(Bitmap spBitmap) {
        if (spBitmap == null) return;
        try {
            int nowSpWidth = spBitmap.getWidth();
            // Example: a previous width of 1000 and a current 950 mark a new round, while a
            // current 1050 does not.
            if (nowSpWidth <= spWidth) {
                //新局
                newRound = true;
            } else {
                newRound = false;
            }

            if (newRound) {
                Log.e("T判断新一局=" + newRound, " spw=" + nowSpWidth + ",new_sp=" + spType + ",spw_bak=" + spWidth+",spminw="+spMinWidth);
                // Continuing the example: 950 > 1000 - 80 = 920, so with spMinWidth 900 the mode
                // becomes "sp" and the following queueG frames go to checkSpBitmap.
                if (spWidth > 0 && nowSpWidth > (spWidth - 80)
                        && nowSpWidth > spMinWidth
                        ) {
                    spType = "sp";
                }
            }

            // Stored on every call, new round or not, so the next comparison is against this
            // frame.
            spWidth = nowSpWidth;


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void dispatchSpBitmap(Bitmap spBitmap, String new_sp) {
        if (spBitmap == null) return;
        // "find-sp" contains "find" and goes to width tracking; "sp" goes to change counting.
        if (new_sp.contains("find")) trackSpWidth(spBitmap);
        else checkSpBitmap(spBitmap);
    }


    @Override
    public void run() {
        while (running)//停止子线程flag
        {
            long s_time = System.currentTimeMillis();

            try {
                // Thread.sleep reads timeoutSeconds as milliseconds.
                Thread.sleep(timeoutSeconds);


                if (label.equals("手牌")) {
                    if (BitmapQueues.queueA.size() > 0) {
                        // Until setScreenSize has set scanMinWidth above 10, queueA frames are
                        // polled away without being processed.
                        if (scanMinWidth > 10) {
                            synchronized (BitmapQueues.queueA) {
                                // queueA frames are always dispatched as "sp", meaning change
                                // counting. spType is reset afterwards so the next queueG frame is
                                // width-tracked again.
                                handleSpBitmap(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                spType = "find-sp";
                            }
                        } else {
                            BitmapQueues.queueA.poll();
                        }
                    }

                    // queueG frames use the current mode, which trackSpWidth may have switched to
                    // "sp".
                    if (BitmapQueues.queueG.size() > 0) {
                        synchronized (BitmapQueues.queueG) {
                            handleSpBitmap(BitmapQueues.queueG.peek(), spType);
                            BitmapQueues.queueG.poll();
                        }
                    }
                }

            } catch (InterruptedException e) {
                // An interrupt is printed and the loop continues until running becomes false.
                e.printStackTrace();
            }
        }//end while

    }
}
