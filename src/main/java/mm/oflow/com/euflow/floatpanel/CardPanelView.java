/*
 * Shows a floating card-counting panel that draws, for each of fourteen ranks, the number of cards
 * still unplayed as a number image, with a text field holding the remaining total.
 * setCardCountsAndTotal stores the starting count per rank and the starting total. Played hands
 * then arrive through onHandPlayed or onOpponentPlayed. Each one is appended to a single
 * accumulated string, every rank is recounted from it in updateCounts, and setCardCounts redraws
 * each image as start minus played. Until starting counts are stored the rank images are left
 * untouched, and clearState (reached from the reset button or resetRound) drops the played history
 * and restores the starting images and total.
 */
package mm.oflow.com.euflow.floatpanel;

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

public class CardPanelView extends FloatView {

    /**
     * Static, so every instance writes these and the last one constructed sets them; they are
     * copied from the main panel's layout params in initViews.
     */
    public static int panelWidth;
    public static int panelHeight;

    private ImageView cardAceView;
    private ImageView card10View;
    private ImageView card2View;
    private ImageView card3View;
    private ImageView card4View;
    private ImageView card5View;
    private ImageView card6View;
    private ImageView card7View;
    private ImageView card8View;
    private ImageView card9View;
    private ImageView cardJackView;
    private ImageView cardKingView;
    private ImageView cardQueenView;
    private ImageView cardJokerView;
    private ImageView resetView;

    private TextView totalNumText;

    private boolean isBusy = false;
    private boolean isFirstShow = true;
    private int totalNum = 54;//置顶显示牌的数量
    /**
     * Baseline total from the last setCardCountsAndTotal call; it stays 54 until that call, and
     * clearState returns totalNum to it.
     */
    private int startNum = 54;

    /**
     * Last hand accepted by onHandPlayed; only an immediate repeat of it is dropped, not a repeat
     * further back.
     */
    private String lastHand = "";
    /**
     * Grows with each counted hand and is only emptied by clearState, so updateCounts recomputes
     * rank counts from the whole round each time.
     */
    private String playedText = ""; // 已经出过的牌的汇总文本

    private String selfCards = "";
    private String popCards = "";
    private String hiddenCards = "";
    private String tempText = "";

    /**
     * Starting count per rank, keyed by rank label; empty until setCardCountsAndTotal fills it,
     * and clearState leaves it intact so a reset redraws these baselines.
     */
    private HashMap<String, Integer> cardCounts = new HashMap<>();

    public CardPanelView(Context context) {
        this(context, null);
    }

    public CardPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    /**
     * Maps a remaining count to its number drawable: each count from 0 to 24 has one, and anything
     * else, such as a negative count when more of a rank is played than its baseline holds,
     * returns 0. The card argument is not read.
     */
    private int cardImageRes(int count, String card) {
        int res = 0;
        if (count == 24) {
            res = R.drawable.num_24;
        } else if (count == 23) {
            res = R.drawable.num_23;
        } else if (count == 22) {
            res = R.drawable.num_22;
        } else if (count == 21) {
            res = R.drawable.num_21;
        } else if (count == 20) {
            res = R.drawable.num_20;
        } else if (count == 19) {
            res = R.drawable.num_19;
        } else if (count == 18) {
            res = R.drawable.num_18;
        } else if (count == 17) {
            res = R.drawable.num_17;
        } else if (count == 16) {
            res = R.drawable.num_16;
        } else if (count == 15) {
            res = R.drawable.num_15;
        } else if (count == 14) {
            res = R.drawable.num_14;
        } else if (count == 13) {
            res = R.drawable.num_13;
        } else if (count == 12) {
            res = R.drawable.num_12;
        } else if (count == 11) {
            res = R.drawable.num_11;
        } else if (count == 10) {
            res = R.drawable.num_10;
        } else if (count == 9) {
            res = R.drawable.num_9;
        } else if (count == 8) {
            res = R.drawable.num_8;
        } else if (count == 7) {
            res = R.drawable.num_7;
        } else if (count == 6) {
            res = R.drawable.num_6;
        } else if (count == 5) {
            res = R.drawable.num_5;
        } else if (count == 4) {
            res = R.drawable.num_4;
        } else if (count == 3) {
            res = R.drawable.num_3;
        } else if (count == 2) {
            res = R.drawable.num_2;
        } else if (count == 1) {
            res = R.drawable.num_1;
        } else if (count == 0) {
            res = R.drawable.num_0;
        }
        return res;
    }

