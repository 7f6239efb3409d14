/*
 * A SpDetector polling worker: while enabled, and when sessionId equals "OCCR", each pass sleeps
 * 30 ms, then takes at most one bitmap from queueB, queueF and queueM, in that order. queueB
 * frames are read as a code, gated by textLength against baseLength and by ruleChecker.recordPlay,
 * and reported through onSingleTile. queueM frames pass through detectSpatial under the "outpai"
 * label into scanTiles. queueF frames clear the display, and handler exceptions are printed while
 * the frame is dropped.
 */
package com.spring.facework;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.facework.base.SpDetector;
import app.ocr.model2.CardResult;

/**
 * Single-tile worker: accepted codes go to onSingleTile, and recognizeDebugText is called with 20.
 */
public class TwentySpWorker extends SpDetector {


    public TwentySpWorker(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, null, service, labelA, labelB, labelC);

    }


    /**
     * 识别sp牌
     */
    protected void recognizeSpCode(Bitmap bitmap) {
        // Null bitmaps are skipped. onSingleTile fires only if textLength is at least baseLength
        // and ruleChecker.recordPlay accepts the "sp" result.
        if (bitmap == null) return;
        try {
            // One string is measured, recorded and reported, so what recordPlay accepts is exactly
            // what onSingleTile receives.
            String probabilityString = modelRunner.recognizeDebugText(bitmap, "sp", 20);
            int size = textLength(probabilityString);

            if (size >= baseLength) {
                if (ruleChecker.recordPlay(probabilityString, "sp")) {
                    onSingleTile(probabilityString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void handleOutpaiResults(Bitmap bitmap, String sideLabel) {
        if (bitmap == null) return;
        try {
            // Only a null list is dropped. An empty list still goes to scanTiles.
            List<CardResult> ms = modelRunner.detectSpatial(bitmap, sideLabel, 0);
            if (ms != null) {
                scanTiles(ms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void reportBitmapError(Bitmap bitmap) {
        try {
            // The queueF frame is not inspected. It only triggers clearing the display with an
            // empty string.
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
                Thread.sleep(30);
                if (sessionId.equals("OCCR")) {
                    if (!BitmapQueues.queueB.isEmpty()) {
                        // updateScale runs before locking whenever queueB looked non-empty, even
                        // if poll then returns null.
                        updateScale();
                        // The lock is held through recognition, so code synchronizing on queueB
                        // waits. Because isEmpty ran unlocked, poll can still return null.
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
                // An interrupt is printed, and the loop keeps running while enabled holds.
                e.printStackTrace();
            }
            long endTime = System.currentTimeMillis();
            // The span includes the 30 ms sleep, so this is true only when the queue work takes
            // over about 10 ms.
            if (endTime - startTime > 40) {
                String name = Thread.currentThread().getName();
                String printf = name + "，sp1=" + BitmapQueues.queueB.size() + "，out1=" + BitmapQueues.queueM.size();
            }
        }
    }
}
