/*
 * A polling worker: while enabled, and when sessionId equals "OCCR", each pass takes at most one
 * bitmap from queueB, queueF and queueM, in that order. queueB frames go through
 * recognizeWithFill, and accepted codes go to onSingleTile. queueF frames only clear the display.
 * queueM frames run through detectFiltered with the "outpai" label, and the boxes go to scanTiles.
 * Each handler prints and swallows its own exceptions, so one failing frame does not stop the
 * loop.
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
 * Single-tile worker that uses recognizeWithFill, which also receives baseLength.
 */
public class FallbackSpWorker extends SpDetector {


    public FallbackSpWorker(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, null, service, labelA, labelB, labelC);

    }


    /**
     * 识别sp牌
     */
    protected void recognizeSpCode(Bitmap bitmap) {
        if (bitmap == null) return;
        try {
            // A null result makes button.length() throw. The catch below prints it, and the frame
            // is dropped.
            String button = modelRunner.recognizeWithFill(bitmap, "sp", 20, baseLength);
            int size = button.length();
            // An empty string is rejected before textLength is consulted. Otherwise it needs
            // textLength of at least baseLength and a ruleChecker.recordPlay pass.
            if (size > 0 && textLength(button) >= baseLength) {
                if (ruleChecker.recordPlay(button, "sp")) {
                    onSingleTile(button);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void handleOutpaiResults(Bitmap bitmap, String sideLabel) {
        if (bitmap == null) return;
        try {
            // Only a null list is filtered out here. Otherwise whatever detectFiltered returns,
            // including an empty list, reaches scanTiles.
            List<CardResult> ms = modelRunner.detectFiltered(bitmap, sideLabel, 0);
            if (ms != null) {
                scanTiles(ms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void reportBitmapError(Bitmap bitmap) {
        try {
            // The polled queueF frame is not inspected. It only causes the display to be cleared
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
                // The sleep is inside the timed span, so the 40 ms check below is exceeded only
                // when the queue work takes over roughly 10 ms.
                Thread.sleep(30);
                if (sessionId.equals("OCCR")) {
                    if (!BitmapQueues.queueB.isEmpty()) {
                        updateScale();
                        // poll may return null because isEmpty ran without the lock. The lock is
                        // held through recognition, so code synchronizing on queueB waits.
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
                // An interrupt is printed and swallowed. The loop continues while enabled is true.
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