    /**
     * Inflates the layout into this view and caches every rank image, the total text and the reset
     * button; only the last two get click listeners, both handled in onClick.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ph_float_hor_main_r5, this, true);
        // 尺寸根据布局文件来设置
        View mainpanel = findViewById(R.id.float_main_id);
        // Panel size is taken from the layout's params of the main panel rather than measured, and
        // is copied into the static fields.
        height = mainpanel.getLayoutParams().height;
        width = mainpanel.getLayoutParams().width;
        panelWidth = width;
        panelHeight = height;

        floatMain = (LinearLayout) findViewById(R.id.float_main_id);

        container = (LinearLayout) findViewById(R.id.container);
        resetView = (ImageView) findViewById(R.id.main_reset);
        card3View = (ImageView) findViewById(R.id.img_3);
        card4View = (ImageView) findViewById(R.id.img_4);
        card5View = (ImageView) findViewById(R.id.img_5);
        card6View = (ImageView) findViewById(R.id.img_6);
        card7View = (ImageView) findViewById(R.id.img_7);
        card8View = (ImageView) findViewById(R.id.img_8);
        card9View = (ImageView) findViewById(R.id.img_9);
        card10View = (ImageView) findViewById(R.id.img_10);
        cardJackView = (ImageView) findViewById(R.id.img_j);
        cardQueenView = (ImageView) findViewById(R.id.img_q);
        cardKingView = (ImageView) findViewById(R.id.img_k);
        cardAceView = (ImageView) findViewById(R.id.img_a);
        card2View = (ImageView) findViewById(R.id.img_2);
        cardJokerView = (ImageView) findViewById(R.id.img_e);
        totalNumText = (TextView) findViewById(R.id.totel_numshow);
        totalNumText.setOnClickListener(this);
        resetView.setOnClickListener(this);
    }

    // 根据数量更新卡牌头像
    private void updateCardImages() {
        // Skips drawing before any baseline is stored; once the map is filled, all fourteen keys
        // must be present or unboxing a missing one throws.
        if (cardCounts.size() > 0) {
            card3View.setImageResource(cardImageRes(cardCounts.get("3"), "3"));
            card4View.setImageResource(cardImageRes(cardCounts.get("4"), "4"));
            card5View.setImageResource(cardImageRes(cardCounts.get("5"), "5"));
            card6View.setImageResource(cardImageRes(cardCounts.get("6"), "6"));
            card7View.setImageResource(cardImageRes(cardCounts.get("7"), "7"));
            card8View.setImageResource(cardImageRes(cardCounts.get("8"), "8"));
            card9View.setImageResource(cardImageRes(cardCounts.get("9"), "9"));
            card10View.setImageResource(cardImageRes(cardCounts.get("10"), "10"));
            cardJackView.setImageResource(cardImageRes(cardCounts.get("J"), "J"));
            cardQueenView.setImageResource(cardImageRes(cardCounts.get("Q"), "Q"));
            cardKingView.setImageResource(cardImageRes(cardCounts.get("K"), "K"));
            cardAceView.setImageResource(cardImageRes(cardCounts.get("A"), "A"));
            card2View.setImageResource(cardImageRes(cardCounts.get("2"), "2"));
            cardJokerView.setImageResource(cardImageRes(cardCounts.get("E"), "E"));
        }
    }

    /**
     * Returns to the baseline: total back to startNum and played history emptied, so the next hand
     * is counted from zero; the rank images are redrawn from cardCounts.
     */
    private void clearState() {
        this.totalNum = this.startNum;
        this.selfCards = "";
        this.playedText = "";
        this.lastHand = "";
        this.tempText = "";
        this.hiddenCards = "";

        this.popCards = "";

        updateCardImages();
        setTotalText(String.valueOf(totalNum));
    }

    private void openMenu() {
        open = true;
        ServiceController.switchMode(context);
        Logger2.info("打开功能选项菜单=is_open=" + open);
    }

    /**
     * Subtracts a played hand's size from the remaining total, e.g. 54 with a hand of 3 shows 51.
     */
    private void set_totle_num(int played) {
        this.totalNum -= played;
        setTotalText(String.valueOf(this.totalNum));
    }

    public void closeMenu() {
        ServiceController.resetCardValue(context);
        open = false;
        clearState();
    }

    /**
     * Arguments are cumulative played counts, not per-hand deltas, because updateCounts recounts
     * the whole history; each image shows baseline minus played, e.g. a baseline of 4 threes with
     * 3 played shows num_1. Does nothing before a baseline exists.
     */
    public void setCardCounts(int pE, int p2, int pA, int pK, int pQ, int pJ, int p10, int p9, int p8, int p7, int p6, int p5, int p4, int p3) {
        if (this.cardCounts.size() > 0) {
            card3View.setImageResource(cardImageRes(cardCounts.get("3") - p3, "3"));
            card4View.setImageResource(cardImageRes(cardCounts.get("4") - p4, "4"));
            card5View.setImageResource(cardImageRes(cardCounts.get("5") - p5, "5"));
            card6View.setImageResource(cardImageRes(cardCounts.get("6") - p6, "6"));
            card7View.setImageResource(cardImageRes(cardCounts.get("7") - p7, "7"));
            card8View.setImageResource(cardImageRes(cardCounts.get("8") - p8, "8"));
            card9View.setImageResource(cardImageRes(cardCounts.get("9") - p9, "9"));
            card10View.setImageResource(cardImageRes(cardCounts.get("10") - p10, "10"));
            cardJackView.setImageResource(cardImageRes(cardCounts.get("J") - pJ, "J"));
            cardQueenView.setImageResource(cardImageRes(cardCounts.get("Q") - pQ, "Q"));
            cardKingView.setImageResource(cardImageRes(cardCounts.get("K") - pK, "K"));
            cardAceView.setImageResource(cardImageRes(cardCounts.get("A") - pA, "A"));
            card2View.setImageResource(cardImageRes(cardCounts.get("2") - p2, "2"));
            cardJokerView.setImageResource(cardImageRes(cardCounts.get("E") - pE, "E"));
        }
    }

