/*
 * Hosts a CardView in a floating window and drives it. The constructor sizes the window from the
 * view, and attach adds the view with a drag listener and fills in rank counts. The play methods
 * forward card strings to the view, and the counts come from VariantScoreRouter using the sequence
 * and card string given at construction.
 */
package mm.oflow.com.dflow.view.logo.cards;

import android.content.Context;

import java.util.Map;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftCutout;
import mm.oflow.com.dflow.scoring.variant.VariantScoreRouter;

public class CardWindow extends FloatWindowBottomLeftCutout {

    public int cardCount = 0;
    private String cardSeq = "";
    private String cardStr = "";
    public void sendCards(String otherCards, String otherName) {
        // Empty strings are skipped; the name "self" selects the self_sp slot and any other name
        // selects pop_sp, with the string length passed as the card count.
        if (otherCards.length() > 0) {
            if (otherName.equals("self")) {
                cardView.playHand("self_sp", otherCards, otherCards.length());
            } else {
                cardView.playHand("pop_sp", otherCards, otherCards.length());
            }
        }

    }

    private Context context6;
    private CardView cardView;

    public CardWindow(Context context, String seq, String cardStr) {
        super(context);
        this.context6 = context;
        this.cardSeq = seq;
        this.cardStr = cardStr;
        cardView = new CardView(context6);
        setLayoutParams(cardView.height, cardView.width);
        // cardCount is taken from the view's width, not from a count of cards.
        cardCount = cardView.width;
    }

    public void attach() {
        cardView.setOnTouchListener(new CutoutDragListener(layoutParams));
        windowManager.addView(cardView, layoutParams);
        shown = true;
        refreshCounts();
    }

    /**
     * 已出的牌
     */
    public void showPlayed(String cards, String player) {
        if (cards.length()>0) {
            cardView.onOpponentPlay(player, cards, cards.length());
        }
    }

    public void refreshCounts(){
        Map<String, Integer> map = VariantScoreRouter.route(cardStr,cardSeq);
        // Values are passed in the order E, 2, A, K, Q, J, then 10 down to 3, followed by the csum
        // total.
        cardView.setCardCounts(
                    map.get("E"), map.get("2"),
                    map.get("A"), map.get("K"),
                    map.get("Q"), map.get("J"),
                    map.get("10"), map.get("9"),
                    map.get("8"), map.get("7"),
                    map.get("6"), map.get("5"),
                    map.get("4"), map.get("3"),
                    map.get("csum"));
    }

    public void showWindow() {
        show(cardView);
        // Shows the window and then puts the view in its closed state, unlike showHand, which only
        // shows it.
        cardView.setClosed();
    }

    public void hideWindow() {
        hide(cardView);
    }

    public void showHand() {
        show(cardView);
    }

    public void reset() {
        cardView.resetState();
    }
}
