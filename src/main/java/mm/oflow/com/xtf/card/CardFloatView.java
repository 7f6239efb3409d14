package mm.oflow.com.xtf.card;

import android.content.Context;

import java.util.Map;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftCutout;
import mm.oflow.com.dflow.scoring.variant.VariantScoreRouter;

/**
 * Card-count panel for one player and game type. Its starting counts come from VariantScoreRouter.
 */
public class CardFloatView extends FloatWindowBottomLeftCutout {

    private CardPanelView cardView;
    private Context floatContext;

    public int cardState = 0;
    private String playerName = "";
    private String gameType = "";

    public CardFloatView(Context context, String player, String gameTypeCode) {
        super(context);
        floatContext = context;
        playerName = player;
        gameType = gameTypeCode;
        cardView = new CardPanelView(floatContext);
        setLayoutParams(cardView.height, cardView.width);
        // cardState holds the panel width, not a state code.
        cardState = cardView.width;
    }

    /**
     * Empty codes are ignored. The length passed is always the code's own length, so the panel's
     * length check passes. "self" tags the play as self_sp and anything else as pop_sp.
     */
    public void playCards(String code, String isSelf) {
        if (code.length() > 0) {
            if (isSelf.equals("self")) {
                cardView.playCards("self_sp", code, code.length());
            } else {
                cardView.playCards("pop_sp", code, code.length());
            }
        }
    }

    /**
     * Unlike playCards, this path does not skip a hand identical to the previous one.
     */
    public void popCards(String code, String player) {
        if (code.length() > 0) {
            cardView.popCards(player, code, code.length());
        }
    }

    public void attach() {
        cardView.setOnTouchListener(new CutoutDragListener(layoutParams));
        windowManager.addView(cardView, layoutParams);
        shown = true;
        // Counts are loaded only after the view has been added to the window.
        refreshCounts();
    }

    /**
     * The routed map must hold all fifteen keys. A missing key yields null, and unboxing it into
     * an int parameter throws NullPointerException. csum becomes both the current total and the
     * reset total.
     */
    public void refreshCounts() {
        Map<String, Integer> cardMap = VariantScoreRouter.route(gameType, playerName);
        cardView.setCardCounts(
                cardMap.get("E"),
                cardMap.get("2"),
                cardMap.get("A"),
                cardMap.get("K"),
                cardMap.get("Q"),
                cardMap.get("J"),
                cardMap.get("10"),
                cardMap.get("9"),
                cardMap.get("8"),
                cardMap.get("7"),
                cardMap.get("6"),
                cardMap.get("5"),
                cardMap.get("4"),
                cardMap.get("3"),
                cardMap.get("csum")
        );
    }

    public void showPanel() {
        cardView.setPanelVisible(true);
        show(cardView);
    }

    public void hidePanel() {
        hide(cardView);
    }

    public void showPanelAgain() {
        cardView.setPanelVisible(true);
        show(cardView);
    }

    /**
     * Clears the panel's counts and history through CardPanelView.hide. The window itself stays
     * attached.
     */
    public void reset() {
        cardView.hide();
    }

}
