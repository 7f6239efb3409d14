/*
 * Takes frames from the shared queueJ while the label is "出牌". For each frame it builds an outline
 * bitmap limited by a height taken from the TopBoard layout and scaled by MyApp.scale. Frames that
 * show three aligned rectangles are logged and skipped; the rest go unchanged to the
 * TemplateChecker. run calls updateCardBounds before detectCard each time so minHeight is ready.
 * Empty frames or empty outlines reset the checker, and the outline bitmap and all native Mats are
 * freed at the end of each call.
 */
package com.spring.cardrecog.worker;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.cards.rules.board.layout.top.TopBoard;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

import org.opencv.core.Mat;

public class TopCardWorker extends ScreenTaskBase {
    /**
     * One checker spans every frame: initScorer resets it and checkFirst receives frames that pass
     * the outline test.
     */
    public TemplateChecker cardDetector = new TemplateChecker();
    protected BitmapCropper cardCropper = new BitmapCropper();
    /**
     * Created from the two resource strings in the constructor; playIfValid refreshes it before
     * its arrays are read.
     */
    private TopBoard cardConfig;
    private int imageWidth = 0;
    /**
     * The scaled outIntsA[1]; it is the only bound detectCard uses.
     */
    private int minHeight = 0;
    /**
     * Serves as the recompute flag: every bound is derived again while this is below 1.
     */
    private int leftBound = 0;
    private int rightBound = 0;
    private int midY = 0;
    private int cardX = 0;
    private int cardY = 0;
    private int minWidth = 0;
    private Context appContext;

    public TopCardWorker(String label, Context context, String r_card_collector, String r_collector) {
        this.label = label;
        this.appContext = context;
        cardConfig = new TopBoard(r_card_collector, r_collector);
    }

    /**
     * playIfValid runs on every call, but bounds are scaled only while leftBound is below 1.
     * Example: outIntsA[1] 200 at scaleRatio 1.5 gives minHeight 300.
     */
    public void updateCardBounds() {
        // A scale of 0 or below skips both playIfValid and the scaling.
        double bee = MyApp.scale;
        if (bee > 0) {
            cardConfig.playIfValid(MyApp.scale);
            // If outIntsA[0] times the scale truncates to 0, the bounds are recomputed on the next
            // frame as well.
            if (leftBound < 1) {
                // imageWidth keeps the raw layout value, with no scaling.
                imageWidth = cardConfig.outIntsA[3];
                float startX = cardConfig.outIntsA[0];
                float startY = cardConfig.outIntsA[1];
                // The int cast truncates: 133 at scale 1.5 gives 199.5, stored as 199.
                leftBound = (int) (startX * bee);

                minHeight = (int) (startY * bee);

                rightBound = (int) (cardConfig.outIntsA[2] * bee);


                cardX = (int) (cardConfig.outIntsB[0] * bee);

                midY = (int) (cardConfig.outIntsB[1] * bee);
                cardY = (int) (cardConfig.outIntsB[2] * bee);

                minWidth = (int) (cardConfig.outIntsD[1] * bee);

                FileLogger.writeInfoLog("OUT_MINH=" + minHeight + "," + startY + ",bee=" + bee);
            }
        }
    }

    /**
     * @param target_bitmap 目标图片
     */
    protected void detectCard(final Bitmap target_bitmap) {
        Mat srcMat = null;
        Mat convMat = null;
        Mat matRects = null;
        // Declared outside the try so the finally block can recycle it on every path.
        Bitmap rectsOutlineBitmap = null;
        try {
            if (target_bitmap != null) {
                srcMat = MatConverter2.toMat(target_bitmap);
                convMat = MatConverter.convert(srcMat);
                // minHeight is the only argument here that comes from the layout.
                matRects = FilterFacade.applyCfsOutline(
                        convMat,
                        0, minHeight, 100, 1500
                );
                if (MatConverter2.isValid(matRects)) {
                    rectsOutlineBitmap = MatConverter2.toBitmap(matRects);

                    if (rectsOutlineBitmap != null) {
                        //进行图形检测
                        if(AlignedRectChecker.detectThreeAligned(rectsOutlineBitmap, MyApp.scale)){
                            FileLogger.writeInfoLog("猜测为底牌");
                            return;
                        }
                        // The original frame is matched; the outline bitmap only decides whether
                        // matching happens.
                        sendToDetector(rectsOutlineBitmap, target_bitmap, "left", 1);
                    }else{
                        cardDetector.initScorer();
                    }
                }else{
                    cardDetector.initScorer();
                }
            }else{
                cardDetector.initScorer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycles the outline bitmap, then releases the Mats in reverse order of creation.
            if (rectsOutlineBitmap != null) rectsOutlineBitmap.recycle();
            MatConverter2.release(matRects, convMat, srcMat);
        }
    }

    protected void sendToDetector(Bitmap keys_bitmap, Bitmap full_bitmap, String card_dir, int bee) {
        if (keys_bitmap == null) return;
        try {
            // A fixed threshold goes to checkFirst with the direction string.
            double beet = 0.9999;
            cardDetector.checkFirst(full_bitmap, card_dir, beet);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        while (running)//停止子线程flag
        {
            long s_time = System.currentTimeMillis();

            try {
                // Thread.sleep reads timeoutSeconds as milliseconds.
                Thread.sleep(timeoutSeconds);

                if (label.equals("出牌")) {
                    // The size is checked before the lock is taken, so peek may find nothing; a
                    // null frame only resets the scorer.
                    if (BitmapQueues.queueJ.size() > 0) {
                        updateCardBounds();

                        synchronized (BitmapQueues.queueJ) {
                            // The frame is removed only after detectCard finishes with it.
                            detectCard(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }

            } catch (InterruptedException e) {
                // Interrupts are printed and ignored; only running stops the loop.
                e.printStackTrace();
            }
        }//end while

    }
}
