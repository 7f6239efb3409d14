/*
 * A polling worker thread: while enabled, each pass sleeps 30 ms and, only when sessionId equals
 * "OCCR", takes at most one bitmap from each of queueB, queueF and queueM, in that order. A queueB
 * frame is read as a code by recognizeSpCode, and an accepted code reaches onSingleTile. A queueF
 * frame only clears the display. A queueM frame is detected under the "outpai" label, and the box
 * list goes to scanTiles. Every handler catches and prints its own exceptions, so a bad frame is
 * dropped and the loop goes on.
 */
package com.spring.facework;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.facework.base.SpDetector;
import app.ocr.model2.CardResult;

public class ColourSpWorker extends SpDetector {

    public ColourSpWorker(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, null, service, labelA, labelB, labelC);
    }

    /**
     * 识别sp牌
     */
    protected void recognizeSpCode(Bitmap bitmap) {
        if (bitmap == null) return;
        try {
            String button;
            // 含“赖”时识别要带上阈值
            if (labelB.contains("赖")) {
                // Only the "赖" branch hands baseLength to the model call. Both branches pass the
                // "sp" tag and 20.
                button = modelRunner.recognizeCardsWithHint(bitmap, "sp", 20, baseLength);
            } else {
                button = modelRunner.recognizeDebugText(bitmap, "sp", 20);
            }
            // The length is measured with textLength rather than String.length. With baseLength 3,
            // a result whose textLength is 2 stops here.
            int size = textLength(button);
            // The result must still reach baseLength in textLength and pass ruleChecker.recordPlay before
            // onSingleTile sees it.
            if (size >= baseLength) {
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
            // Only a null list is skipped. An empty list is still passed to scanTiles.
            List<CardResult> ms = modelRunner.detectCodeBoxes(bitmap, sideLabel, 0);
            if (ms != null) {
                scanTiles(ms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void reportBitmapError(Bitmap bitmap) {

        try {
            // The frame's pixels are not read. A queueF entry only triggers clearing the display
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
                // The timed span includes this 30 ms sleep, so the 40 ms check below trips once
                // the queue work takes more than about 10 ms.
                Thread.sleep(30);
                if (sessionId.equals("OCCR")) {
                    if (!BitmapQueues.queueB.isEmpty()) {
                        updateScale();
                        // The isEmpty test above runs without the lock, so poll can still return
                        // null here. Code synchronizing on queueB waits until recognition of this
                        // frame is done.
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
                // An interrupt during sleep is printed, and the loop carries on while enabled
                // stays true.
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
