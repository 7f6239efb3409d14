/*
 * Shows one image per card rank from two to ace plus three extra slots, each image picked by a
 * number from 0 to 24. setCards stores sixteen totals in cardValues and draws them unchanged
 * through showCards. appendInput records typed key characters, counts each one across the whole
 * history and redraws every slot as stored total minus that count through showCardsWithOffsets.
 * cardImageFor turns each number into a drawable id, and applyLayoutMode swaps which of the back,
 * extra and flip views are visible. All of these dereference the view fields, which must be
 * assigned before any is called.
 */
package mm.oflow.com.ycust.bshow.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import mm.oflow.com.R;

public class PokerCardLayout extends HandLayout {
    /**
     * Static, so one value is shared by every PokerCardLayout.
     */
    public static int defaultSize;
    protected ImageView aceView;
    protected ImageView fiveView;
    protected ImageView eightView;
    protected ImageView twoView;
    protected ImageView fourView;
    protected ImageView jackView;
    protected ImageView nineView;
    protected ImageView sevenView;
    protected ImageView tenView;
    protected ImageView kingView;
    protected ImageView sixView;
    protected ImageView queenView;
    protected ImageView backView;
    protected ImageView threeView;

    protected ImageView extraOneView;
    protected ImageView extraThreeView;
    protected ImageView extraTwoView;
    protected ImageView flipOneView;
    protected ImageView flipTwoView;
    protected ImageView flipThreeView;

    protected TextView valueText;

    protected boolean visible = true;

    /**
     * Both start at 54 and are replaced together by the cardSize passed to setCards.
     */
    protected int cardWidth = 54;
    protected int cardHeight = 54;
    protected String shownText = "";
    /**
     * Every key passed to appendInput is added here, so later counts include all earlier keys.
     */
    protected String inputHistory = "";
    /**
     * Maps the sixteen slot keys ("E", "E1", "E2", "2", "A", "K", "Q", "J", "10" down to "3") to
     * totals. In this class only setCards writes it, always all sixteen keys at once, so a
     * non-empty map holds every key the drawing methods read.
     */
    protected HashMap<String,Integer> cardValues = new HashMap<String,Integer>();
    private boolean locked = false;
    private boolean splitting = false;
    /**
     * Read by applyLayoutMode, where 1 selects the flip layout and any other value the default
     * one.
     */
    protected int layoutMode = 0;

    protected String suitText = "";
    protected String rankText = "";

    protected String bonusText = "";

    protected String totalText = "";

    public PokerCardLayout(Context ctx, AttributeSet attrs) { super(ctx, attrs);
        context = ctx;
    }

    protected int cardImageFor(int num, String in) {

        // Numbers 0 to 24 map to the matching num_ drawable; anything else, including a negative
        // result, returns 0, which is not a drawable id.
        return num == 24 ? R.drawable.num_24 :
                num == 23 ? R.drawable.num_23 :
                num == 22 ? R.drawable.num_22 :
                num == 21 ? R.drawable.num_21 :
                        num == 20 ? R.drawable.num_20 :

                                num == 19 ? R.drawable.num_19 :
                        num == 18 ? R.drawable.num_18 :
                        num == 17 ? R.drawable.num_17 :

                                num == 16 ? R.drawable.num_16 :

                                        num == 15 ? R.drawable.num_15 :
                                                num == 14 ? R.drawable.num_14 :

                                                        num == 13 ? R.drawable.num_13 :

                                                                num == 12 ? R.drawable.num_12 :
                                                                        num == 11 ? R.drawable.num_11 :

                                                                                num == 10 ? R.drawable.num_10 :

                                                                                        num == 9 ?R.drawable.num_9 :

                                                                                                num == 8 ? R.drawable.num_8 :
                num == 7 ? R.drawable.num_7 :

                        num == 6 ? R.drawable.num_6 :

                                num == 5 ? R.drawable.num_5 :
                                        num  == 4 ? R.drawable.num_4 :

                                                num == 3 ? R.drawable.num_3 :
                                                        num == 2 ?  R.drawable.num_2 :
                                                                num == 1 ? R.drawable.num_1 :
                                                                        num == 0 ? R.drawable.num_0 : 0;
    }

