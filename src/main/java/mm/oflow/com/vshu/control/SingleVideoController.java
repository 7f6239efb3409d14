/*
 * Sends command strings to one FloatWindow and ignores card events. start creates the window and
 * shows it. Most actions call update on it; "qiehuan" expands it and "reset" collapses it. Every
 * action string is logged twice, once through Log.e and once through Logger2.
 */
package mm.oflow.com.vshu.control;

import android.content.Context;
import android.util.Log;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.eflow.ui.floating.center.FloatWindow;

/**
 * Wraps one FloatWindow. Every method except release uses engine without a null check, so start
 * must run first.
 */
public class SingleVideoController {
    public int platform;
    public int gameType;
    public String plat;
    public String game;
    public Context context;
    public FloatWindow engine;

    public SingleVideoController(Context context, int gameType, int platform, String plat, String game) {
        this.context = context;
        this.platform = platform;
        this.gameType = gameType;
        this.plat = plat;
        this.game = game;
    }

    public void start() {
        engine = new FloatWindow(context);
        engine.show();
        // onEvent has an empty body, so this call changes nothing.
        onEvent("");
    }

    public void onEvent(String card) {
    }

    public void pause() {
        // Like most actions here, pausing only calls update on the window.
        engine.update();
    }

    /**
     * A null type throws at length(), and empty or unknown strings fall through to the logging
     * only.
     */
    public void dispatchAction(String type) {
        if (type.length() > 0) {
            if (type.equals("vhide")) {
                hideVideo();
            } else if (type.equals("vshow")) {
                showVideo();
            } else if (type.equals("reset")) {
                reset();
            } else if (type.equals("qiehuan")) {
                switchMode();
            } else if (type.equals("fp_open")) {
                openFingerprint();
            } else if (type.equals("fp_close")) {
                closeFingerprint();
            } else if (type.equals("hshow_out")) {
                showHorizontal();
            } else if (type.equals("hide_hor_out")) {
                hideHorizontal();
            } else if (type.equals("hor_init")) {
                pause();
            }
        }
        Log.e("动作=", "" + type);
        Logger2.debug("动作=" + type);
    }

    public void hideVideo() {
        engine.update();
    }

    /**
     * Besides switchMode, this is the only action that does not call update.
     */
    public void reset() {
        engine.collapse();
    }

    public void showHorizontal() {
        engine.update();
    }

    public void hideHorizontal() {
        engine.update();
    }

    public void switchMode() {
        // The only action that expands the window; "reset" collapses it.
        engine.expand();
    }

    public void openFingerprint() {
        engine.update();
    }

    public void closeFingerprint() {
        engine.update();
    }

    public void showVideo() {
        engine.update();
    }

    /**
     * Safe before start. It hides the window, and the reference is kept.
     */
    public void release() {
        if (engine != null) {
            engine.update();
        }
    }
}
