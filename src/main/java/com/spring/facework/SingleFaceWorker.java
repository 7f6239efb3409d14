/*
 * Runs a polling thread that takes bitmaps from three shared queues and handles each according to
 * its queue. queueB frames are read as text and, once ruleChecker.recordPlay accepts them,
 * reported through onPairTile. queueF frames clear the display, and queueM frames go through
 * detectColumns and are scanned. There is no popping branch, so tileOutput's state does not affect
 * queueB handling.
 */
package com.spring.facework;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import app.ocr.model2.CardResult;
import com.spring.facework.base.LeftRightDetector;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

public class SingleFaceWorker extends LeftRightDetector {

    public SingleFaceWorker(String data, Context ctx, Service srv, String root, String modelPath, String labelPath) {
        // This constructor passes a literal null as the third argument to LeftRightDetector.
        super(data, ctx, null, srv, root, modelPath, labelPath);
    }

    protected void processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            String numberString = modelRunner.recognizeLines(bitmap, "sp", 10);
            int length = textLength(numberString);

            // Reads shorter than baseLength never reach ruleChecker.
            if (length < this.baseLength) {
                return;
            }

            // onPairTile runs only when recordPlay accepts the read.
            if(ruleChecker.recordPlay(numberString, "sp")) {
                onPairTile(numberString);
            }
        }
        catch (Exception e)
        {
            // Errors are printed and swallowed so that one bad frame does not stop the loop.
            e.printStackTrace();
        }
    }

    protected void processBitmapTagged(Bitmap bitmap, String tag) {
        if (bitmap == null) {
            return;
        }
        try {
            List<CardResult> list = modelRunner.detectColumns(bitmap, tag , 0);
            // A null result skips scanning; an empty list is still passed to scanTiles.
            if (list != null) {
                scanTiles(list);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void processExtra(Bitmap bitmap) {
        // The bitmap is unused; taking an item off queueF is what triggers clearing.
        try {
            tileOutput.clearDisplay("");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

       long sleepTime = 30;

       // Each pass sleeps 30 ms and then takes at most one bitmap per queue, in the order B, F, M.
       while (this.enabled) {

            long start = System.currentTimeMillis();

            try {

                Thread.sleep(sleepTime);

                // sessionId must be non-null, because only InterruptedException is caught around
                // this block.
                if (sessionId.equals("OCCR")) {

                    if (!BitmapQueues.queueB.isEmpty()) {

                        // 更新识别appScale
                        updateScale();

                        // The isEmpty check is outside the lock, so poll may return null.
                        // Processing runs inside the lock.
                        synchronized (BitmapQueues.queueB) {
                            Bitmap bitmap = BitmapQueues.queueB.poll();
                            if (bitmap != null) {
                                processBitmap(bitmap);
                            }
                        }
                    }

                    if (!BitmapQueues.queueF.isEmpty()) {

                        synchronized (BitmapQueues.queueF) {
                            Bitmap bitmap = BitmapQueues.queueF.poll();
                            if (bitmap != null) {
                                processExtra(bitmap);
                            }
                        }
                    }

                    if (!BitmapQueues.queueM.isEmpty()) {
                        synchronized (BitmapQueues.queueM) {
                            Bitmap bitmap = BitmapQueues.queueM.poll();
                            if (bitmap != null) {
                                processBitmapTagged(bitmap, "outpai");
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop continues; only enabled ends it.
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - start > 40) {
                String name = Thread.currentThread().getName();
                String ss = name + "，sp1=" + BitmapQueues.queueB.size() + "，out1=" + BitmapQueues.queueM.size();
            }
       }
    }
}
