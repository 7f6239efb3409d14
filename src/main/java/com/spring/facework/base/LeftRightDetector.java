/*
 * Recognizes cards with its own CardRecognizer model and forwards accepted plays and hand readings
 * to a HandController. scanTiles runs each result through matchResult. On a positive code it calls
 * commitTile, which passes the repeat, region and rule checks before it reports the play and
 * stamps its time in tileHistory. onSingleTile and onPairTile report a hand only when its
 * normalized length equals baseLength or maxLength, so setLayout has to run first. start resets
 * the hand and round state, and release resets the model.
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
import com.spring.facework.match.TileMatcher;
import com.spring.facework.match.HandController;

public class LeftRightDetector extends BaseDetector {

    protected CardRecognizer modelRunner;
    protected HandController tileOutput;
    protected Hand frameSequencer;

    /**
     * A model name with no extension gets ".tflite" added. For example, "cards" becomes
     * "cards.tflite", while "cards.bin" is kept as it is.
     */
    public LeftRightDetector(String sessionId, Context appContext, Activity hostActivity, Service hostService,String labelA,String labelB,String modelFileName) {
        super(sessionId,appContext, hostActivity, hostService,labelA,labelB);
        frameSequencer=new Hand(labelB,1);
        tileOutput =new HandController(hostService, appContext);
        if(ModelFileUtils.getFileExtension(modelFileName)=="")
        {
            modelFileName=modelFileName+".tflite";
        }
        final String modelDir=ModelFileUtils.getModelDir(appContext);
        // The boolean result is not checked here. A missing file makes isModelReady stop services
        // and show an error, and construction then goes on to build the recognizer.
        ModelFileUtils.isModelReady(modelFileName,appContext);
        modelRunner =new CardRecognizer(appContext,hostActivity,modelFileName,"",modelDir);
    }

    protected void onSingleTile(String sourceText) {
        if (isValid(sourceText)) {
            final String playText = TileMatcher.normalizeTiles(sourceText);
            final int len=playText.length();
            // With baseLength 17 and offset 3, lengths 17 and 20 are reported and 18 is dropped.
            if(len==this.baseLength || len==this.maxLength) {
                tileOutput.onCurrentHand(playText,this.lengthOffset,this.baseLength);
            }
            Log.e("Y1检测手牌A", playText+","+len);
        }
    }

    /**
     * The try surrounds the whole loop, so an exception from one result ends the scan of the rest
     * of that list.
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
                    // A positive code, 1 or 2, means the region and markers were accepted.
                    final int matchCode=matchResult(resultList,play,numbers,confidence,playText,1);
                    if (matchCode > 0) {
                        commitTile(playText,play, cardResult.getRect());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected boolean isValid(String sourceText) {
        return true;
    }
    protected void onPairTile(String sourceText) {
        if (isValid(sourceText)) {
            final String playText = TileMatcher.normalizeTiles(sourceText);
            final int len=playText.length();
            if(len==this.baseLength || len==this.maxLength) {
                tileOutput.onOwnHandDetected(playText);
            }
            Log.e("Y1检测手牌B", playText+","+len);
        }
    }

    /**
     * Because && short-circuits, each later check runs only after all earlier ones have passed.
     * The play is reported and its time recorded only when the normalized text is not empty.
     */
    protected void commitTile(String sourceText,String play, RectF rect) {
        if (sourceText.length() > 0) {
            final String playText = TileMatcher.normalizeTiles(sourceText);
            final String compareKey = ruleChecker.valueFor(play,sourceText);
            if (
                    tileHistory.isRepeatBlocked(sourceText, compareKey, play )
                            && regionChecker.checkAndRecord(play, rect, playText)
                            && ruleChecker.matchTiles(sourceText, play,2) &&
                            ruleChecker.validateTiles(sourceText, play, 1) && isValid(sourceText) )
            {
                final int length=playText.length();
                Log.e("Ys出","正常=" + sourceText + "," + length+","+playText);
                if (length > 0) {
                    tileOutput.onPlayOut(playText,play);
                    tileHistory.recordTime(play, sourceText);
                }
            }
        }
    }

    public void start() {
        this.frameSequencer.resetDeck();
        this.tileOutput.resetRound();
    }

    /**
     * Refreshes the cached ready flag from the model on every call.
     */
    public boolean isReady() {
        ready=modelRunner.isReady();
        return ready;
    }

    public void release() {
        if(this.modelRunner !=null){
            this.modelRunner.reset();
        }
    }
}
