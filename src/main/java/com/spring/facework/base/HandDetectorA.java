/*
 * Builds a CardRecognizer from a model file name, then filters its results into two reports to a
 * HandController. Cards played at a seat go through processBatch or processBatchAlt and then
 * scanFrame. The player's own hand goes through reportHand. A result reaches scanFrame only when
 * the inherited matchResult returns a positive number, and it is reported only after it passes
 * every inherited check. release clears round state and stop resets the recognizer.
 */
package com.spring.facework.base;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import app.ocr.model2.CardResult;
import app.plate.control.CardRecognizer;
import com.spring.facework.match.HandController;
import com.spring.facework.match.TileMatcher;
import mm.qmt.com.spring.yojp.d.hand.Hand;

import java.util.List;

/**
 * Turns recognizer results into play-out and own-hand reports. Per-seat state is kept in the
 * inherited ruleChecker, tileHistory and regionChecker.
 */
public class HandDetectorA extends BaseDetector{
    /**
     * A Hand built from nm and 1; in this class only release touches it, to reset its deck.
     */
    protected Hand cache;
    /**
     * Assigned by both constructor branches; stop resets it.
     */
    protected CardRecognizer recognizer;
    /**
     * Gets play-out reports from scanFrame, own-hand reports from reportHand, and resetRound from
     * release.
     */
    protected HandController uploader;

    public HandDetectorA(String tips, Context context, Activity activity, Service service,
                         final String r,final String nm,final String mh) {
        // The base class receives r and nm; mh is used only in this constructor, to locate the
        // model file.
        super(tips,context,activity,service,r,nm);
        cache=new Hand(nm,1);
        uploader=new HandController(service,context);

        // 模型名无扩展名时补上 .tflite
        if (ModelFileUtils.getFileExtension(mh)=="")
        {
            String dir=ModelFileUtils.getModelDir(context);
            ModelFileUtils.isModelReady(mh + ".tflite", context);
            // Both branches pass the same empty second string and the same model directory; they
            // differ only in the file name.
            recognizer=new CardRecognizer(context,activity,mh + ".tflite","",dir);
        }
        else
        {
            String dir=ModelFileUtils.getModelDir(context);
            ModelFileUtils.isModelReady(mh, context);
            recognizer=new CardRecognizer(context,activity,mh,"",dir);
        }
    }

    /**
     * The checks run left to right and stop at the first failure. A later check then neither runs
     * nor updates its state. matchTiles and validateTiles both write into ruleChecker, so
     * reordering them changes what is remembered. Variant 3 selects checkAction, since any value
     * other than 1 does. Variant 4 selects loose validation.
     */
    protected void scanFrame(String txt, String ca, RectF rect)
    {
        if (txt.length()>0)
        {
            // Sorted before the checks because regionChecker takes the sorted form and that form
            // is what gets reported.
            String type=TileMatcher.sortTiles(txt);
            // Read before the checks run, so it holds the seat's value as stored before this
            // frame's validateTiles call.
            String near=ruleChecker.valueFor(ca,txt);
            // 依次通过出牌、区域、追踪与合规检测后才上报
            if (tileHistory.isRepeatBlocked(txt,near,ca) && regionChecker.checkAndRecord(ca,rect,type)
                    && ruleChecker.matchTiles(txt,ca,3) && ruleChecker.validateTiles(txt,ca,4) && accept(txt))
            {
                int len=type.length();
                Log.e("Ys出","正常="+txt+","+len+","+type);
                // If sortTiles yields an empty string, the checks have still run and updated their
                // state, but nothing is reported and recordTime is skipped.
                if (len>0) {
                    uploader.onPlayOut(type, ca);
                    tileHistory.recordTime(ca, txt);
                }
            }
        }
    }

    /**
     * A hook subclasses can override to reject text; here every string passes, so the last test in
     * scanFrame and the test in reportHand never fail.
     */
    protected boolean accept(String txt) {
        return true;
    }

    /**
     * Handles results in list order, so state stored by an earlier result's checks affects later
     * results in the same batch. The whole list goes to matchResult with each entry. An exception
     * from any result stops the rest of the batch and is only printed.
     */
    protected void processBatch(List<CardResult> results) {
        try {
            if (results.size() > 0) {
                String ca;
                String txt;
                int number;
                double prob;
                RectF rect;
                for (CardResult result : results) {
                    ca = result.getPlay();
                    txt = result.getText();
                    prob = result.getConfidence();
                    number=matchResult(results,ca, result.getNumber(),prob,txt,4);
                    if (number>0)
                    {
                        rect = result.getRect();
                        scanFrame(txt, ca, rect);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the same steps as processBatch, with the same last argument 4 to matchResult.
     */
    protected void processBatchAlt(List<CardResult> results) {
        try {
            if (results.size() > 0) {
                String ca;
                String txt;
                int number;
                double prob;
                RectF rect;
                for (CardResult result : results) {
                    ca = result.getPlay();
                    txt = result.getText();
                    prob = result.getConfidence();
                    number=matchResult(results, ca, result.getNumber(),prob,txt,4);
                    if (number>0)
                    {
                        rect = result.getRect();
                        scanFrame(txt, ca, rect);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike scanFrame, runs no seat checks: the sorted hand is reported when its length is within
     * four of the base and max bounds. For example, with baseLength 10 and maxLength 12, lengths 6
     * through 16 are reported. The log line is written even when the length is out of range.
     */
    protected void reportHand(String hand_txt) {
        if (accept(hand_txt))
        {
            String type=TileMatcher.sortTiles(hand_txt);
            int len=type.length();
            if (len>=baseLength-4 && len<=maxLength+4)
            {
                uploader.onOwnHandDetected(type);
            }
            Log.e("Y4检测手牌B",type+","+len);
        }
    }

    /**
     * Clears the cached deck and the HandController round; the recognizer and the inherited
     * checkers are not touched here.
     */
    public void release() {
        cache.resetDeck();
        uploader.resetRound();
    }

    public void stop() {
        // The recognizer is reset in place, not replaced, so the detector keeps the same one after
        // stop.
        if (recognizer!=null)
        {
            recognizer.reset();
        }
    }
}
