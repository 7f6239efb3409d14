/*
 * Holds the state every game-watching task shares: the Android context and service it was built
 * with, the game name and version, the card counts and screen size for the current layout, and a
 * screenshot cropper. setCardLayout stores the counts and screen size, and applyScale later
 * derives scaled dimensions from that screen size. run() does nothing here, so subclasses supply
 * the work loop.
 */
package com.spring.game.round;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;

public class BaseGameTask implements Runnable {
// -- Fields -----------------------------------------------------------------
    protected Activity activity;
    protected Context context;
    protected Service service;
    protected String packageName;

    protected String gameName = "";
    protected String gameVersion = "";
    /**
     * Volatile, so a value written by setEnabled on one thread is visible to other threads that
     * read it.
     */
    protected volatile boolean enabled = true;

    protected int cardCount = 0;
    protected int handCount = 0;
    /**
     * Always cardCount + handCount, recomputed on each setCardLayout call.
     */
    protected int totalCount = 0;

    protected String sessionKey = "";
    protected String playerName = "";
    protected String roomId = "";
    protected String tableId = "";
    protected String userId = "";
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected int scaledHeight = 0;
    protected int scaledWidth = 0;
    protected BitmapCropper shotConfig = new BitmapCropper();

// -- Constructor ------------------------------------------------------------
    public BaseGameTask(String packageName, Context context, Activity activity, Service service, String gameName, String gameVersion) {
        this.packageName = packageName;
        this.context = context;
        this.service = service;
        this.gameName = gameName;
        this.gameVersion = gameVersion;
    }

// -- Public API -------------------------------------------------------------
    @Override
    public void run() {
    }

    /**
     * Computes the scaled size only once, and only while MyApp.scale is positive and scaledWidth
     * is still below 1. For example, 1080x2340 at scale 0.5 gives 540x1170, and later calls leave
     * it alone. If the product truncates to 0 (scale near zero), the next call tries again.
     */
    public void applyScale() {
        double s = MyApp.scale;
        if (s > 0) {
            if (scaledWidth < 1) {
                scaledWidth = (int) (screenWidth * s);
                scaledHeight = (int) (screenHeight * s);
            }
        }
    }

    /**
     * The last argument is ignored. Changing cardCount or handCount here also changes the
     * thresholds HandRecognizer uses in isValidCount and isValidPlay.
     */
    public void setCardLayout(int cardCount, int handCount, int screenWidth, int screenHeight, String unused) {
        this.cardCount = cardCount;
        this.handCount = handCount;
        this.totalCount = cardCount + handCount;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setEnabled(boolean enabled, boolean refreshFlag) {
        this.enabled = enabled;
    }
}
