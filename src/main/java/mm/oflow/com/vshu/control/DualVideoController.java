/*
 * Runs a CardCountWindow panel and a LogoFloatWindow side by side. start creates and attaches
 * both, hides the panel and sends an empty self play. dispatchAction maps command strings to
 * methods that switch which of the two is visible. Card events go to the panel either as opponent
 * plays or as the player's own. Apart from release, every method uses both windows without a null
 * check, so start must run first.
 */
package mm.oflow.com.vshu.control;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.vshu.cardcount.CardCountWindow;
import mm.oflow.com.vshu.logo.LogoFloatWindow;

public class DualVideoController {
    public int platform;
    public int gameType;
    public String plat;
    public String game;
    public Context context;
    public CardCountWindow primaryEngine;
    public LogoFloatWindow secondaryEngine;

    public DualVideoController(Context context,  int gameType, int platform, String plat, String game) {
        this.context = context;
        this.platform = platform;
        this.gameType = gameType;
        this.plat = plat;
        this.game = game;
    }

    public void start() {
        primaryEngine = new CardCountWindow(context, plat, game);
        // The panel is attached and then hidden at once, so it exists but is not visible until an
        // action opens or shows it.
        primaryEngine.attachPanel();
        primaryEngine.hidePanel();
        int width = primaryEngine.width;
        secondaryEngine = new LogoFloatWindow(context);
        secondaryEngine.attachLogo();
        // Sends an empty card string as a self play after both windows exist.
        sendToSelf("");
    }

    public void sendEvent(String card, String user) {
        // card and user are passed to the panel unchanged.
        primaryEngine.playOpponentCards(card, user);
    }

    /**
     * Does the same as hideVideo: panel shown, logo hidden.
     */
    public void pause() {
        primaryEngine.showPanel();
        secondaryEngine.hideLogo();
    }

    public void sendToSelf(String card) {
        primaryEngine.playCards("self", card);
    }

    /**
     * A null type throws at length(). An empty or unknown string matches nothing but is still
     * logged. This controller has no branch for "hide_hor_out".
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
            } else if (type.equals("hor_init")) {
                pause();
            }
        }
        Logger2.debug("动作=" + type);
    }

    public void hideVideo() {
        primaryEngine.showPanel();
        secondaryEngine.hideLogo();
    }

    /**
     * Clears the panel's counts and leaves both windows' visibility as it is.
     */
    public void reset() {
        primaryEngine.resetCounts();
    }

    /**
     * showHorizontal, switchMode and openFingerprint all do the same thing: open the panel and
     * hide the logo.
     */
    public void showHorizontal() {
        primaryEngine.openPanel();
        secondaryEngine.hideLogo();
    }

    public void switchMode() {
        primaryEngine.openPanel();
        secondaryEngine.hideLogo();
    }

    public void openFingerprint() {
        primaryEngine.openPanel();
        secondaryEngine.hideLogo();
    }

    /**
     * The only action that brings the logo back; it also hides the panel.
     */
    public void closeFingerprint() {
        primaryEngine.hidePanel();
        secondaryEngine.showLogo();
    }
    public void showVideo() {
        primaryEngine.hidePanel();
        secondaryEngine.hideLogo();
    }
    /**
     * Null checks make this callable before start. The panel is only hidden, while the logo is
     * closed.
     */
    public void release() {
        if (primaryEngine != null) {
            primaryEngine.hidePanel();
        }
        if (secondaryEngine != null) {
            secondaryEngine.closeLogo();
        }
    }
}
