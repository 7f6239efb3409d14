/*
 * Runs a polling worker on queueE that looks for the bottom cards in each frame. A color check
 * runs first, and a matching frame is counted as it is. Otherwise the frame passes through OpenCV
 * preparation, a size-bounded circle search and a kernel step, and the resulting bitmap is counted
 * instead. A count from 1 to 19 is passed on to utils.recycleThird. The size bounds are set once
 * by setDpSize, and they are scaled differently on screens whose aspect ratio falls below the
 * checker's limit.
 */
package mm.qmt.com.spring.yojp.card.detect.bottom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import app.Torlevo.similarity.HandCardCounter;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.bse.checks.ChannelCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.check.AspectRatioChecker;
import mm.qmt.com.spring.yojp.check.color.BottomCardDetector;

import org.opencv.core.Mat;

public class BottomCardThread extends ScreenTaskBase {

    protected HandCardCounter cvDetector = new HandCardCounter();
    protected int minWidth = 0;
    protected int minHeight = 0;
    protected int maxWidth = 100;
    protected int channelCode = 0;
    protected String screenCode = "";
    private double scale = 0;


    public BottomCardThread(String kind, Context contex, String sd, String appName) {
        this.label = kind;
        this.context = contex;
        this.channelCode = ChannelCodes.channelCode(sd, appName);
    }

    /**
     * Forwards the bitmap only when the counter's result lies strictly between 0 and 20.
     */
    private void handleBottomCard(Bitmap msg) {
        int fr = cvDetector.updateCount(msg, .999);
        if (fr > 0 && fr < 20) {
            utils.recycleThird(msg);
        }
    }

    /**
     * Sets the bounds once, while minHeight is 0 or less. With dp = 30, xp = 40 and scale 2,
     * minWidth is 60 and minHeight is 80. Below the ratio limit, MyApp.widthScale replaces the
     * scale. maxWidth takes kp unscaled.
     */
    public void setDpSize(int dp, int xp, int kp) {
        double c = MyApp.scale;
        if (minHeight <= 0) {
            minWidth = (int) (dp * c);
            minHeight = (int) (xp * c);
            maxWidth = kp;
            scale = MyApp.whRatio;
            if (AspectRatioChecker.isBelowRatio(scale)) {
                minHeight = (int) (xp * MyApp.widthScale);
                minWidth = (int) (dp * MyApp.widthScale);

                FileLogger.writeInfoLog("猜测为折叠屏或平板=+" + scale + "," + minHeight + "," + minHeight);
            }
            Log.e("minw=" + minWidth, "minh=" + minHeight);
            FileLogger.writeInfoLog("Ydp—w=" + dp + ",h=" + xp + ",c=" + c + ",dparrw=" + kp + "," + minWidth);
        }
    }

    /**
     * 底牌识别
     */
    protected void detectBottom(Bitmap msg) {
        if (msg != null) {
            try {
                String msgg = "not-find-dp";
                // When the color check finds the cards, the raw frame is counted directly and the
                // OpenCV path is skipped.
                boolean hasThreeMoreCards = BottomCardDetector.hasBottomCards(msg, "", msg.getWidth());
                if (hasThreeMoreCards) {
                    handleBottomCard(msg);
                    msgg = "find-dp";
                } else {
                    Mat src = MatConverter2.toMat(msg);
                    Mat mat = MatConverter.prepare(src);
                    // Each intermediate Mat is released once the next step has produced its
                    // result.
                    src.release();
                    Mat extFilter = FilterFacade.findCirclesRaw(mat, minWidth, minHeight, maxWidth);
                    mat.release();
                    boolean isValid = MatConverter2.isValid(extFilter);
                    if (isValid) {
                        Mat raw = extFilter;
                        extFilter = CfsHelper.applyKernel(extFilter, 1);
                        raw.release();
                        Bitmap moy = MatConverter2.toBitmap(extFilter);
                        extFilter.release();
                        if (moy != null) {
                            handleBottomCard(moy);
                            msgg = "find-dp";
                            Log.e("底牌", "找到了");
                        }
                    }
                }
                // Only misses are logged. A color hit or a non-null bitmap sets the find message.
                if (msgg.contains("not-find-dp")) {
                    FileLogger.writeInfoLog(msgg);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void run() {
        while (running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if (label.equals("底牌")) {
                    // The size check runs before taking the lock. Detection catches its own
                    // exceptions, so the frame is polled even when processing fails.
                    if (BitmapQueues.queueE.size() > 0) {
                        synchronized (BitmapQueues.queueE) {
                            detectBottom(BitmapQueues.queueE.peek());
                            BitmapQueues.queueE.poll();
                        }
                    }
                }
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }
}
