/*
 * Runs a polling thread that takes bitmaps from three shared queues and handles each according to
 * its queue. queueB frames are read as text and either recorded as single-tile plays or, while
 * tileOutput is popping, checked against the current round. queueF frames clear the display, and
 * queueM frames go through detectTopBoxes and are scanned. While popping, a read from a different
 * round restarts through start() only when matchesByCount also agrees with tileOutput.currentHand.
 */
package com.spring.facework;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import app.ocr.model2.CardResult;
import com.spring.facework.base.LeftRightDetector;
import com.spring.facework.match.TileMatcher;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

public class QuadFaceWorker extends LeftRightDetector {

    public QuadFaceWorker(String data, Context ctx, Service srv, String root, String modelPath, String labelPath) {
        // This constructor passes a literal null as the third argument to LeftRightDetector.
        super(data, ctx, null, srv, root, modelPath, labelPath);
    }

    protected void processBitmap(Bitmap bitmap) {
        if (bitmap == null) { return; }

        try {
            String testString = modelRunner.recognizeLines(bitmap, "sp", 10);
            int length = textLength(testString);

            // Reads shorter than baseLength are discarded.
            if (length < baseLength) { return; }

            // While popping, only reads exactly baseLength or maxLength long are considered, and
            // none is recorded through recordPlay.
            if(tileOutput.isPopping()) {
                String expectedRound  = ruleChecker.spMatched;
                if(length != baseLength && length != maxLength ) {
                    return;
                }

                // A read from the round in ruleChecker.spMatched replaces the hand and stops here.
                if(TileMatcher.isSameRound(testString, expectedRound)) {
                     tileOutput.setHand(testString);
                     return;
                }

                // 只有匹配上的局才做
                if(!TileMatcher.matchesByCount(testString  , tileOutput.currentHand , baseLength))
                   return;

                // Reached only for a read from another round that still passes matchesByCount
                // against currentHand with baseLength. Other reads are dropped without restarting.
                start();

                return ;
            }

            // Outside popping, onSingleTile fires only when recordPlay accepts the read.
            if(ruleChecker.recordPlay(testString, "sp"))
            { onSingleTile(testString); }
        }
        catch (Exception e)
        {
           // Any failure is printed and swallowed, so the polling loop keeps running.
           e.printStackTrace();
        }
    }

    protected void processBitmapTagged(Bitmap bitmap, String tag) {
        if (bitmap == null) { return; }

        try {
            // This worker alone uses detectTopBoxes for table cards.
            List<CardResult> list = modelRunner.detectTopBoxes(bitmap, tag , 0);

            // A null result skips scanning; an empty list is still scanned.
            if (list != null) { scanTiles(list); }
        }
        catch (Exception e)
        { e.printStackTrace(); }
    }

    protected void processExtra(Bitmap bitmap) {
        try {
            // The bitmap is ignored; the dequeue alone triggers the clear.
            tileOutput.clearDisplay("");
        }
        catch (Exception e)
        { e.printStackTrace(); }
    }

    @Override
    public void run() {

        long sleepTime = 30;

        // Each pass sleeps 30 ms and then takes at most one bitmap from each of queueB, queueF and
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

                        // Emptiness is tested outside the lock, so poll may still return null.
                        // Recognition happens while the lock is held.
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
                // An interrupt is printed and the loop continues until enabled is false.
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - start > 40) {
                String name = Thread.currentThread().getName();
                String ss = name + "，sp1=" + BitmapQueues.queueB.size() + "，out1=" + BitmapQueues.queueM.size();
            }

        }
    }
}
