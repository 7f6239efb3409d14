/*
 * Recognizes plays from results that pass matchResult and reports them to a HandController.
 * scanTiles sends each result with a positive code to commitTile, which runs the repeat, region
 * and rule checks in order before reporting the play and stamping its time. onSingleTile sends the
 * player's own hand only at the layout lengths, so setLayout must run first. start resets the
 * sequencer and round, and release resets the model.
 */
package com.spring.facework.base;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import java.util.List;

import app.ocr.model2.CardResult;
import app.plate.control.CardRecognizer;
import mm.qmt.com.spring.yojp.d.hand.Hand;
import com.spring.facework.match.HandController;
import com.spring.facework.match.TileMatcher;

/**
 * Orders cards with TileMatcher.sortTiles instead of TileMatcher.normalizeTiles, and uses validateTiles
 * mode 3.
 */
public class SimpleDetector extends BaseDetector {
    protected CardRecognizer modelRunner;
    protected HandController tileOutput;
    protected Hand frameSequencer;

    /**
     * A model name without an extension gets ".tflite" added; the model check's result does not
     * stop construction.
     */
    public SimpleDetector(String sessionId, Context appContext, Activity hostActivity, Service hostService,String labelA,String labelB,String modelFileName) {
        super(sessionId,appContext, hostActivity, hostService,labelA,labelB);
        frameSequencer=new Hand(labelB,1);
        tileOutput =new HandController(hostService, appContext);
        if(ModelFileUtils.getFileExtension(modelFileName)=="")
        {
            modelFileName=modelFileName+".tflite";
        }
        final String modelDir=ModelFileUtils.getModelDir(appContext);
        ModelFileUtils.isModelReady(modelFileName,appContext);
        modelRunner =new CardRecognizer(appContext,hostActivity,modelFileName,"",modelDir);
    }

    /**
     * The length compared with baseLength and maxLength is that of the sorted text, so it can
     * differ from detectors that normalize.
     */
    protected void onSingleTile(String sourceText) {
        if (isValid(sourceText)) {
            final String playText = TileMatcher.sortTiles(sourceText);
            final int len=playText.length();
            if(len==this.baseLength || len==this.maxLength) {
                tileOutput.onOwnHandDetected(playText);
            }
            Log.e("Y1检测手牌B", playText+","+len);
        }
    }

    /**
     * && short-circuits, so each later check runs only once all earlier ones have passed. The
     * repeat key comes from the raw source text, not the sorted one.
     */
    protected void commitTile(String sourceText,String  play, RectF rect) {
        if (sourceText.length() > 0) {
            final String playText = TileMatcher.sortTiles(sourceText);
            final String compareKey = ruleChecker.valueFor(play,sourceText);

            if (
                    tileHistory.isRepeatBlocked(sourceText, compareKey, play)
                            && regionChecker.checkAndRecord(play, rect, playText)
                            && ruleChecker.matchTiles(sourceText, play,2) &&
                            ruleChecker.validateTiles(sourceText, play, 3) && isValid(sourceText)) {
                final int length=playText.length();
                Log.e("Ys出","正常=" + sourceText + "," + length+","+playText);
                // Recording the time after the report ties the repeat check to plays that were
                // actually sent.
                if (length > 0) {
                    tileOutput.onPlayOut(playText,play);
                    tileHistory.recordTime(play, sourceText);
                }
            }
        }
    }

    /**
     * The try surrounds the whole loop, so an exception from one result abandons the rest of that
     * list.
     */
    protected void scanTiles(final List<CardResult> resultList) {
        try {
            final int size=resultList.size();
            if(size>0) {
                for (CardResult cardResult : resultList) {
                    final String play = cardResult.getPlay();
                    final String playText = cardResult.getText();
                    final double confidence = cardResult.getConfidence();
                    final int numbers=cardResult.getNumber();
                    // A code of 1 or 2 is accepted; -1 means the region or marker gate failed.
                    final int matchCode=matchResult(resultList,play,numbers,confidence,playText,3);
                    if (matchCode > 0) {
                        commitTile(playText,play, cardResult.getRect());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        this.frameSequencer.resetDeck();
        this.tileOutput.resetRound();
    }

    protected boolean isValid(String sourceText) {
        return true;
    }

    public void release() {
        if(this.modelRunner !=null){
            this.modelRunner.reset();
        }
    }
}
