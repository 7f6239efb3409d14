/*
 * Recognizes cards with two scans. scanTiles handles plays through matchResult and commitTile,
 * with validateTiles mode 2. scanSpecialTiles handles hand regions named with "sp": it strips
 * marker tags, decides acceptance by normalized length, and hands accepted text to
 * handleSpecialTile. That method records the text with ruleChecker.recordPlay under "sp" or
 * "sp_pop", and on success routes it to onPairTile or onPopTile, which send it to the
 * HandController. Every length limit derives from baseLength and maxLength, so setLayout must run
 * before any scan.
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

public class SpDetector extends BaseDetector {
    protected CardRecognizer modelRunner;
    protected HandController tileOutput;
    protected Hand frameSequencer;

    /**
     * A model name with no extension gets ".tflite"; the model check's result does not halt
     * construction.
     */
    public SpDetector(String sessionId, Context appContext, Activity hostActivity, Service hostService, String labelA, String labelB, String modelFileName) {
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
     * Logs only when the hand is actually sent, and only at exactly baseLength or maxLength.
     */
    protected void onPairTile(String sourceText) {
        if (isValid(sourceText)) {
            final String playText = TileMatcher.normalizeTiles(sourceText);
            final int len=playText.length();
            if(len==this.baseLength || len==this.maxLength) {
                tileOutput.sendOwnHand(playText);
                Log.e("Y2检测手牌B", playText+","+len);
            }
        }
    }

    /**
     * Has no upper bound. With baseLength 17 and offset 3, any length from 15 up is sent, and 14
     * is dropped.
     */
    protected void onPopTile(String sourceText) {
        if (isValid(sourceText)) {
            final String playText = TileMatcher.normalizeTiles(sourceText);
            final int len=playText.length();
            if(len>=this.baseLength-2 || len==this.maxLength)
            {
                tileOutput.onPopTiles(playText);
                Log.e("Y2检测手牌D", playText+","+len);
            }
        }
    }

    /**
     * Same ordered, short-circuiting chain as the other detectors, except that validateTiles uses
     * mode 2 here.
     */
    protected void commitTile(String sourceText,String play, RectF rect) {
        if (sourceText.length() > 0) {
            final String playText = TileMatcher.normalizeTiles(sourceText);
            final String compareKey = ruleChecker.valueFor(play,sourceText);
            if (
                    tileHistory.isRepeatBlocked(sourceText, compareKey, play )
                            && regionChecker.checkAndRecord(play, rect, playText)
                            && ruleChecker.matchTiles(sourceText, play,2) &&
                            ruleChecker.validateTiles(sourceText, play, 2) && isValid(sourceText)) {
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
     * The try wraps the whole loop, so one exception stops the remaining results.
     */
    protected void scanTiles(final List<CardResult> resultList) {
        try {
            if(resultList.size()>0) {
                for (CardResult cardResult : resultList) {
                    final String play = cardResult.getPlay();
                    final String playText = cardResult.getText();
                    final double confidence = cardResult.getConfidence();
                    final int numbers=cardResult.getNumber();
                    final int matchCode=matchResult(resultList,play,numbers,confidence,playText,2);
                    if (matchCode > 0) {
                        commitTile(playText,play, cardResult.getRect());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exact name "sp" takes the first branch; any other name from scanSpecialTiles, such
     * as "pop_sp" or "sp2", takes the "sp_pop" branch. recordPlay runs only after the length test
     * passes. It runs before the length checks in onPairTile and onPopTile, so with baseLength 17
     * a text of length 14 is recorded under "sp_pop" but then dropped by onPopTile's limit of 15.
     */
    protected void handleSpecialTile(String sourceText, String play, RectF rect) {
        if (sourceText.length() > 0) {
            final int textLen=textLength(sourceText);
            if(play.equals("sp")) {
                if(textLen>=this.baseLength && ruleChecker.recordPlay(sourceText,"sp"))
                {
                    onPairTile(sourceText);
                }
            }else{
                if(textLen>=this.baseLength-3 && ruleChecker.recordPlay(sourceText,"sp_pop"))
                {
                    onPopTile(sourceText);
                }
            }
        }
    }

    /**
     * There is no try here, so an exception from a result propagates to the caller.
     */
    protected void scanSpecialTiles(final List<CardResult> resultList) {
        if(resultList.size()>0) {
            for (CardResult cardResult : resultList) {
                final String display = cardResult.getPlay();
                if (display.contains("pop_sp") || display.contains("sp")) {
                } else {
                    continue;
                }
                String playText = cardResult.getText();
                // Starts false for "poke"; "#" also rejects outside pop regions. The length test
                // below can still override both.
                boolean normalText = !playText.contains("poke");
                if(playText.contains("#") && !display.contains("pop")) {
                    normalText = false;
                }

                final boolean isPopVer=playText.contains("@");
                if(isPopVer)
                {
                    // 非 pop 区域或数量超出范围时去掉 @...@ 标记
                    boolean stripTag=true;
                    if(display.contains("pop")) {
                        // Tags are kept in a pop region only when the count is from baseLength-2
                        // to baseLength. With baseLength 17, a count of 16 keeps them and 14
                        // strips them.
                        stripTag=cardResult.getNumber()<this.baseLength-2 || cardResult.getNumber()>this.baseLength;
                        Log.e("手牌识别-2=" + display, "b="+cardResult.getNumber()+",v="+this.baseLength);
                    }
                    if(stripTag) {
                        // Non-greedy, so each @...@ pair becomes a single "^" rather than one span
                        // from the first "@" to the last.
                        playText = playText.replaceAll("@(.*?)@", "^");
                    }
                }

                // Length is measured after stripping. Long enough text is accepted even with
                // "poke" or "#". The lower limit applies when the region name contains "pop".
                final int textLen=textLength(playText);
                // With baseLength 17, a "pop_sp" text of normalized length 14 is accepted even
                // with "poke", while an "sp" text needs 17.
                if(textLen>=this.baseLength || (textLen>=this.baseLength-3 && display.contains("pop"))){
                    normalText=true;
                }

                final double confidence = cardResult.getConfidence();
                // Rejected results are logged with their count, region, text and confidence.
                if (normalText) {
                    handleSpecialTile(playText, display, cardResult.getRect());
                } else {
                    Log.e("手牌识别-1=" + display, "b=" + normalText+","+playText+","+cardResult.getNumber()+",v="+this.baseLength);
                    FileLogger.writeInfoLog("手牌识别-异常A2=" + cardResult.getNumber()+"," + display +","+  playText+"，cf="+ confidence);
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

    protected boolean isValid(String sourceText) {
        return true;
    }

    public void release() {
        if(this.modelRunner !=null){
            this.modelRunner.reset();
        }
    }
}
