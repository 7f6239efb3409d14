/*
 * Routes card events and command strings to one OutPanel. start creates the panel for playerCount,
 * shows it and collapses it. sendEvent adds cards per user. Most commands collapse the panel,
 * "hshow_out" expands it and "reset" releases it. Only release checks for null, so every other
 * method needs start to have run.
 */
package mm.oflow.com.vshu.control;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.vshu.outpanel.OutPanel;

public class VideoController {
    public int platform;
    public String gameName;
    public int playerCount;
    public Context context;
    public OutPanel outPanel;

    public VideoController(Context context, int playerCount,  int platform, String gameName) {
        this.context = context;
        this.platform = platform;
        this.gameName = gameName;
        this.playerCount = playerCount;
    }

    public void start() {
        // The panel is created with 0 as its first argument and collapsed right after it is shown.
        outPanel = new OutPanel(context, 0, playerCount);
        outPanel.show();
        outPanel.collapse();
        onEvent("");
    }

    public void onEvent(String card) {

    }

    public void sendEvent(String card, String user) {
        // Passes card and user straight to the panel.
        outPanel.addCards(card, user);
    }

    public void pause() {
        outPanel.collapse();
    }

    /**
     * A null type throws at length(), and unmatched or empty strings are logged only. "vhide" and
     * "qiehuan" end in empty methods.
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
        Logger2.debug("动作=" + type);
    }

    public void hideVideo() {

    }

    public void reset() {
        // The panel's release is called but outPanel keeps its reference, so later actions still
        // reach the same object.
        outPanel.release();
    }

    public void showHorizontal() {
        // The only command that expands the panel; "hide_hor_out", "hor_init" and the fingerprint
        // and "vshow" commands collapse it.
        outPanel.expand();
    }

    public void hideHorizontal() {
        outPanel.collapse();
    }

    public void switchMode() {

    }

    public void openFingerprint() {
        outPanel.collapse();
    }

    public void closeFingerprint() {
        outPanel.collapse();
    }
    public void showVideo() {
        outPanel.collapse();
    }
    /**
     * Callable before start. It hides the panel instead of releasing it.
     */
    public void release() {
        if (outPanel != null) {
            outPanel.hide();
        }
    }
}
