/*
 * Floating panel that shows, for each rank from 3 to 2 plus E, how many cards are still unseen,
 * along with the remaining card total. setCardCounts loads the starting count for each rank and
 * the total. Each recorded hand is appended to playedHistory, every rank code is recounted across
 * the whole history, and refreshCounts subtracts those totals from the starting counts to choose a
 * digit image. remaining drops by each hand's length. Until setCardCounts fills cardCounts, no
 * rank image is updated. Tapping the total switches mode through ServiceController, and the reset
 * button clears everything back to the loaded counts.
 */
package mm.oflow.com.floatui.view.horizontal.counter;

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

public class CardCountView extends FloatView {
  /**
   * This is static and therefore shared by every instance; the most recently constructed view sets
   * it. FloatPanelController reads it to size its window.
   */
  public static int viewWidth = 0;
  private boolean paused = false;
  private boolean autoHide = true;
  // 剩余牌数
  private int remaining = 54;
  // 总牌数
  private int totalCards = 54;
  // 图片
  private ImageView imgA;
  private ImageView imgK;
  private ImageView imgQ;
  private ImageView imgJ;
  private ImageView img10;
  private ImageView img9;
  private ImageView img8;
  private ImageView img7;
  private ImageView img6;
  private ImageView img5;
  private ImageView img4;
  private ImageView img3;
  private ImageView img2;
  private ImageView imgE;
  private ImageView btnReset;
  private TextView txtTotal;

  public CardCountView(Context context) {
    this(context, null);
  }

  public CardCountView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  /**
   * The last own hand that was recorded; onOwnHand compares against it to ignore an immediate
   * repeat.
   */
  private String lastHand = "";
  /**
   * Every card recorded since the last reset, one code character per card, concatenated in the
   * order played.
   */
  private String playedHistory = "";
  private String pendingCardsA = "";
  private String pendingCardsB = "";
  private String pendingCardsC = "";
  private String pendingCardsD = "";
  /**
   * Starting count for each rank, keyed "3" to "2" and "E". It stays empty until setCardCounts
   * fills all 14 keys.
   */
  private HashMap<String, Integer> cardCounts = new HashMap<String, Integer>();

  /**
   * Maps a count from 0 to 24 to the matching digit drawable; any other count, such as a negative
   * one when more cards were recorded than the starting count, yields 0. The card argument is not
   * consulted.
   */
  private int cardImageRes(int count, String card) {
    return count == 24 ? R.drawable.num_24
         : count == 23 ? R.drawable.num_23
         : count == 22 ? R.drawable.num_22
         : count == 21 ? R.drawable.num_21
         : count == 20 ? R.drawable.num_20
         : count == 19 ? R.drawable.num_19
         : count == 18 ? R.drawable.num_18
         : count == 17 ? R.drawable.num_17
         : count == 16 ? R.drawable.num_16
         : count == 15 ? R.drawable.num_15
         : count == 14 ? R.drawable.num_14
         : count == 13 ? R.drawable.num_13
         : count == 12 ? R.drawable.num_12
         : count == 11 ? R.drawable.num_11
         : count == 10 ? R.drawable.num_10
         : count == 9 ? R.drawable.num_9
         : count == 8 ? R.drawable.num_8
         : count == 7 ? R.drawable.num_7
         : count == 6 ? R.drawable.num_6
         : count == 5 ? R.drawable.num_5
         : count == 4 ? R.drawable.num_4
         : count == 3 ? R.drawable.num_3
         : count == 2 ? R.drawable.num_2
         : count == 1 ? R.drawable.num_1
         : count == 0 ? R.drawable.num_0
         : 0;
  }

  /**
   * Width and height come from the layout's declared params, not from measurement. A wrap_content
   * or match_parent root would therefore give a negative constant here rather than pixels.
   */
  private void initViews() {
    LayoutInflater.from(this.context).inflate(R.layout.ph_float_hor_main_r4min, this, true);

    View mainView = findViewById(R.id.float_main_id);
    height = mainView.getLayoutParams().height;
    width = mainView.getLayoutParams().width;
    viewWidth = width;
    floatMain = (LinearLayout) findViewById(R.id.float_main_id);
    container = (LinearLayout) findViewById(R.id.container);
    btnReset = (ImageView) findViewById(R.id.main_reset);

    img3 = (ImageView) findViewById(R.id.img_3);
    img4 = (ImageView) findViewById(R.id.img_4);
    img5 = (ImageView) findViewById(R.id.img_5);
    img6 = (ImageView) findViewById(R.id.img_6);
    img7 = (ImageView) findViewById(R.id.img_7);
    img8 = (ImageView) findViewById(R.id.img_8);
    img9 = (ImageView) findViewById(R.id.img_9);
    img10 = (ImageView) findViewById(R.id.img_10);
    imgJ = (ImageView) findViewById(R.id.img_j);
    imgQ = (ImageView) findViewById(R.id.img_q);
    imgK = (ImageView) findViewById(R.id.img_k);
    imgA = (ImageView) findViewById(R.id.img_a);
    img2 = (ImageView) findViewById(R.id.img_2);
    imgE = (ImageView) findViewById(R.id.img_e);
    txtTotal = (TextView) findViewById(R.id.totel_numshow);

    txtTotal.setOnClickListener(this);
    btnReset.setOnClickListener(this);
  }

