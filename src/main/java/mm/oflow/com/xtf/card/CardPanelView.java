package mm.oflow.com.xtf.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.FloatView;

/**
 * Shows how many cards of each rank remain, plus a remaining total. Each rank shows its starting
 * count from setCardCounts minus how often its code character appears in all cards played so far.
 */
public class CardPanelView extends FloatView {

    private ImageView kingView;
    private ImageView queenView;
    private ImageView jackView;

    private ImageView tenView;
    private ImageView nineView;
    private ImageView eightView;
    private ImageView sevenView;

    private ImageView sixView;
    private ImageView fiveView;
    private ImageView fourView;
    private ImageView threeView;
    private ImageView twoView;
    private ImageView extraView;

    private ImageView resetView;
    private TextView totalText;
    private ImageView aceView;

    private boolean isOpen = false;
    private boolean dirty = false;
    private boolean ready = true;
    /**
     * Static and overwritten by every new panel, so it holds the width of the most recently
     * created one.
     */
    public static int cardWidth;
    /**
     * 54 is used only until setCardCounts supplies the real sum.
     */
    private int totalNum = 54;
    private int initialTotal = 54;

    /**
     * Used only to drop a hand that repeats the previous one in playCards.
     */
    private String lastHand = "";

    private String playedCards = "";

    private String selfCards = "";
    private String lastCards = "";
    private String otherCards = "";
    private String popCardsText = "";

    private HashMap<String, Integer> cardCounts = new HashMap<String, Integer>();

    /**
     * Maps counts 0 to 24 to digit drawables. Any other count, including a negative one after more
     * cards are played than were counted, returns 0, which is not a drawable id.
     */
    private int getCardImage(int count, String code) {
        if (count == 24) return R.drawable.num_24;
        if (count == 23) return R.drawable.num_23;
        if (count == 22) return R.drawable.num_22;
        if (count == 21) return R.drawable.num_21;
        if (count == 20) return R.drawable.num_20;
        if (count == 19) return R.drawable.num_19;
        if (count == 18) return R.drawable.num_18;
        if (count == 17) return R.drawable.num_17;
        if (count == 16) return R.drawable.num_16;
        if (count == 15) return R.drawable.num_15;
        if (count == 14) return R.drawable.num_14;
        if (count == 13) return R.drawable.num_13;
        if (count == 12) return R.drawable.num_12;
        if (count == 11) return R.drawable.num_11;
        if (count == 10) return R.drawable.num_10;
        if (count == 9) return R.drawable.num_9;
        if (count == 8) return R.drawable.num_8;
        if (count == 7) return R.drawable.num_7;
        if (count == 6) return R.drawable.num_6;
        if (count == 5) return R.drawable.num_5;
        if (count == 4) return R.drawable.num_4;
        if (count == 3) return R.drawable.num_3;
        if (count == 2) return R.drawable.num_2;
        if (count == 1) return R.drawable.num_1;
        if (count == 0) return R.drawable.num_0;
        return 0;
    }

    public CardPanelView(Context context) {
        this(context, null);
    }


