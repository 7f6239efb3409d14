/*
 * Recognizes cards with its own model like the other detectors, but it maps region names to fixed
 * values before filtering and reports accepted plays through HandController.onLeftPlayOut.
 * scanTiles rejects any marked text outright, with no confidence override, and logs it instead.
 * commitTile applies the same repeat, region and rule chain as the sibling detectors, with
 * validateTiles mode 1. onSingleTile reports the current hand with the layout offset and base
 * length, so setLayout must run first.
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
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.yojp.d.hand.Hand;
import com.spring.facework.match.TileMatcher;
import com.spring.facework.match.HandController;

public class PlayerPopDetector extends BaseDetector {

    protected CardRecognizer modelRunner;
    protected HandController tileOutput;
    protected Hand frameSequencer;

    /**
     * A name with no extension gets ".tflite". The model check's result is ignored, and the
     * recognizer is built regardless.
     */
    public PlayerPopDetector(String sessionId, Context appContext, Activity hostActivity, Service hostService,String labelA,String labelB,String modelFileName) {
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
     * A hand is sent only when its normalized length equals baseLength or maxLength.
     */
    protected void onSingleTile(String sourceText) {
        if (isValid(sourceText)) {
            final String playText = TileMatcher.normalizeTiles(sourceText);
            final int len=playText.length();
            if(len==this.baseLength || len==this.maxLength) {
                tileOutput.onCurrentHand(playText,this.lengthOffset,this.baseLength);
            }
            Log.e("Y1检测手牌A", playText+","+len);
        }
    }

    /**
     * There is no try here, so an exception from a result propagates to the caller.
     */
    protected void scanTiles(final List<CardResult> resultList) {
        if(resultList.size()>0) {
            for (CardResult cardResult : resultList) {
                final String play0 = cardResult.getPlay();
                Log.e("player", play0+"");
                // pop 区域统一为 popright，self 区域统一为 popleft
                final String popPlay = (play0.contains("pop") || play0.contains("Pop")) ? "popright" : play0;
                final String play = (popPlay.contains("self") || popPlay.contains("Self")) ? "popleft" : popPlay;
                // After mapping, only names that originally held left, right, pop, Pop, self or
                // Self get past this test.
                if (play.contains("left") || play.contains("right") || play.contains("pop")) {
                } else {
                    continue;
                }
                final String playText = cardResult.getText();
                // Any "poke", "#" or "@" rejects the result; unlike matchResult, no confidence or
                // count gate can accept it.
                final boolean normalText = !(playText.contains("poke") || playText.contains("#") || playText.contains("@"));
                final double confidence = cardResult.getConfidence();
                if (normalText) {
                    commitTile(playText, play, cardResult.getRect());
                } else {
                    Log.e("出牌识别-异常-1=" + play, "" + playText);
                    FileLogger.writeInfoLog("出牌识别-异常A1=" + play +"，"+ playText+"，cf="+ confidence);
                }
            }
        }
    }
    protected boolean isValid(String sourceText) {
        return true;
    }

    /**
     * Every non-empty input is logged before the checks. && short-circuits, so a failed check
     * skips all later ones.
     */
    protected void commitTile(String sourceText,String play, RectF rect) {
        if (sourceText.length() > 0) {
            final String playText = TileMatcher.normalizeTiles(sourceText);
            final String compareKey = ruleChecker.valueFor(play,sourceText);
            Log.e("Yg-player=" + play, "ot="+sourceText+","+playText);
            if (
                    tileHistory.isRepeatBlocked(sourceText, compareKey, play )
                            && regionChecker.checkAndRecord(play, rect, playText)
                            && ruleChecker.matchTiles(sourceText, play,2) &&
                            ruleChecker.validateTiles(sourceText, play, 1) && isValid(sourceText) )
            {
                final int length=playText.length();
                Log.e("Yg出=" + play, "正常=" + sourceText + "," + length+","+playText);
                if (length > 0) {
                    // The time is recorded only after the play is reported, and only for a
                    // non-empty normalized text.
                    tileOutput.onLeftPlayOut(playText,play);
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
     * Refreshes the cached ready flag from the model each call.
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