    protected void applyLayoutMode() {
        // Mode 1 hides the back view and the first extra view and shows both flip views and the
        // other two extras; every other mode shows the reverse set.
        if (layoutMode == 1) {
            backView.setVisibility(GONE);
            extraOneView.setVisibility(GONE);
            flipOneView.setVisibility(VISIBLE);
            flipTwoView.setVisibility(VISIBLE);
            extraTwoView. setVisibility(VISIBLE);
            extraThreeView.setVisibility(VISIBLE);
        } else {
            backView.setVisibility(VISIBLE);
            extraOneView.setVisibility(VISIBLE);
            flipOneView.setVisibility(GONE);
            flipTwoView.setVisibility(GONE);
            extraTwoView. setVisibility(GONE);
            extraThreeView.setVisibility(GONE);
        }
    }

    protected void showCardsWithOffsets(int totalLessE, int totalLessE1, int totalLessE2, int totalLess2, int totalLessA, int totalLessK, int totalLessQ, int totalLessJ, int totalLess10, int totalLess9, int totalLess8, int totalLess7, int totalLess6, int totalLess5, int totalLess4, int totalLess3) {
        // Empty until setCards runs; a missing key would unbox null and throw, which the
        // all-at-once fill in setCards rules out.
        if (cardValues.size() > 0) {
            // Each slot shows its stored total minus the matching count. For example, K stored as
            // 4 with two "D" keys typed shows num_2; a count above the total goes negative and
            // yields 0.
            threeView.setImageResource(cardImageFor(cardValues.get("3") - totalLess3, "3"));
            fourView.setImageResource(cardImageFor(cardValues.get("4") - totalLess4, "4"));
            fiveView. setImageResource(cardImageFor(cardValues.get("5") - totalLess5, "5"));
            sixView.setImageResource(cardImageFor(cardValues.get("6") - totalLess6, "6"));
            sevenView.setImageResource(cardImageFor(cardValues.get("7") - totalLess7, "7"));
            eightView.setImageResource(cardImageFor(cardValues.get("8") - totalLess8, "8"));
            nineView.setImageResource(cardImageFor(cardValues.get("9") - totalLess9, "9"));
            tenView.setImageResource(cardImageFor(cardValues.get("10") - totalLess10, "10"));
            jackView.setImageResource(cardImageFor(cardValues.get("J") - totalLessJ, "J"));
            queenView.setImageResource(cardImageFor(cardValues.get("Q") - totalLessQ, "Q"));
            kingView.setImageResource(cardImageFor(cardValues.get("K") - totalLessK, "K"));
            aceView. setImageResource(cardImageFor(cardValues.get("A") - totalLessA, "A"));
            twoView.setImageResource(cardImageFor(cardValues.get("2") - totalLess2, "2"));

            // E's offset is the sum of the E1 and E2 counts, so it falls whenever either of those
            // extras falls.
            extraOneView.setImageResource(cardImageFor(cardValues.get("E") - totalLessE, "E"));
            extraTwoView.setImageResource(cardImageFor(cardValues.get("E1") - totalLessE1, "E1"));
            extraThreeView.setImageResource(cardImageFor(cardValues.get("E2") - totalLessE2, "E2"));
        }
    }

    public void setCards(int totE, int totE1, int totE2, int tot2, int totA, int totK, int totQ, int totJ, int tot10, int tot9, int tot8, int tot7, int tot6, int tot5, int tot4, int tot3, int cardSize) {
        cardValues.put("E", totE);
        cardValues.put("E1", totE1);
        cardValues.put("E2", totE2);
        cardValues.put("2", tot2);
        cardValues.put("A", totA);
        cardValues.put("K", totK);
        cardValues.put("Q", totQ);
        cardValues.put("J", totJ);
        cardValues.put("10", tot10);
        cardValues.put("9", tot9);
        cardValues.put("8", tot8);
        cardValues.put("7", tot7);
        cardValues.put("6", tot6);
        cardValues.put("5", tot5);
        cardValues.put("4", tot4);
        cardValues.put("3", tot3);
        // Draws the raw totals with no offsets, even if appendInput has already recorded keys.
        showCards();

        cardWidth = cardHeight = cardSize;
        // The card size, not a count, is what valueText ends up showing.
        setValueText(String.valueOf(cardWidth));
    }

