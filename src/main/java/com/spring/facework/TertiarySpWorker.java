/*
 * A LeftRightDetector polling worker: while enabled, and when sessionId equals "OCCR", each pass
 * polls queueB, queueF and queueM once each, in that order, holding each queue's lock while its
 * frame is handled. queueB frames are read with recognizeDebugText using 8. Codes that pass the
 * baseLength and ruleChecker gates go to onPairTile. queueF frames clear the display, and queueM
 * frames are detected with detectNested under the "outpai" label and handed to scanTiles.
 */
package com.spring.facework;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.facework.base.LeftRightDetector;
import app.ocr.model2.CardResult;

/**
 * Pair-result worker that reads the shared queues and sends outpai frames to
 * detectNested.
 */
public class TertiarySpWorker extends LeftRightDetector {


    public TertiarySpWorker(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, null, service, labelA, labelB, labelC);

    }
    /**
     * 识别sp牌
     */
    protected void recognizeSpCode(Bitmap bitmap) {
        // A null bitmap returns at once. A string shorter than baseLength, or one ruleChecker.recordPlay
        // rejects, never reaches onPairTile.
        if (bitmap == null) return;
        try {

            // The recognizer gets 8 here, while the single-tile workers pass 20.
            String button = modelRunner.recognizeDebugText(bitmap, "sp", 8);
            int buttonSize = textLength(button);
            if (buttonSize >= baseLength) {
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
            // Only a null list is skipped. An empty list is still scanned.
            List<CardResult> ms = modelRunner.detectNested(bitmap, sideLabel, 0);
            if (ms != null) {
                scanTiles(ms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void reportBitmapError(Bitmap bitmap) {
        try {
            // The queueF bitmap is not read. Its arrival only clears the display with an empty
            // string.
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
                    // This 30 ms sleep is part of the timed span, so an idle pass takes just over
                    // 30 ms and stays under the 40 ms check.
                    Thread.sleep(30);
                if (sessionId.equals("OCCR")) {
                    if (!BitmapQueues.queueB.isEmpty()) {
                                // updateScale is called outside the lock whenever queueB looked
                                // non-empty, even if poll then returns null.
                                updateScale();
                                // The earlier isEmpty test is unlocked, so poll may find nothing.
                                // Code synchronizing on queueB waits until this frame is
                                // recognized.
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
                // An interrupt is printed and swallowed, and the loop carries on while enabled is
                // true.
                e.printStackTrace();
            }
            long endTime = System.currentTimeMillis();
            // With the 30 ms sleep inside the span, this holds only when the queue work takes more
            // than about 10 ms.
            if (endTime - startTime > 40) {
                String name = Thread.currentThread().getName();
                String printf = name + "，sp1=" + BitmapQueues.queueB.size() + "，out1=" + BitmapQueues.queueM.size() ;
            }
        }
    }
}
