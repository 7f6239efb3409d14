package mm.qmt.com.spring.xjp.zshu.worker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.Torlevo.similarity.HandCardCounter;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.bse.checks.ChannelCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * When label is 底牌, it drains queueE one bitmap per pass. Each bitmap is converted, transformed
 * and searched for a region, and the region is counted. Candidates with a count of 1 to 11 are
 * saved.
 */
public class BackgroundScanWorker extends ScreenTaskBase {

    protected HandCardCounter digitRecognizer = new HandCardCounter();

    protected int minWidth = 0;

    protected int minHeight = 0;

    protected int targetWidth = 100;

    protected int modelType = 0;

    protected String tag = "";


    public BackgroundScanWorker(String label, Context context, String tagx, String tag) {
        this.label = label;
        this.context = context;
        modelType = ChannelCodes.channelCode(tagx, tag);
    }

    public void setScreenSize(int w, int h,int dpwidth) {

        double c = MyApp.scale;

        // Sizes are set only while minHeight is not positive, so the first call that yields a
        // positive height wins and later calls are ignored. If h * density truncates to 0, the
        // next call tries again.
        if (minHeight <= 0) {
            minWidth = (int) (w * c);
            minHeight = (int) (h * c);
            this.targetWidth =dpwidth;
            Log.e("minw=" + minWidth, "minh=" + minHeight);
            FileLogger.writeInfoLog("DP—w="+w+",h="+h+",c="+c+",dparrw="+dpwidth+","+minWidth);
        }


    }

    protected void processBitmap(Bitmap pic) {
        if (pic != null) {

            try {


                Mat matImg = MatConverter2.toMat(pic);
                Mat img;

                // Channel code 802 uses transformAlt, and every other code uses transform.
                if (modelType == 802) {
                    img = MatConverter.transformAlt(matImg);
                } else {
                    img = MatConverter.transform(matImg);
                }
                matImg.release();
                BitmapRotator.saveMat(img, "Ydp/11/");
                BitmapRotator.saveBitmap(pic, "Ydp/11/");
                Mat mat = FilterFacade.findCirclesAlt(img,minWidth, minHeight, targetWidth);
                img.release();

                if (MatConverter2.isValid(mat)) {

                    Mat raw = mat;
                    mat = CfsHelper.applyKernel(mat, 1);
                    raw.release();
                    Bitmap pic1 = MatConverter2.toBitmap(mat);
                    mat.release();

                    if (pic1 != null) {

                        // Only counts strictly between 0 and 12 are kept.
                        int ret = digitRecognizer.updateCount(pic1, 0.999);
                        if (ret > 0 && ret < 12) {
                            utils.recycleThird(pic1);
                        }
                    }
                } else {
                    FileLogger.writeInfoLog("not-find-dp");

                }

            } catch (Exception e) {
                // Any failure drops this frame. The exception is swallowed, so the caller still
                // removes the bitmap from the queue.
                e.printStackTrace();
            }


        }
    }

    @Override
    public void run() {
        while (running) {
            System.currentTimeMillis();
            try {
                // Thread.sleep reads this value as milliseconds. An interrupt is only printed, and
                // the loop continues while running is true.
                Thread.sleep(timeoutSeconds);
                if (label.equals("底牌")) {

                    // The size check is made outside the lock, so peek can return null.
                    // processBitmap ignores null. The head is processed before it is polled,
                    // inside the same lock on queueE.
                    if (BitmapQueues.queueE.size() > 0) {
                        synchronized (BitmapQueues.queueE) {
                            processBitmap(BitmapQueues.queueE.peek());
                            BitmapQueues.queueE.poll();

                        }

                    }

                }


            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

}
