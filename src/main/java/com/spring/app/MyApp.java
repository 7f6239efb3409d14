package com.spring.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import mm.oflow.com.common.GameApp;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.launch.model.ExtendedConfig;
import mm.qmt.com.spring.uc.update.model.AppSettings;

/**
 * The manifest's Application. The overlay side reads it as GameApp; the rest of the app reads the
 * shared state below. The screen-scale values are written once by the capture service that
 * measures the frame (height / 720, width / 1280, long / short side, left offset).
 */
public class MyApp extends GameApp {

    public static Context appContext;

    public static float scale;
    public static float widthScale;
    public static float whRatio;
    public static float acLeft;

    public static int screenWidth;
    public static int screenHeight;
    public static float currentScale;

    public static String platId = "";
    public static String currentPlatId = "";
    public static String currentGameId = "";
    public static String platformPacks = "";
    public static String cardLimit = "";
    public static double version;

    public static boolean isRunning;
    public static boolean isExpired;
    public static String expireTime;
    public static String currentExpiry;

    public static int resetState;
    public static int roundState;
    public static int loginState;
    public static Integer deviceId;

    public static String userId = "";
    public static String userName = "";
    public static boolean isLoggedIn;
    public static String sessionToken;
    public static int versionCode;
    public static String channelCode;
    public static String sptIn;
    public static String sptIn2;
    public static String sptIn3;

    public static AppSettings appSettings;
    public static ExtendedConfig productConfig;
    public static ResourceConfig productDetail;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static void init(Application application, boolean debug) {
        appContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    // The screen-capture grant: kept by MediaActivity, read by the capture services.
    private MediaProjectionManager projectionManager;
    private Intent resultIntent;
    private int resultCode;

    public void setProjectionGrant(MediaProjectionManager manager, int code, Intent data) {
        projectionManager = manager;
        resultCode = code;
        resultIntent = data;
    }

    public MediaProjectionManager getProjectionManager() {
        return projectionManager;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    public int getResultCode() {
        return resultCode;
    }
}