  private void updateImages() {
    // Each get is unboxed to int, which relies on setCardCounts having stored all 14 keys; the
    // size check only covers the case where nothing was loaded yet.
    if (cardCounts.size() > 0) {
      img3.setImageResource(cardImageRes(cardCounts.get("3"), "3"));
      img4.setImageResource(cardImageRes(cardCounts.get("4"), "4"));
      img5.setImageResource(cardImageRes(cardCounts.get("5"), "5"));
      img6.setImageResource(cardImageRes(cardCounts.get("6"), "6"));
      img7.setImageResource(cardImageRes(cardCounts.get("7"), "7"));
      img8.setImageResource(cardImageRes(cardCounts.get("8"), "8"));
      img9.setImageResource(cardImageRes(cardCounts.get("9"), "9"));
      img10.setImageResource(cardImageRes(cardCounts.get("10"), "10"));
      imgJ.setImageResource(cardImageRes(cardCounts.get("J"), "J"));
      imgQ.setImageResource(cardImageRes(cardCounts.get("Q"), "Q"));
      imgK.setImageResource(cardImageRes(cardCounts.get("K"), "K"));
      imgA.setImageResource(cardImageRes(cardCounts.get("A"), "A"));
      img2.setImageResource(cardImageRes(cardCounts.get("2"), "2"));
      imgE.setImageResource(cardImageRes(cardCounts.get("E"), "E"));
    }
  }

  /**
   * cardCounts is kept, so the images return to the counts from the last setCardCounts, and
   * remaining returns to that call's total.
   */
  private void resetState() {
    remaining = totalCards;
    lastHand = "";
    playedHistory = "";
    pendingCardsA = "";
    pendingCardsB = "";
    pendingCardsC = "";
    pendingCardsD = "";
    updateImages();
    setTotalText(String.valueOf(remaining));
  }

  private void openMenu() {
    open = true;
    ServiceController.switchMode(context);
    Logger2.info("打开功能选项菜单=is_open=" + open);
  }

  /**
   * No lower bound is applied, so recording more cards than totalCards shows a negative total.
   */
  private void set_totle_num(int num) {
    remaining = remaining - num;
    setTotalText(String.valueOf(remaining));
  }

  public void resetGame() {
    ServiceController.resetCardValue(context);
    open = false;
    resetState();
  }

  /**
   * The parameters are cumulative played counts in the coded order E, 2, A(N1), K(D), Q(C), J(B),
   * 10(A), 9 down to 3. For example, if K starts at 4 and the history holds two "D", then 4 − 2 =
   * 2 and num_2 is drawn.
   */
  public void refreshCounts(
            int E, int N2, int N1, int D, int C, int B, int A, int N9,
            int N8, int N7, int N6, int N5, int N4, int N3) {
    if (cardCounts.size() > 0) {
      img3.setImageResource(cardImageRes(cardCounts.get("3") - N3, "3"));
      img4.setImageResource(cardImageRes(cardCounts.get("4") - N4, "4"));
      img5.setImageResource(cardImageRes(cardCounts.get("5") - N5, "5"));
      img6.setImageResource(cardImageRes(cardCounts.get("6") - N6, "6"));
      img7.setImageResource(cardImageRes(cardCounts.get("7") - N7, "7"));
      img8.setImageResource(cardImageRes(cardCounts.get("8") - N8, "8"));
      img9.setImageResource(cardImageRes(cardCounts.get("9") - N9, "9"));
      img10.setImageResource(cardImageRes(cardCounts.get("10") - A, "10"));
      imgJ.setImageResource(cardImageRes(cardCounts.get("J") - B, "J"));
      imgQ.setImageResource(cardImageRes(cardCounts.get("Q") - C, "Q"));
      imgK.setImageResource(cardImageRes(cardCounts.get("K") - D, "K"));
      imgA.setImageResource(cardImageRes(cardCounts.get("A") - N1, "A"));
      img2.setImageResource(cardImageRes(cardCounts.get("2") - N2, "2"));
      imgE.setImageResource(cardImageRes(cardCounts.get("E") - E, "E"));
    }
  }

