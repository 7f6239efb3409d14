/*
 * Application subclass that holds process-wide state: static flags written by the control classes,
 * a static context, and the screen size measured once at startup. onCreate stores the instance,
 * and getInstance returns null until then.
 */
package mm.oflow.com.common;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

public class  GameApp extends Application {

    /**
     * Set to 1 by ServiceController.resetCardValue; overlayFlag is set to 1 by enableOverlayFlag,
     * and modeFlag stays -1 until ModeSwitch sets 1 or 2.
     */
    public static int cardResetFlag = 0;
    public static int overlayFlag = 0;

    public static int modeFlag = -1;

    private static GameApp instance;

    public static Context context;

    /**
     * Written by MainActivity's button handlers, true on launch and false on dk_close.
     */
    public boolean overlayShown;

    public int width;
    public int height;

    public static GameApp getInstance() {
        return instance;
    }

    public static void setContext(Context context) {
        GameApp.context = context;
    }

    private void measureScreen() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        // measureScreen runs only from onCreate, so width and height reflect the display at
        // process start.
        width = dm.widthPixels;
        height = dm.heightPixels;
    }
    private void initDefaults() {

    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GameApp.context = this;

        initDefaults();
        measureScreen();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
