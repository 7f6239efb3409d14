/*
 * Wraps a CardCounterView in a draggable floating window and passes game events on to it. The
 * constructor builds the view and sizes the window from the view's layout size. showFloat adds the
 * view to the window manager and then loads per-rank totals from VariantScoreRouter, using the
 * hand text and seat name given at construction. saveCards and recordPlayed pass played-card
 * strings to the view, which lowers its shown counts, and resetCards restores the totals for a new
 * round.
 */
package mm.oflow.com.eflow.view.floating.counter;

import android.content.Context;

import java.util.Map;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftCutout;
import mm.oflow.com.dflow.scoring.variant.VariantScoreRouter;

public class CardCounterFloat extends FloatWindowBottomLeftCutout {

    private Context context12;
    private CardCounterView cardView;
    public int cardCount = 0;
    private String seatName = "";
    private String handText = "";

    public CardCounterFloat(Context context, String seatName1, String handText1) {
        super(context);
        context12 = context;
        seatName = seatName1;
        handText = handText1;
        cardView = new CardCounterView(context12);
        setLayoutParams(cardView.height, cardView.width);
        // Holds the view's layout width, read once after the view has inflated its layout.
        cardCount = cardView.width;
    }

    public void saveCards(String cards, String userID) {
        if (cards.length() > 0) {
            // Only the exact id "self" selects the self tag; any other id, including an empty one,
            // gets the other tag.
            if (userID.equals("self")) {
                cardView.playHand("self_sp", cards, cards.length());

            } else {
                cardView.playHand("pop_sp", cards, cards.length());

            }
        }
    }

    public void showFloat() {
        //设置拖动监听
        cardView.setOnTouchListener(new CutoutDragListener(layoutParams));
        // The drag listener is set before the view is added so the first touch can already move
        // the window.
        windowManager.addView(cardView, layoutParams);
        shown = true;
        // Runs after the view is added, so the panel starts showing the routed totals instead of
        // blank images.
        refreshCounts();
    }

    public void recordPlayed(String playedCards, String userID) {
        if (playedCards.length() > 0) {
            cardView.onOpponentPlayed(userID, playedCards, playedCards.length());
        }
    }

    public void refreshCounts() {
        // The map must hold all fifteen keys, because casting a missing value to int unboxes null
        // and throws NullPointerException.
        Map<String, Integer> counter= VariantScoreRouter.route(handText,seatName);
        cardView.setCounts((int)counter.get("E"), (int)counter.get("2"), (int)counter.get("A"), (int)counter.get("K"), (int)counter.get("Q"), (int)counter.get("J"),(int)counter.get("10"), (int)counter.get("9"), (int)counter.get("8"), (int)counter.get("7"),(int)counter.get("6"), (int)counter.get("5"), (int)counter.get("4"), (int)counter.get("3"), (int)counter.get("csum"));
    }

    public void openPanel() {
        cardView.setPanelVisible(true);
        show(cardView);
    }

    /**
     * Only hides the view and leaves the panel's open flag as it was.
     */
    public void closePanel() {
        hide(cardView);
    }

    public void expandPanel() {
        cardView.setPanelVisible(true);
        show(cardView);
    }


    public void resetCards() {
        cardView.clearRound();
    }

}