    /**
     * Stores a new baseline for every rank and for the total, then redraws; startNum is set as
     * well, so later resets return to these values instead of 54.
     */
    public void setCardCountsAndTotal(int E, int _2, int A, int K, int Q, int J, int _10, int _9, int _8, int _7, int _6, int _5, int _4, int _3, int cTotal) {
        this.cardCounts.put("E", E);
        this.cardCounts.put("2", _2);
        this.cardCounts.put("A", A);
        this.cardCounts.put("K", K);
        this.cardCounts.put("Q", Q);
        this.cardCounts.put("J", J);
        this.cardCounts.put("10", _10);
        this.cardCounts.put("9", _9);
        this.cardCounts.put("8", _8);
        this.cardCounts.put("7", _7);
        this.cardCounts.put("6", _6);
        this.cardCounts.put("5", _5);
        this.cardCounts.put("4", _4);
        this.cardCounts.put("3", _3);
        updateCardImages();

        this.totalNum = cTotal;
        this.startNum = cTotal;
        setTotalText(String.valueOf(totalNum));
    }

    public void setTotalText(String str) {
        this.totalNumText.setText(str);
    }

    /**
     * Accepts a hand only when it is non-empty and its length equals size, and drops it when it
     * equals the last accepted hand: "33" then "33" counts once, while "33", "44", "33" counts all
     * three. The player argument is not read.
     */
    public void onHandPlayed(String player, String cards, int size) {
        if (cards.length() != size || cards.length() <= 0) {
            return;
        }
        if (!cards.equals(this.lastHand)) {
            this.lastHand = cards;
            updateCounts(cards);
            set_totle_num(size);

            Logger2.debug("手牌=" + cards);
            return;
        }
        Logger2.debug("手牌重复" + cards);
    }

    /**
     * Only the inner main layout is hidden or shown; this view itself stays attached.
     */
    public void setPanelVisible(boolean visible) {
        if (visible) {
            floatMain.setVisibility(View.VISIBLE);
        } else {
            floatMain.setVisibility(View.GONE);
        }
        this.open = visible;
        Logger2.debug("main_显隐动作=" + this.open);
    }

    public void resetRound() {
        open = false;
        clearState();
    }

    /**
     * Appends the hand and counts each rank by deleting its code character and comparing lengths,
     * e.g. history "33A1" gives 4 - 2 = 2 threes. Per the trailing comments, 10, J, Q, K and A are
     * coded A, B, C, D and 1; replaceAll takes a regex, which these single characters match
     * literally.
     */
    public void updateCounts(String cards) {
        this.playedText = this.playedText + cards;
        int playedE = this.playedText.length() - this.playedText.replaceAll("E", "").length(); // E
        int played2 = this.playedText.length() - this.playedText.replaceAll("2", "").length(); // 2
        int playedA = this.playedText.length() - this.playedText.replaceAll("1", "").length(); // A
        int playedK = this.playedText.length() - this.playedText.replaceAll("D", "").length(); // K
        int playedQ = this.playedText.length() - this.playedText.replaceAll("C", "").length(); // Q
        int playedJ = this.playedText.length() - this.playedText.replaceAll("B", "").length(); // J
        int played10 = this.playedText.length() - this.playedText.replaceAll("A", "").length(); // 10
        int played9 = this.playedText.length() - this.playedText.replaceAll("9", "").length(); // 9
        int played8 = this.playedText.length() - this.playedText.replaceAll("8", "").length(); // 8
        int played7 = this.playedText.length() - this.playedText.replaceAll("7", "").length(); // 7
        int played6 = this.playedText.length() - this.playedText.replaceAll("6", "").length(); // 6
        int played5 = this.playedText.length() - this.playedText.replaceAll("5", "").length(); // 5
        int played4 = this.playedText.length() - this.playedText.replaceAll("4", "").length(); // 4
        int played3 = this.playedText.length() - this.playedText.replaceAll("3", "").length(); // 3
        setCardCounts(playedE, played2, playedA, playedK, playedQ, playedJ, played10, played9, played8, played7, played6, played5, played4, played3);
    }

    /**
     * Unlike onHandPlayed, repeated hands are not filtered; a length mismatch changes nothing, and
     * an empty hand with size 0 still calls set_totle_num with 0, leaving the total as it was.
     */
    public void onOpponentPlayed(String player, String cards, int size) {
        if (cards.length() == size) {
            if (cards.length() > 0) {
                updateCounts(cards);
                Logger2.info("玩家=" + player + "，出牌=" + cards);
            }
            set_totle_num(size);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the total opens the menu through ServiceController; the reset button resets card
        // values there and then clears local state.
        if (view.getId() == R.id.totel_numshow) {
            openMenu();
        } else if (view.getId() == R.id.main_reset) {
            closeMenu();
        }
    }
}
