/*
 * Routes card events and command strings to one SidePanel. start creates the panel for
 * playerCount, shows it and collapses it. sendEvent adds a user's cards to it. Most commands
 * collapse the panel, "hshow_out" expands it and "reset" calls the panel's release. Every method
 * except release uses sidePanel without a null check, so start has to come first.
 */
package mm.oflow.com.vshu.control;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.vshu.sidepanel.SidePanel;

public class HorizontalVideoController {
    public int platform;
    public String gameName;
    public int playerCount;
    public Context context;
    public SidePanel sidePanel;

    public HorizontalVideoController(Context context, int playerCount, int platform, String gameName) {
        this.context = context;
        this.platform = platform;
        this.gameName = gameName;
        this.playerCount = playerCount;
    }

    public void start() {
        // The panel is shown and then collapsed, so it starts small.
        sidePanel = new SidePanel(context, 0, playerCount);
        sidePanel.show();
        sidePanel.collapse();
        onEvent("");
    }

    public void onEvent(String card) {

    }

    public void sendEvent(String card, String user) {
        // card and user are handed to the panel unchanged.
        sidePanel.addCards(card, user);
    }

    public void pause() {
        sidePanel.collapse();
    }

    /**
     * A null type throws at length(), and empty or unmatched strings are only logged. "vhide" and
     * "qiehuan" lead to methods with empty bodies, so they have no effect.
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

    /**
     * Calls the panel's release but keeps the panel reference; this controller's own release hides
     * the panel instead.
     */
    public void reset() {
        sidePanel.release();
    }

    /**
     * The only action that expands the panel; "hide_hor_out" reverses it.
     */
    public void showHorizontal() {
        sidePanel.expand();
    }

    public void hideHorizontal() {
       sidePanel.collapse();
    }

    public void switchMode() {

    }

    public void openFingerprint() {
       sidePanel.collapse();
    }

    public void closeFingerprint() {
        sidePanel.collapse();
    }
    public void showVideo() {
        sidePanel.collapse();
    }
    /**
     * Safe to call before start because of the null check; the panel is hidden, not released.
     */
    public void release() {
        if (sidePanel != null) {
            sidePanel.hide();
        }
    }
}