    public CardPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.ph_float_hor_main, this, true);

        View floatMainView = findViewById(R.id.float_main_id);
        height = floatMainView.getLayoutParams().height;
        width = floatMainView.getLayoutParams().width;
        cardWidth = width;

        floatMain = (LinearLayout) findViewById(R.id.float_main_id);
        container = (LinearLayout) findViewById(R.id.container);

        resetView = (ImageView) findViewById(R.id.main_reset);
        threeView = (ImageView) findViewById(R.id.img_3);
        fourView = (ImageView) findViewById(R.id.img_4);
        fiveView = (ImageView) findViewById(R.id.img_5);
        sixView = (ImageView) findViewById(R.id.img_6);
        sevenView = (ImageView) findViewById(R.id.img_7);
        eightView = (ImageView) findViewById(R.id.img_8);
        nineView = (ImageView) findViewById(R.id.img_9);
        tenView = (ImageView) findViewById(R.id.img_10);
        jackView = (ImageView) findViewById(R.id.img_j);
        queenView = (ImageView) findViewById(R.id.img_q);
        kingView = (ImageView) findViewById(R.id.img_k);
        aceView = (ImageView) findViewById(R.id.img_a);
        twoView = (ImageView) findViewById(R.id.img_2);
        extraView = (ImageView) findViewById(R.id.img_e);

        totalText = (TextView) findViewById(R.id.totel_numshow);

        totalText.setOnClickListener(this);
        resetView.setOnClickListener(this);
    }

    /**
     * Shows the starting counts unchanged. It does nothing until setCardCounts has filled the map.
     */
    private void refreshImages() {
        if (cardCounts.size() > 0) {
            threeView.setImageResource(getCardImage(cardCounts.get("3"), "3"));
            fourView.setImageResource(getCardImage(cardCounts.get("4"), "4"));
            fiveView.setImageResource(getCardImage(cardCounts.get("5"), "5"));
            sixView.setImageResource(getCardImage(cardCounts.get("6"), "6"));
            sevenView.setImageResource(getCardImage(cardCounts.get("7"), "7"));
            eightView.setImageResource(getCardImage(cardCounts.get("8"), "8"));
            nineView.setImageResource(getCardImage(cardCounts.get("9"), "9"));
            tenView.setImageResource(getCardImage(cardCounts.get("10"), "10"));
            jackView.setImageResource(getCardImage(cardCounts.get("J"), "J"));
            queenView.setImageResource(getCardImage(cardCounts.get("Q"), "Q"));
            kingView.setImageResource(getCardImage(cardCounts.get("K"), "K"));
            aceView.setImageResource(getCardImage(cardCounts.get("A"), "A"));
            twoView.setImageResource(getCardImage(cardCounts.get("2"), "2"));
            extraView.setImageResource(getCardImage(cardCounts.get("E"), "E"));
        }
    }

    /**
     * Restores the total to the last setCardCounts sum and empties the play history, so the next
     * updateCounts counts from zero.
     */
    private void resetPanel() {
        totalNum = initialTotal;
        selfCards = "";
        playedCards = "";
        lastHand = "";
        lastCards = "";
        otherCards = "";
        popCardsText = "";
        refreshImages();
        setTotalText(String.valueOf(totalNum));
    }

    private void openMenu() {
        open = true;
        ServiceController.switchMode(context);
        Logger2.info("打开功能选项菜单=is_open=" + open);
    }

    /**
     * Subtracts from the running total. For example, 54 minus a four-card hand gives 50. There is
     * no lower bound.
     */
    private void set_totle_num(int num) {
        totalNum = totalNum - num;
        setTotalText(String.valueOf(totalNum));
    }

    /**
     * Unlike hide, close also asks ServiceController to reset card values.
     */
    public void close() {
        ServiceController.resetCardValue(context);
        open = false;
        resetPanel();
    }

    public void hide() {
        open = false;
        resetPanel();
    }

    public void setTotalText(String str) {
        totalText.setText(str);
    }

    /**
     * The arguments are counts already played, and each is subtracted from that rank's starting
     * count. For example, 4 threes at the start with 1 played shows num_3. The parameter order
     * runs from E down to three.
     */
    public void updateCardImages(int extra, int two, int ace, int king, int queen, int jack, int ten, int nine, int eight, int seven, int six, int five, int four, int three) {
        if (cardCounts.size() > 0) {
            threeView.setImageResource(getCardImage(cardCounts.get("3") - three, "3"));
            fourView.setImageResource(getCardImage(cardCounts.get("4") - four, "4"));
            fiveView.setImageResource(getCardImage(cardCounts.get("5") - five, "5"));
            sixView.setImageResource(getCardImage(cardCounts.get("6") - six, "6"));
            sevenView.setImageResource(getCardImage(cardCounts.get("7") - seven, "7"));
            eightView.setImageResource(getCardImage(cardCounts.get("8") - eight, "8"));
            nineView.setImageResource(getCardImage(cardCounts.get("9") - nine, "9"));
            tenView.setImageResource(getCardImage(cardCounts.get("10") - ten, "10"));
            jackView.setImageResource(getCardImage(cardCounts.get("J") - jack, "J"));
            queenView.setImageResource(getCardImage(cardCounts.get("Q") - queen, "Q"));
            kingView.setImageResource(getCardImage(cardCounts.get("K") - king, "K"));
            aceView.setImageResource(getCardImage(cardCounts.get("A") - ace, "A"));
            twoView.setImageResource(getCardImage(cardCounts.get("2") - two, "2"));
            extraView.setImageResource(getCardImage(cardCounts.get("E") - extra, "E"));
        }
    }

    /**
     * Replaces the starting counts and both totals. playedCards is not cleared here, so the next
     * update still subtracts every card played so far.
     */
    public void setCardCounts(int extra, int two, int ace, int king, int queen, int jack, int ten, int nine,
                              int eight, int seven, int six, int five, int four, int three, int sum) {
        cardCounts.put("E", extra);
        cardCounts.put("2", two);
        cardCounts.put("A", ace);
        cardCounts.put("K", king);
        cardCounts.put("Q", queen);
        cardCounts.put("J", jack);
        cardCounts.put("10", ten);
        cardCounts.put("9", nine);
        cardCounts.put("8", eight);
        cardCounts.put("7", seven);
        cardCounts.put("6", six);
        cardCounts.put("5", five);
        cardCounts.put("4", four);
        cardCounts.put("3", three);
        refreshImages();
        totalNum = sum;
        initialTotal = sum;
        setTotalText(String.valueOf(totalNum));
    }

    public void setPanelVisible(boolean show) {
        if (show) {
            floatMain.setVisibility(VISIBLE);
        } else {
            floatMain.setVisibility(GONE);
        }
        open = show;
        Logger2.debug("main_显隐动作=" + open);
    }

    /**
     * Accepted only when len matches the code's length and the code is non-empty. A hand equal to
     * the previous one is logged and not counted.
     */
    public void playCards(String playerPos, String code, int len) {
        if (code.length() == len && code.length() > 0) {
            if (!code.equals(lastHand)) {
                lastHand = code;
                updateCounts(code);
                set_totle_num(len);
                Logger2.debug("手牌=" + code);
            } else {
                Logger2.debug("手牌重复" + code);
            }
        }
    }

    // 累计已出的牌，并按各牌字符出现次数更新显示
    public void updateCounts(String code) {
        // One character stands for one card: E extra, 1 ace, D king, C queen, B jack, A ten,
        // digits for their own rank. Each count is the length minus the length with that character
        // removed. For example, "33D" without "3" is "D", so 3 minus 1 gives 2 threes.
        playedCards += code;
        updateCardImages(
                playedCards.length() - playedCards.replaceAll("E", "").length(),
                playedCards.length() - playedCards.replaceAll("2", "").length(),
                playedCards.length() - playedCards.replaceAll("1", "").length(),
                playedCards.length() - playedCards.replaceAll("D", "").length(),
                playedCards.length() - playedCards.replaceAll("C", "").length(),
                playedCards.length() - playedCards.replaceAll("B", "").length(),
                playedCards.length() - playedCards.replaceAll("A", "").length(),
                playedCards.length() - playedCards.replaceAll("9", "").length(),
                playedCards.length() - playedCards.replaceAll("8", "").length(),
                playedCards.length() - playedCards.replaceAll("7", "").length(),
                playedCards.length() - playedCards.replaceAll("6", "").length(),
                playedCards.length() - playedCards.replaceAll("5", "").length(),
                playedCards.length() - playedCards.replaceAll("4", "").length(),
                playedCards.length() - playedCards.replaceAll("3", "").length()
        );
    }

    public void popCards(String playerPos, String code, int len) {
        // A length mismatch changes nothing. An empty code still reaches set_totle_num(0), which
        // only redraws the total.
        if (code.length() != len) {
            return;
        }

        if (code.length() > 0) {
            updateCounts(code);
            Logger2.info("玩家=" + playerPos + "，出牌=" + code);
        }

        set_totle_num(len);
    }

    @Override
    public void onClick(View v) {

        // Tapping the total opens the options menu. The reset button clears the panel and the card
        // values.
        if (v.getId() == R.id.totel_numshow) {
            openMenu();

        } else if (v.getId() == R.id.main_reset) {
            close();
        }
    }


}
