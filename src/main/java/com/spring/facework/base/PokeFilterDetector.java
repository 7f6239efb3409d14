/*
 * Recognizes plays with a caller-supplied length limit, and it applies the confidence gate inline
 * instead of calling matchResult. scanTilesWithLimit keeps only left, right and pop regions. It
 * sends plain texts to commitTileLimited, after one literal substitution, and it sends marked
 * texts there only when they pass the gate. commitTileLimited runs the repeat, region and rule
 * checks with maxLen in place of the fixed 2 used by the sibling detectors. onSingleTile reports
 * the player's own hand at the layout lengths.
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
import mm.qmt.com.spring.yojp.c.e.pattern.CardTypeDetector;
import com.spring.facework.match.TileMatcher;
import com.spring.facework.match.HandController;

public class PokeFilterDetector extends BaseDetector {

    protected CardRecognizer modelRunner;
    protected HandController tileOutput;
    protected Hand frameSequencer;

    /**
     * A model name with no extension gets ".tflite". The model check's result is not used to stop
     * construction.
     */
    public PokeFilterDetector(String sessionId, Context appContext, Activity hostActivity, Service hostService,String labelA,String labelB,String modelFileName) {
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
     * The hand is sent through onOwnHandDetected only when its normalized length equals baseLength
     * or maxLength.
     */
    protected void onSingleTile(String sourceText) {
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
     * maxLen goes to matchTiles and validateTiles uses mode 1. The checks short-circuit in order,
     * and the play is reported and timed only when the normalized text is not empty.
     */
    protected void commitTileLimited(String sourceText,String play, RectF rect,int maxLen) {
        if (sourceText.length() > 0) {
            final String playText = TileMatcher.normalizeTiles(sourceText);
            final String compareKey = ruleChecker.valueFor(play,sourceText);
            if (
                    tileHistory.isRepeatBlocked(sourceText, compareKey, play )
                            && regionChecker.checkAndRecord(play, rect, playText)
                            && ruleChecker.matchTiles(sourceText, play,maxLen) &&
                            ruleChecker.validateTiles(sourceText, play, 1) && isValid(sourceText))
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

    /**
     * The try surrounds the whole loop, so one failing result ends the scan of the rest of the
     * list.
     */
    protected void scanTilesWithLimit(final List<CardResult> resultList,int maxLen) {
        try {
            if(resultList.size()>0) {
                for (CardResult cardResult : resultList) {
                    final String play = cardResult.getPlay();

                    if (play.contains("left") || play.contains("right") || play.contains("pop")) {
                    } else {
                        continue;
                    }

                    // Not final, because the substitution below may replace it.
                    String playText = cardResult.getText();
                    final boolean normalText = !(playText.contains("poke")|| playText.contains("@") || playText.contains("#"));
                    final double confidence = cardResult.getConfidence();
                    if (normalText) {
                        String playText2 = TileMatcher.normalizeTiles(playText);
                        final int len=playText2.length();
                        // The rewrite runs only when the normalized length is 5 and either the raw
                        // text holds the literal sequence or the normalized text holds "414". When
                        // only the second condition holds, replace finds nothing to change, but
                        // the substitution is still logged.
                        if(len==5 && (playText.contains("-fk04-mh01-rt04-") || playText2.contains("414")))
                        {
                           FileLogger.writeInfoLog("牌值替换="+playText);
                           playText=playText.replace("-fk04-mh01-rt04-","-fk01-mh01-rt01-");
                        }
                        commitTileLimited(playText, play, cardResult.getRect(),maxLen);
                    } else {
                        // Marked results are always logged. Example: no "poke", confidence 0.6,
                        // number 2 and checkEncodedCards true is committed; the same with number 1
                        // is only logged.
                        final int numbers=cardResult.getNumber();
                        Log.e("p1出牌识别-异常-1=" + play, playText+"，num="+numbers );
                        FileLogger.writeInfoLog("p1出牌识别-异常A1=" + play+"，"+ playText+"，cf="+ confidence+"，num="+numbers );
                        if((!playText.contains("poke") && confidence>0.47 && numbers>1 && CardTypeDetector.checkEncodedCards(playText))){
                            commitTileLimited(playText, play, cardResult.getRect(),maxLen);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the hand sequencer and the controller's round before a new round.
     */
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
