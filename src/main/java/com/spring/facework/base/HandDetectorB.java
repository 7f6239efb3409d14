/*
 * Runs the same pipeline as HandDetectorA: it builds a CardRecognizer from the model name, passes
 * each result that matchResult accepts to scanFrame, and reports play-outs and the own hand to a
 * HandController. It differs in three ways: it passes 1 rather than 4 to matchResult, passes 6 to
 * validateTiles, and has no second batch method.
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

public class HandDetectorB extends BaseDetector{
    /**
     * A Hand built from nm and 1; only release touches it here.
     */
    protected Hand cache;
    protected CardRecognizer recognizer;
    /**
     * Receives play-outs, own-hand reports and the round reset.
     */
    protected HandController uploader;

    public HandDetectorB(String tips, Context context, Activity activity, Service service,
                         final String r,final String nm,final String mh) {
        super(tips,context,activity,service,r,nm);
        cache=new Hand(nm,1);
        uploader=new HandController(service,context);
        // 模型名无扩展名时补上 .tflite
        if (ModelFileUtils.getFileExtension(mh)=="")
        {
            String dir=ModelFileUtils.getModelDir(context);
            ModelFileUtils.isModelReady(mh + ".tflite", context);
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
     * The checks run left to right and stop at the first failure. matchTiles gets 3, which picks
     * the two-reading check. validateTiles gets 6, which, like any value other than 1, picks the
     * loose check.
     */
    protected void scanFrame(String txt, String ca, RectF rect)
    {
        if (txt.length()>0)
        {
            String type=TileMatcher.sortTiles(txt);
            // Read before the chain runs, so it is the seat's value from before this frame's
            // validateTiles call.
            String near=ruleChecker.valueFor(ca,txt);
            // 依次通过出牌、区域、追踪与合规检测后才上报
            if (tileHistory.isRepeatBlocked(txt,near,ca) && regionChecker.checkAndRecord(ca,rect,type)
                    && ruleChecker.matchTiles(txt,ca,3) && ruleChecker.validateTiles(txt,ca,6) && accept(txt))
            {
                int len=type.length();
                Log.e("Ys出","正常="+txt+","+len+","+type);
                // An empty sorted type skips both the report and recordTime, although the checks
                // above have already updated their state.
                if (len>0) {
                    uploader.onPlayOut(type, ca);
                    tileHistory.recordTime(ca, txt);
                }
            }
        }
    }

    /**
     * Overridable filter; here every string is accepted.
     */
    protected boolean accept(String txt) {
        return true;
    }

    /**
     * Same loop as HandDetectorA.processBatch, but matchResult gets 1 as its last argument, so
     * which results reach scanFrame can differ. One exception ends the rest of the batch.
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
                    number=matchResult(results,ca, result.getNumber(),prob,txt,1);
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
     * The hand is reported only when its sorted length lies between baseLength minus 4 and
     * maxLength plus 4; the log line is written either way.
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
            Log.e("Y6检测手牌B",type+","+len);
        }
    }

    /**
     * Resets the cached deck and the HandController round only.
     */
    public void release() {
        cache.resetDeck();
        uploader.resetRound();
    }

    public void stop() {
        if (recognizer!=null)
        {
            recognizer.reset();
        }
    }
}
