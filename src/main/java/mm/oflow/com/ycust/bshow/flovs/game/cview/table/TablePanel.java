/*
 * An overlay window that wraps a HandCardView. The constructor creates the view with bottom as its
 * layout mode and rotates it by left. When left is 90 or 270, it swaps the panel's width and
 * height for the window size. Played cards reach the view through playCards, which passes the raw
 * string, and showOpponentCards, which formats it with CardTextUtil first. attachPanel adds the
 * view to the window manager and loads stored per-rank counts through PreferenceScores.
 */
package mm.oflow.com.ycust.bshow.flovs.game.cview.table;

import android.content.Context;

import java.util.Map;

import mm.oflow.com.ycust.bshow.bust.CardTextUtil;
import mm.oflow.com.ycust.bshow.bust.overlay.AlphaWindow;
import mm.oflow.com.ycust.bshow.flovs.deck.PreferenceScores;

public class TablePanel extends AlphaWindow {
    private HandCardView tablePanel;
    public int viewWidth = 0;

    public TablePanel(Context context, int width, int height, String logo, String title, int style, int left, int bottom,
                      int top) {
        super(context, width, height, logo, title, style, left, bottom, top);
        this.context = context;
        tablePanel = new HandCardView(context, bottom);
        tablePanel.setRotationAngles(left);
        // With count 300 and bet 80, left 90 gives a window 300 wide and 80 high, while left 0
        // gives 80 wide and 300 high.
        int W = (left == 90 || left == 270) ? tablePanel.count : tablePanel.bet;
        int H = (left == 90 || left == 270) ? tablePanel.bet : tablePanel.count;
        layoutAlpha(0, 0, W, H, style);
        // Always the panel's unrotated declared width, whatever the rotation.
        viewWidth = tablePanel.bet;
    }

    public void playCards(String cardResult, String xcard) {
        if (cardResult.length() > 0) {
            // Any xcard other than "self" is treated as the other side.
            String who = xcard.equals("self") ? "self_sp" : "pop_sp";
            tablePanel.playCard(who, cardResult, cardResult.length());
        }
    }

    public void showOpponentCards(String inputResult, String otherSide) {
        if (inputResult.length() > 0) {
            // The count is taken after formatting, so it matches the length of the formatted
            // string that is passed on.
            String cardResult = CardTextUtil.formatCards(inputResult, 0);
            tablePanel.onPlayerPlayed(otherSide, cardResult, cardResult.length());
        }
    }

    public void attachPanel() {
        tablePanel.setOnTouchListener(new PressListener(layoutParams));
        windowManager.addView(tablePanel, layoutParams);
        attached = true;
        updateScores();
    }

    public void updateScores() {
        Map<String, Integer> map = PreferenceScores.loadScores(tag, title, context);
        // Keys go from the extras E, E1 and E2 down through 2, A, K and on to 3, then csum, in the
        // order setCards takes them.
        tablePanel.setCards(map.get("E"), map.get("E1"), map.get("E2"), map.get("2"), map.get("A"), map.get("K"),
                map.get("Q"), map.get("J"), map.get("10"), map.get("9"), map.get("8"), map.get("7"), map.get("6"),
                map.get("5"), map.get("4"), map.get("3"), map.get("csum"));

    }

    public void showPanel() {
        tablePanel.setMainVisible(true);
        show(tablePanel);
    }

    public void hidePanel() {
        hide(tablePanel);
    }

    public void openPanel() {
        tablePanel.setMainVisible(true);
        show(tablePanel);
    }

    public void resetPanel(){
        tablePanel.cancelRound();
    }

}
