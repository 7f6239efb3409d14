/*
 * Runs a polling thread that drains three shared queues, one bitmap per queue per pass. queueB
 * frames are read as text, passing 4 as the last recognizeLines argument where the other workers
 * pass 10. They either update the hand while tileOutput is popping or are recorded as single-tile
 * plays. queueF frames clear the display. queueM frames go to one of three detectors, chosen by
 * what labelB contains, and the result is scanned.
 */
package com.spring.facework;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.ocr.model2.CardResult;
import com.spring.facework.base.PlayerPopDetector;
import com.spring.facework.match.TileMatcher;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

public class MultiFaceWorker extends PlayerPopDetector {

    public MultiFaceWorker(String data, Context ctx, Service srv, String root, String modelPath, String labelsPath) {
        // This constructor passes a literal null as the third argument to PlayerPopDetector.
        super(data, ctx, null, srv, root, modelPath , labelsPath);
    }

    protected void processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        try {
            String numberString = modelRunner.recognizeLines(bitmap, "sp", 4);
            int length = textLength(numberString);

            // Short reads are dropped before any state changes.
            if (length < this.baseLength) {
                return;
            }

            // Every popping frame returns here and is never recorded. A baseLength- or
            // maxLength-long read either replaces the hand when it matches ruleChecker.spMatched,
            // or calls start() when it does not. Any other length is silently ignored.
            if(tileOutput.isPopping()) {
                String expectedRound  = ruleChecker.spMatched;
                if(length == this.baseLength || length == maxLength) {
                    if(TileMatcher.isSameRound(numberString, expectedRound)) {
                        tileOutput.setHand(numberString);
                    }else {
                        start();
                    }
                }
                return ;
            }

            // Outside popping, onSingleTile fires only when recordPlay accepts the read.
            if(ruleChecker.recordPlay(numberString, "sp")) {
                onSingleTile(numberString);
            }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
    }

    protected void processBitmapTagged(Bitmap bitmap, String tag) {
        if (bitmap == null) {
            return;
        }
        try {
            // The empty list is replaced in every branch, so only a null result from the chosen
            // detector skips scanTiles.
            List<CardResult> list = new ArrayList<>();
            // "4人" is tested before "3人", so a label with both uses detectClusters.
            if(labelB.contains("4人")) {
                list = modelRunner.detectClusters(bitmap, tag , 0);
            }else if(labelB.contains("3人")) {
                list = modelRunner.detectRows(bitmap, tag , 0);
            }else {
                // A label containing neither marker falls back to detectColumns.
                list = modelRunner.detectColumns(bitmap, tag , 0);
            }
            if (list != null) {
                scanTiles(list);
            }
        }
        catch (Exception e)
        {
            // Failures are printed and swallowed so that polling continues.
            e.printStackTrace();
        }
    }

    protected void processExtra(Bitmap bitmap) {
        // The bitmap is unused; the dequeue alone triggers clearing the display.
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

        // Each pass sleeps 30 ms and then takes at most one item each from queueB, queueF and
        // queueM, in that order.
        while (this.enabled) {
            long start = System.currentTimeMillis();

            try {
                Thread.sleep(sleepTime);
                // sessionId must be non-null, since only InterruptedException is caught here.
                if (sessionId.equals("OCCR")) {

                    if (!BitmapQueues.queueB.isEmpty()) {

                        // 更新识别appScale
                        updateScale();

                        // Emptiness is checked outside the lock, so poll can still yield null.
                        // Recognition runs while the lock is held.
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
                // An interrupt is printed and the loop continues; only enabled stops it.
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - start > 40) {
                String name = Thread.currentThread().getName();
                String ss = name + "，sp1=" + BitmapQueues.queueB.size() + "，out1=" + BitmapQueues.queueM.size();
            }

        }
    }
}
