package mm.qmt.com.spring.xjp.recognize.worker.bottom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import app.Torlevo.similarity.HandCardCounter;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.bse.checks.ChannelCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.check.color.BottomCardDetector;

import org.opencv.core.Mat;

public class CardScanThread extends ScreenTaskBase {
    protected HandCardCounter recognizer = new HandCardCounter();

    protected int minWidth = 0;
    protected int minHeight = 0;
    protected int sizeLimit = 100;
    protected int deviceType = 0;
    protected String resultText = "";

    public CardScanThread(String label, Context context, String title,String room) {
        this.label = label;
        this.context = context;
        this.deviceType = ChannelCodes.channelCode(title,room);
    }

    public void setMetrics(int screenWidth, int screenHeight, int matrixSize) {

        double utemp = MyApp.scale;
        if (this.minHeight <= 0) {
            this.minWidth = (int) (screenWidth * utemp);
            this.minHeight = (int) (screenHeight * utemp);
            sizeLimit = matrixSize;
            Log.e("minw=" + this.minWidth, "minh=" + this.minHeight);
            FileLogger.writeInfoLog("DP—w=" + screenWidth + ",h=" + screenHeight + ",c=" + utemp + ",dparrw=" +matrixSize + "," + this.minWidth);
        }
    }

    protected void processBitmap(Bitmap bitmap) {
        try {
            String log = "not-find-dp";
            if (bitmap != null) {
                if (BottomCardDetector.hasBottomCards(bitmap, "", bitmap.getWidth())) {
                    saveIfFound(bitmap);
                    log = "find-dp";
                }else{
                    Mat src = MatConverter2.toMat(bitmap);
                    DotMaskFilter.filterContours(src).release();
                    Mat mask2;
                    if (this.deviceType == 802) {
                        mask2 = MatConverter.secondaryMask(src);
                    } else {
                        mask2 = MatConverter.primaryMask(src);
                    }
                    src.release();

                    Mat mask = mask2;
                    mask2 = FilterFacade.findCirclesAlt(mask2, this.minWidth, this.minHeight, this.sizeLimit);
                    mask.release();
                    if (MatConverter2.isValid(mask2)) {
                        Mat kernel = CfsHelper.applyKernel(mask2, 1);
                        Bitmap res = MatConverter2.toBitmap(kernel);
                        kernel.release();
                        if (res != null) {
                            saveIfFound(res);
                            log = "find-dp";
                            Log.e("底牌", "找到了");
                        }
                    }
                    MatConverter2.release(mask2);
                }

                if (log.contains("not-find-dp")) {
                   FileLogger.writeInfoLog(log);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 识别数量在 1 到 19 之间时交给 utils 处理
     *
     */
    private void saveIfFound(Bitmap btm1) {
        int detected = recognizer.updateCount(btm1, 0.999);
        if (detected > 0) {
            if (detected < 20) {
                utils.recycleThird(btm1);
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            long currentTime = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if (label.equals("底牌")) {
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
