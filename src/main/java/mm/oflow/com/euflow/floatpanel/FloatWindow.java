/*
 * Wraps a CardPanelView in a floating window. The constructor builds the panel and sizes the
 * window from it, show attaches the panel with a drag listener and loads the starting counts, and
 * storeRecord and pushRecord forward played hands to the panel. Starting counts come from
 * VariantScoreRouter for the game type and cards given at construction.
 */
package mm.oflow.com.euflow.floatpanel;

import android.content.Context;

import java.util.Map;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftCutout;
import mm.oflow.com.dflow.scoring.variant.VariantScoreRouter;

/**
 * Repeated hands are dropped only on our own side, because both branches of storeRecord go through
 * onHandPlayed. Empty strings are ignored, and a null cards or sender throws.
 */
public class FloatWindow extends FloatWindowBottomLeftCutout {

    private Context appContext;
    private CardPanelView panel;

    public int popupWidth = 0;

    private String gameType = "";
    private String porks = "";

    public FloatWindow(Context context, String gameType, String porks) {
        super(context);
        this.appContext = context;
        this.gameType = gameType;
        this.porks = porks;
        this.panel = new CardPanelView(this.appContext);
        // 尺寸直接用 CardPanelView 的 width/height
        setLayoutParams(panel.height, panel.width);
        this.popupWidth = panel.width;
    }

    /**
     * Both sender cases end in onHandPlayed, so an immediately repeated hand is dropped for self
     * and others alike; only the player label differs, and the panel does not read it.
     */
    public void storeRecord(String cards, String sender) {
        if (cards.length() > 0) {
            if (sender.equals("self")) {
                this.panel.onHandPlayed("self_sp", cards, cards.length());
            } else {
                this.panel.onHandPlayed("pop_sp", cards, cards.length());
            }
        }
    }

    public void show() {
        this.panel.setOnTouchListener(new CutoutDragListener(this.layoutParams));
        this.windowManager.addView(this.panel, this.layoutParams);
        this.shown = true;
        // Runs after the panel is attached, so each show replaces the counts and total with fresh
        // router values.
        refreshCards();
    }

    /**
     * Goes through onOpponentPlayed, so, unlike storeRecord, repeated hands are all counted.
     */
    public void pushRecord(String cards, String player) {
        if (cards.length() > 0) {
            this.panel.onOpponentPlayed(player, cards, cards.length());
        }
    }

    public void refreshCards() {
        // The map must hold all fourteen rank keys plus csum; a missing key unboxes null and
        // throws NullPointerException.
        Map<String, Integer> cards = VariantScoreRouter.route(this.porks, this.gameType);
        panel.setCardCountsAndTotal(
                cards.get("E"),
                cards.get("2"),
                cards.get("A"),
                cards.get("K"),
                cards.get("Q"),
                cards.get("J"),
                cards.get("10"),
                cards.get("9"),
                cards.get("8"),
                cards.get("7"),
                cards.get("6"),
                cards.get("5"),
                cards.get("4"),
                cards.get("3"),
                cards.get("csum") // 置顶总数的初始值
        );
    }
    public void openPanel() {
        this.panel.setPanelVisible(true);
        show(this.panel);
    }
    public void dismissPanel() {
        hide(this.panel);
    }
    /**
     * Performs the same steps as openPanel.
     */
    public void reopenPanel() {
        this.panel.setPanelVisible(true);
        show(this.panel);
    }
    /**
     * Clears the played history and restores the stored baseline without asking the router again.
     */
    public void resetPanel() {
        this.panel.resetRound();
    }
}
