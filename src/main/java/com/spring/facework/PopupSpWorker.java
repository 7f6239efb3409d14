/*
 * A polling worker: while enabled, and when sessionId equals "OCCR", each pass takes at most one
 * bitmap from queueB, queueF and queueM, in that order, holding that queue's lock while the frame
 * is handled. queueB frames are not read as text. detectLargeBoxes with the "sp_pop" label returns
 * boxes for scanSpecialTiles. queueM frames use detectLayout and scanTiles, and queueF frames only
 * clear the display.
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
 * Worker that sends queueB frames to popup detection rather than code recognition, and reports
 * through scanSpecialTiles.
 */
public class PopupSpWorker extends SpDetector {


    public PopupSpWorker(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, null, service, labelA, labelB, labelC);

    }


    /**
     * 识别弹出区域
     */
    protected void recognizePopupCode(Bitmap bitmap) {
        if (bitmap == null) return;
        try {
            // This path has no baseLength or ruleChecker gate. Any non-null list is passed on,
            // empty or not.
            List<CardResult> ms = modelRunner.detectLargeBoxes(bitmap, "sp_pop", 0);
            if (ms != null) {
                scanSpecialTiles(ms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void handleOutpaiResults(Bitmap bitmap, String sideLabel) {
        if (bitmap == null) return;
        try {
            // The same null-only gate as the popup path applies. The "outpai" label comes from
            // run.
            List<CardResult> ms = modelRunner.detectLayout(bitmap, sideLabel, 0);
            if (ms != null) {
                scanTiles(ms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void reportBitmapError(Bitmap bitmap) {
        try {
            // The queueF frame itself is not read. It only triggers clearing the display with an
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
                        // updateScale runs before the lock whenever queueB looked non-empty, even
                        // if poll then finds nothing.
                        updateScale();
                        synchronized (BitmapQueues.queueB) {
                            Bitmap bitmap = BitmapQueues.queueB.poll();
                            if (bitmap != null) {
                                recognizePopupCode(bitmap);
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
                // An interrupt during sleep is printed, and the loop keeps polling while enabled
                // holds.
                e.printStackTrace();
            }
            long endTime = System.currentTimeMillis();
            // The span includes the 30 ms sleep, so this is true only when the queue work takes
            // more than about 10 ms.
            if (endTime - startTime > 40) {
                String name = Thread.currentThread().getName();
                String printf = name + "，sp1=" + BitmapQueues.queueB.size() + "，out1=" + BitmapQueues.queueM.size();
            }
        }
    }
}
