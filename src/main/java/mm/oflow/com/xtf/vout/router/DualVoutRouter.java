package mm.oflow.com.xtf.vout.router;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.xtf.card.CardFloatView;
import mm.oflow.com.xtf.logo.LogoFloatView;

/**
 * Drives a card view and a logo view together. Every action that shows the card panel also closes
 * the logo. fp_close is the only action that shows the logo.
 */
public class DualVoutRouter {

    public Context context;
    public int rowIndex;
    public int columnIndex;
    public String primaryKey;
    public String secondaryKey;
    public CardFloatView cardFloatView;
    public LogoFloatView logoFloatView;

    public DualVoutRouter(Context context, int rowIndex, int colIndex, String primaryKey, String secondaryKey) {
        this.context = context;
        this.columnIndex = colIndex;
        this.rowIndex = rowIndex;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    // ==================== 初始化 ====================

    public void initPanels() {
        cardFloatView = new CardFloatView(context, primaryKey, secondaryKey);
        // The card view is shown and then its panel hidden, so it starts with the panel hidden.
        cardFloatView.attach();
        cardFloatView.hidePanel();
        int cardWidth = cardFloatView.cardState;
        logoFloatView = new LogoFloatView(context);
        logoFloatView.attach();
        // Runs after both views exist and sends an empty "self" play to the card view.
        sendSelf("");
    }

    public void sendSelf(String cards) {
        cardFloatView.playCards(cards, "self");
    }

    public void sendTo(String cards,String action) {
        cardFloatView.popCards(cards, action);
    }

    // ==================== 动作调度 ====================

    public void dispatch(String action) {
        // An empty or unknown action skips the switch but is still logged. Note that vshow hides
        // the card panel and vhide shows it.
        if (action.length() > 0) {
            switch (action) {
                case "vshow":
                    showPanels();
                    break;
                case "vhide":
                    hidePanels();
                    break;
                case "qiehuan":
                    switchPanel();
                    break;
                case "reset":
                    refreshLeft();
                    break;
                case "hor_init":
                    stopPanels();
                    break;
                case "hshow_out":
                    showOutput();
                    break;
                case "fp_open":
                    openFp();
                    break;
                case "fp_close":
                    closeFp();
                    break;
            }
        }
        Logger2.debug("动作=" + action);
    }

    // ==================== 窗口控制 ====================

    public void showPanels() {
        cardFloatView.hidePanel();
        logoFloatView.close();
    }

    public void hidePanels() {
        cardFloatView.showPanel();
        logoFloatView.close();
    }

    public void switchPanel() {
        cardFloatView.showPanelAgain();
        logoFloatView.close();
    }

    public void refreshLeft() {
        cardFloatView.reset();
    }

    public void showOutput() {
        cardFloatView.showPanelAgain();
        logoFloatView.close();
    }

    public void openFp() {
        cardFloatView.showPanelAgain();
        logoFloatView.close();
    }

    public void closeFp() {
        cardFloatView.hidePanel();
        logoFloatView.showLogo();
    }

    public void stopPanels() {
        cardFloatView.showPanel();
        logoFloatView.close();
    }

    public void releasePanels() {
        // The null checks let release run even if initPanels never did.
        if (cardFloatView != null) {
            cardFloatView.hidePanel();
        }
        if (logoFloatView != null) {
            logoFloatView.dismiss();
        }
    }
}