  /**
   * The parameters follow the same coded order as refreshCounts. totalCards becomes both the
   * current remaining count and the value a later reset restores.
   */
  public void setCardCounts(
            int E, int N2, int N1, int D, int C, int B, int A, int N9,
            int N8, int N7, int N6, int N5, int N4, int N3, int totalCards) {
    cardCounts.put("E", E);
    cardCounts.put("2", N2);
    cardCounts.put("A", N1);
    cardCounts.put("K", D);
    cardCounts.put("Q", C);
    cardCounts.put("J", B);
    cardCounts.put("10", A);
    cardCounts.put("9", N9);
    cardCounts.put("8", N8);
    cardCounts.put("7", N7);
    cardCounts.put("6", N6);
    cardCounts.put("5", N5);
    cardCounts.put("4", N4);
    cardCounts.put("3", N3);
    updateImages();
    remaining = totalCards;
    this.totalCards = totalCards;
    setTotalText(String.valueOf(remaining));
  }

  public void setTotalText(String value) {
    txtTotal.setText(value);
  }

  /**
   * A hand counts only when it is non-empty and its length equals value. An identical hand that
   * arrives right after itself is skipped, so "33","33" counts once, but "33","44","33" counts the
   * pair twice.
   */
  public void onOwnHand(String player, String cards, int value) {
    if ((cards.length() == value) && (cards.length() > 0)) {
      if (!cards.equals(lastHand)) {
        lastHand = cards;
        recordCard(cards);
        set_totle_num(value);
        Logger2.debug("手牌=" + cards);
      } else {
        Logger2.debug("手牌重复" + cards);
      }
    }
  }

  public void setMainVisible(boolean visibilty)
  {
    if (visibilty)
    {
      floatMain.setVisibility(View.VISIBLE);
    }
    else
    {
      floatMain.setVisibility(View.GONE);
    }
    open = visibilty;
    Logger2.debug("main_显隐动作=" + open);
  }

  /**
   * This clears open and the counting state but leaves floatMain's visibility as it is.
   */
  public void hideAndReset()
  {
    open = false;
    resetState();
  }

  /**
   * Each count is the history length minus its length after removing that code, and it covers the
   * whole history, not just this hand. For example, "33D" plus "3" gives "33D3", so N3 = 4 − 1 = 3
   * and D = 4 − 3 = 1. Characters outside the codes are stored but counted for no rank.
   */
  public void recordCard(String cards) {
    playedHistory = playedHistory + cards;
    // 牌面编码：1=A, A=10, B=J, C=Q, D=K
    int E = playedHistory.length()
      - playedHistory.replaceAll("E", "").length();
    int N2 = playedHistory.length()
      - playedHistory.replaceAll("2", "").length();
    int N1 = playedHistory.length()
      - playedHistory.replaceAll("1", "").length();
    int D = playedHistory.length()
      - playedHistory.replaceAll("D", "").length();
    int C = playedHistory.length()
      - playedHistory.replaceAll("C", "").length();
    int B = playedHistory.length()
      - playedHistory.replaceAll("B", "").length();
    int A = playedHistory.length()
      - playedHistory.replaceAll("A", "").length();
    int N9 = playedHistory.length()
      - playedHistory.replaceAll("9", "").length();
    int N8 = playedHistory.length()
      - playedHistory.replaceAll("8", "").length();
    int N7 = playedHistory.length()
      - playedHistory.replaceAll("7", "").length();
    int N6 = playedHistory.length()
      - playedHistory.replaceAll("6", "").length();
    int N5 = playedHistory.length()
      - playedHistory.replaceAll("5", "").length();
    int N4 = playedHistory.length()
      - playedHistory.replaceAll("4", "").length();
    int N3 = playedHistory.length()
      - playedHistory.replaceAll("3", "").length();
    refreshCounts(E, N2, N1, D, C, B, A, N9, N8, N7, N6, N5, N4, N3);
  }

  /**
   * Unlike onOwnHand there is no duplicate check, so repeated opponent hands are counted each
   * time. An empty hand with value 0 subtracts nothing.
   */
  public void onOpponentHand(String player, String cards, int value) {
    if (cards.length() == value) {
      if (cards.length() > 0) {
        recordCard(cards);
        Logger2.info("玩家=" + player + "，出牌=" + cards);
      }
      set_totle_num(value);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.totel_numshow) {
      openMenu();
    } else if (id == R.id.main_reset) {
      resetGame();
    }
  }
}