    @Override
    public void onClick(View view) {

    }


    // Counts how often each key character occurs in the input so far
    protected void appendInput(String key) {
        // Each call recounts the whole string rather than updating a running tally.
        inputHistory = inputHistory + key;
        // Count by removal: full length minus length with the character stripped, e.g. "FF3" gives
        // 3 - 1 = 2 for F.
        int totE1 = inputHistory.length() - inputHistory.replaceAll("F", "").length();
        int totE2 = inputHistory.length() - inputHistory.replaceAll("E", "").length();
        // Key mapping used below: F feeds E1, E feeds E2, 1 counts aces, A counts tens, and B, C
        // and D count jacks, queens and kings.
        int totE = totE1 + totE2;
        int tot2 = inputHistory.length() - inputHistory.replaceAll("2", "").length();
        int totA = inputHistory.length() - inputHistory.replaceAll("1", "").length();
        int totK = inputHistory.length() - inputHistory.replaceAll("D", "").length();
        int totQ = inputHistory.length() - inputHistory.replaceAll("C", "").length();
        int totJ = inputHistory.length() - inputHistory.replaceAll("B", "").length();
        int tot10 = inputHistory.length() - inputHistory.replaceAll("A", "").length();
        int tot9 = inputHistory.length() - inputHistory.replaceAll("9", "").length();
        int tot8 = inputHistory.length() - inputHistory.replaceAll("8", "").length();
        int tot7 = inputHistory.length() - inputHistory.replaceAll("7", "").length();
        int tot6 = inputHistory.length() - inputHistory.replaceAll("6", "").length();
        int tot5 = inputHistory.length() - inputHistory.replaceAll("5", "").length();
        int tot4 = inputHistory.length() - inputHistory.replaceAll("4", "").length();
        int tot3 = inputHistory.length() - inputHistory.replaceAll("3", "").length();
        // Redraws all sixteen slots at once, including those the new key did not touch.
        showCardsWithOffsets(totE, totE1, totE2, tot2, totA, totK, totQ, totJ, tot10, tot9, tot8, tot7, tot6, tot5, tot4, tot3);
    }

    protected void showCards() {
        if (cardValues.size() > 0) {
            // Same slot order as showCardsWithOffsets but with no subtraction.
            threeView.setImageResource(cardImageFor(cardValues.get("3"), "3"));
            fourView.setImageResource(cardImageFor(cardValues.get("4"), "4"));
            fiveView. setImageResource(cardImageFor(cardValues.get("5"), "5"));
            sixView.setImageResource(cardImageFor(cardValues.get("6"), "6"));
            sevenView.setImageResource(cardImageFor(cardValues.get("7"), "7"));
            eightView.setImageResource(cardImageFor(cardValues.get("8"), "8"));
            nineView.setImageResource(cardImageFor(cardValues.get("9"), "9"));
            tenView.setImageResource(cardImageFor(cardValues.get("10"), "10"));
            jackView.setImageResource(cardImageFor(cardValues.get("J"), "J"));
            queenView.setImageResource(cardImageFor(cardValues.get("Q"), "Q"));
            kingView.setImageResource(cardImageFor(cardValues.get("K"), "K"));
            aceView. setImageResource(cardImageFor(cardValues.get("A"), "A"));
            twoView.setImageResource(cardImageFor(cardValues.get("2"), "2"));
            extraOneView.setImageResource(cardImageFor(cardValues.get("E"), "E"));
            extraTwoView.setImageResource(cardImageFor(cardValues.get("E1"), "E1"));
            extraThreeView.setImageResource(cardImageFor(cardValues.get("E2"), "E2"));
        }
    }

    /**
     * Replaces the whole text; setCards uses it to show the card size.
     */
    public void setValueText(String inputtedKey) { valueText.setText(inputtedKey); }

}
