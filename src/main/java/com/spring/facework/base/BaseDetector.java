/*
 * Holds the state and helpers shared by the detectors that turn recognized card results into play
 * and hand events. It keeps the layout lengths set by setLayout and a scaled size derived from
 * MyApp.scale, and it gives each instance its own rule, region and repeat trackers that subclasses
 * chain together before reporting a play. matchResult sorts one recognition result by its region
 * name and marker characters. A positive return means the caller should commit the result. run
 * does nothing here.
 */
package com.spring.facework.base;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import java.util.List;

import app.ocr.model2.CardResult;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.yojp.c.e.pattern.CardTypeDetector;
import mm.qmt.com.spring.yojp.c.e.rect.PlayCooldown;
import mm.qmt.com.spring.yojp.c.e.rect.RectTracker;
import mm.qmt.com.spring.yojp.c.e.rules.RoundSolver;
import com.spring.facework.match.TileMatcher;

public class BaseDetector implements Runnable {

    protected String sessionId;
    protected Context appContext;
    /**
     * Written by setActive; volatile so a value set on one thread is seen by a detector running on
     * another.
     */
    protected volatile boolean enabled=true;
    protected int baseLength=0;
    protected int lengthOffset=0;
    /**
     * Always baseLength + lengthOffset, because setLayout assigns all three together; subclasses
     * accept a hand whose normalized length equals either bound.
     */
    protected int maxLength=0;
    protected String labelA="";
    protected String labelB="";
    protected int baseWidth=0;
    protected int baseHeight=0;
    protected int scaledHeight=0;
    protected int scaledWidth=0;
    protected Service hostService;
    protected RoundSolver ruleChecker=new RoundSolver();
    protected RectTracker regionChecker=new RectTracker();
    protected PlayCooldown tileHistory=new PlayCooldown();
    protected boolean ready=false;
    protected BitmapCropper screenCapturer =new BitmapCropper();

    public BaseDetector(String sessionId, Context appContext, Activity hostActivity, Service hostService,String labelA,String labelB){
        this.sessionId = sessionId;
        this.appContext = appContext;
        this.hostService=hostService;
        this.labelA=labelA;
        this.labelB=labelB;
        // Round state starts reset, so a new detector does not inherit earlier plays held by the
        // rule checker.
        this.ruleChecker.resetRound();
    }

    /**
     * Measures the text after TileMatcher.normalizeTiles, so length limits compare normalized
     * tiles, not raw recognizer text.
     */
    protected int textLength(String playText)
    {
        return TileMatcher.normalizeTiles(playText).length();
    }

    /**
     * Returns -1 when the region name has none of "left", "right" or "pop"; 2 for text free of
     * "poke", "@" and "#"; 1 for marked text without "poke" whose confidence is strictly above
     * 0.47, with more than one card and valid encoded cards; otherwise -1. Example: region
     * "popright", text with "#", cf 0.5, numbers 3 and checkEncodedCards true gives 1; the same
     * with cf 0.47 gives -1.
     */
    protected int matchResult(List<CardResult> results, String play, int numbers, double cf, String playText, int timeb)
    {
        int result=-1;
        if (play.contains("left") || play.contains("right") || play.contains("pop")) {
            if(playText.contains("poke")|| playText.contains("@") || playText.contains("#")) {
                // 带标记的结果只在置信度足够且牌型有效时才识别
                if((!playText.contains("poke") && cf>0.47 && numbers>1 && CardTypeDetector.checkEncodedCards(playText))){
                    result=1;
                }
                // Each marked result is logged and written to the file log, whether or not it was
                // accepted.
                Log.e("p1出牌识别-异常-1=" + play, playText+"，num="+numbers );
                FileLogger.writeInfoLog("p1出牌识别-异常A1=" + play+"，"+ playText+"，cf="+ cf+"，num="+numbers );
            }
            else {
                result=2;
            }
        }
        return result;
    }

    /**
     * Computes the scaled size once, when MyApp.scale is positive and scaledWidth is still below
     * 1. Example: 200x100 at scale 1.5 becomes 300x150, and later calls keep that size even if the
     * scale changes.
     */
    public void updateScale() {
        final double scale=MyApp.scale;
        if(scale>0 && this.scaledWidth<1) {
            this.scaledWidth=(int)(baseWidth * scale);
            this.scaledHeight=(int)(baseHeight * scale);
        }
    }

    public void run() {

    }

    /**
     * Example: baseLen 17 and offset 3 give maxLength 20.
     */
    public void setLayout(int baseLen, int offset, int width, int height,String trend) {
        this.baseLength=baseLen;
        this.lengthOffset =offset;
        this.maxLength=baseLen+offset;
        this.baseWidth=width;
        this.baseHeight=height;
    }

    public void setActive(boolean enabled,boolean updateScale) {
        this.enabled=enabled;
    }

}
