/*
 * A SpDetector polling worker: while enabled, and when sessionId equals "OCCR", each pass takes at
 * most one bitmap from queueB, queueF and queueM, in that order. queueB frames are read as a code
 * with recognizeDebugText, and once past the baseLength and ruleChecker.recordPlay gates they go
 * to onSingleTile. queueF frames only clear the display. queueM frames take one of two detection
 * paths chosen from labelB, detectByIndex or detectArranged, and both feed scanTiles. Every
 * handler prints and swallows its own exceptions.
 */
package com.spring.facework;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.facework.base.SpDetector;
import app.ocr.model2.CardResult;

public class UpgradeSpWorker extends SpDetector {

    public UpgradeSpWorker(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, null, service, labelA, labelB, labelC);
    }

    /**
     * 识别sp牌
     */
    protected void recognizeSpCode(Bitmap bitmap) {
        // A null bitmap is ignored. A code reaches onSingleTile only if textLength meets
        // baseLength and ruleChecker.recordPlay accepts it.
        if (bitmap == null) return;
        try {
            // The recognizer gets the "sp" tag and 20. textLength of the result is what is
            // compared with baseLength.
            String button = modelRunner.recognizeDebugText(bitmap, "sp", 20);
            int size = textLength(button);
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
            // Only a null list is skipped. An empty list still reaches scanTiles.
            List<CardResult> ms = modelRunner.detectArranged(bitmap, sideLabel, 0);
            if (ms != null) {
                scanTiles(ms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void reportBitmapError(Bitmap bitmap) {
        try {
            // The frame's pixels are not read. A queueF entry only clears the display with an
            // empty string.
            tileOutput.clearDisplay("");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 讨赏、升级、炸弹玩法下的外牌识别
     */
    protected void handleUpgradeResults(Bitmap bitmap, String sideLabel) {
        // Null frames are ignored. Unlike handleOutpaiResults, this calls detectByIndex,
        // which takes an extra trailing argument of 1.
        if (bitmap == null) return;
        try {
            // As in handleOutpaiResults, only a null list is skipped, and an empty list is still
            // scanned.
            List<CardResult> ms = modelRunner.detectByIndex(bitmap, sideLabel, 0, 1);
            if (ms != null) {
                scanTiles(ms);
            }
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
                // The sleep is inside the timed span, so the 40 ms check below trips only when the
                // queue work takes more than about 10 ms.
                Thread.sleep(30);
                if (sessionId.equals("OCCR")) {
                    if (!BitmapQueues.queueB.isEmpty()) {
                                // updateScale runs outside the lock whenever queueB looked
                                // non-empty, even if poll then returns nothing.
                                updateScale();
                                // poll may return null because isEmpty ran without the lock. Code
                                // synchronizing on queueB waits while this frame is recognized.
                                synchronized (BitmapQueues.queueB) {
                                    Bitmap bitmap = BitmapQueues.queueB.poll();
                                    if (bitmap != null) {
                                        recognizeSpCode(bitmap);
                                    }
                                }
                            }
                    if (!BitmapQueues.queueF.isEmpty()) {
                                   // queueF is handled between the other two queues, so within one
                                   // pass a display clear can come after a code report and before
                                   // an outpai scan.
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
                                        // labelB is tested on every queueM frame. Containing any
                                        // one of "讨赏", "升级" or "炸弹" selects handleUpgradeResults.
                                        // For example, a label holding only "升级" is enough, and
                                        // any other label takes handleOutpaiResults.
                                        if (labelB.contains("讨赏")||labelB.contains("升级")||labelB.contains("炸弹")) {
                                            handleUpgradeResults(bitmap, "outpai");
                                        } else {
                                            handleOutpaiResults(bitmap, "outpai");
                                        }
                                    }
                                }
                            }
                }
            } catch (InterruptedException e) {
                // An interrupt is printed, and polling continues while enabled is true.
                e.printStackTrace();
            }
            long endTime = System.currentTimeMillis();
            // With the 30 ms sleep counted, this holds only when the queue work and the label
            // branch take over about 10 ms.
            if (endTime - startTime > 40) {
                String name = Thread.currentThread().getName();
                String printf = name + "，sp1=" + BitmapQueues.queueB.size() + "，out1=" + BitmapQueues.queueM.size() ;
            }
        }
    }
}
