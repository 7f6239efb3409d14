/*
 * A LeftRightDetector polling worker: while enabled, and when sessionId equals "OCCR", each pass
 * takes at most one bitmap from queueB, queueF and queueM, in that order. queueB frames are read
 * by recognizeDebugText with 10, and accepted codes go to onPairTile rather than onSingleTile.
 * queueM frames go through detectGroups and scanTiles. queueF frames only clear the display.
 * Recognition and detection print and swallow their own exceptions.
 */
package com.spring.facework;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.facework.base.LeftRightDetector;
import app.ocr.model2.CardResult;

public class PrimarySpWorker extends LeftRightDetector {

    public PrimarySpWorker(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, null, service, labelA, labelB, labelC);

    }

    /**
     * 识别sp牌
     */
    protected void recognizeSpCode(Bitmap bitmap) {
        // A null frame is ignored. A result goes on only if its textLength is at least baseLength
        // and ruleChecker.recordPlay accepts it.
        if (bitmap == null) return;
        try {
            // The recognizer gets the "sp" tag and 10. textLength of the result, not
            // String.length, is compared with baseLength below.
            String button = modelRunner.recognizeDebugText(bitmap, "sp", 10);
            int size = textLength(button);
            if (size >= baseLength) {
                if (ruleChecker.recordPlay(button, "sp")) {
                    onPairTile(button);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void handleOutpaiResults(Bitmap bitmap, String sideLabel) {
        if (bitmap == null) return;
        try {
            // A null list skips scanning. An empty list still reaches scanTiles.
            List<CardResult> ms = modelRunner.detectGroups(bitmap, sideLabel, 0);
            if (ms != null) {
                scanTiles(ms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void reportBitmapError(Bitmap bitmap) {

        try {
            // The frame's content is unused on this path. A queueF entry only clears the display
            // with an empty string.
            tileOutput.clearDisplay("");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 循环识别
     */
    @Override
    public void run() {
        while (enabled) {
            long startTime = System.currentTimeMillis();
            try {
                // Because the sleep falls inside the timed span, the 40 ms check below trips only
                // when the queue work exceeds about 10 ms.
                Thread.sleep(30);
                if (sessionId.equals("OCCR")) {
                    if (!BitmapQueues.queueB.isEmpty()) {
                        updateScale();
                        // isEmpty ran without the lock, so the null check after poll is needed.
                        // Code synchronizing on queueB waits while recognition runs.
                        synchronized (BitmapQueues.queueB) {
                            Bitmap bitmap = BitmapQueues.queueB.poll();
                            if (bitmap != null) {
                                recognizeSpCode(bitmap);
                            }
                        }
                    }
                    if (!BitmapQueues.queueF.isEmpty()) {
                        synchronized (BitmapQueues.queueF) {
                            Bitmap bitmap = BitmapQueues.queueF.poll();
                            if (bitmap != null) {
                                reportBitmapError(bitmap);
                            }
                        }
                    }
                    if (!BitmapQueues.queueM.isEmpty()) {
                        synchronized (BitmapQueues.queueM) {
                            Bitmap bitmap = BitmapQueues.queueM.poll();
                            if (bitmap != null) {
                                handleOutpaiResults(bitmap, "outpai");
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is printed, and polling continues while enabled stays true.
                e.printStackTrace();
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 40) {
                String name = Thread.currentThread().getName();
                String printf = name + "，sp1=" + BitmapQueues.queueB.size() + "，out1=" + BitmapQueues.queueM.size();
            }
        }
    }
}
