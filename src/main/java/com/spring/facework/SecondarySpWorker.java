package com.spring.facework;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.facework.base.LeftRightDetector;
import app.ocr.model2.CardResult;

/**
 * Same loop as the other pair workers, but calls detectSorted and passes 8 to
 * recognizeDebugText.
 */
public class SecondarySpWorker extends LeftRightDetector {


    public SecondarySpWorker(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, null, service, labelA, labelB, labelC);

    }

    /**
     * 识别sp牌
     */
    protected void recognizeSpCode(Bitmap bitmap) {
        // Null frames are skipped. A code is reported only when textLength reaches baseLength and
        // ruleChecker.recordPlay accepts it with the "sp" tag.
        if (bitmap == null) return;
        try {
            String button = modelRunner.recognizeDebugText(bitmap, "sp", 8);
            int buttonSize = textLength(button);
            if (buttonSize >= baseLength) {
                if (ruleChecker.recordPlay(button, "sp")) {
                    onPairTile(button);
                }
            }
        } catch (Exception e) {
            // An exception here drops the frame without stopping the worker thread.
            e.printStackTrace();
        }

    }

    protected void handleOutpaiResults(Bitmap bitmap, String sideLabel) {
        if (bitmap == null) return;
        try {
            List<CardResult> ms = modelRunner.detectSorted(bitmap, sideLabel, 0);
            // Skips scanning when the detector returns no list.
            if (ms != null) {
                scanTiles(ms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void reportBitmapError(Bitmap bitmap) {
        try {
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
                // The 30 ms sleep sets the polling pace. Every pass does at most one sp, one error
                // and one outpai bitmap, in that order.
                Thread.sleep(30);
                if (sessionId.equals("OCCR")) {
                    if (!BitmapQueues.queueB.isEmpty()) {
                        // updateScale runs before the lock whenever queueB looked non-empty, even
                        // if poll then finds nothing.
                        updateScale();
                        // Another worker may empty the queue between isEmpty and this poll, so the
                        // null check below is required. Other pollers of queueB wait while
                        // recognition runs here.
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
                // Catching the interrupt does not end the loop. Only clearing enabled stops it.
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
