package mm.oflow.com.dflow.view.logo.cards;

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
 * Overlay showing how many of each rank remain, plus a running total. Base counts come from
 * setCardCounts. Each recorded play is appended to playedCards, and the shown numbers are the base
 * minus everything played since the last reset.
 */
public class CardView extends FloatView {

    private TextView totalNum;
    private ImageView imageE, image2, imageA, imageK, imageQ, imageJ, image10,image9,
            image8, image7, image6, image5, image4, image3,switchView;

    private boolean ready = true;
    /**
     * total falls by the length of each play. initialTotal is the value resetRound restores, and
     * setCardCounts replaces it.
     */
    private int total = 54;
    private int initialTotal = 54;
    private String lastPlayed = "";
    private String playedCards = "";
    private String playedSelf = "";
    private String playedOther = "";
    private String cardsDealt = "";
    private String cardsLeft = "";

    /**
     * Static, so it holds the width of the most recently built CardView.
     */
    public static int cachedWidth;
    private HashMap<String, Integer> cardCounts = new HashMap<>();
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Maps a remaining count from 0 to 12 to its number drawable. Any other value, such as a
     * negative count after more plays than the base allows, returns 0, which is not a drawable id.
     */
    private int cardResource(int num, String card){
            if(num==12){
                return R.drawable.num_12;
            }else   if(num==11){
                return R.drawable.num_11;
            }else   if(num==10){
                return R.drawable.num_10;
            }else   if(num==9){
                return R.drawable.num_9;
            }else   if(num==8){
                return R.drawable.num_8;
            }else   if(num==7){
                return R.drawable.num_7;
            }else   if(num==6){
                return R.drawable.num_6;
            }else   if(num==5){
                return R.drawable.num_5;
            }else   if(num==4){
                return R.drawable.num_4;
            }else   if(num==3){
                return R.drawable.num_3;
            }else   if(num==2){
                return R.drawable.num_2;
            }else   if(num==1){
                return R.drawable.num_1;
            }else   if(num==0){
                return R.drawable.num_0;
            }
        return 0;
    }
    private void init() {
        LayoutInflater.from(context)
                .inflate(R.layout.float4_hor_main, this, true);
        View view = findViewById(R.id.float_main_id);
        height = view.getLayoutParams().height;
        width = view.getLayoutParams().width;
        cachedWidth = width;
        floatMain = (LinearLayout) findViewById(R.id.float_main_id);
        container = (LinearLayout) findViewById(R.id.container);
        switchView = (ImageView) findViewById(R.id.float_gn);
        image3 = (ImageView) findViewById(R.id.img_3);
        image4 = (ImageView) findViewById(R.id.img_4);
        image5 = (ImageView) findViewById(R.id.img_5);
        image6 = (ImageView) findViewById(R.id.img_6);
        image7 = (ImageView) findViewById(R.id.img_7);
        image8 = (ImageView) findViewById(R.id.img_8);
        image9 = (ImageView) findViewById(R.id.img_9);
        image10 = (ImageView) findViewById(R.id.img_10);
        imageJ = (ImageView) findViewById(R.id.img_j);
        imageQ = (ImageView) findViewById(R.id.img_q);
        imageK = (ImageView) findViewById(R.id.img_k);
        imageA = (ImageView) findViewById(R.id.img_a);
        image2 = (ImageView) findViewById(R.id.img_2);
        imageE = (ImageView) findViewById(R.id.img_e);
        totalNum = (TextView) findViewById(R.id.totel_numshow);
        totalNum.setOnClickListener(this);
        switchView.setOnClickListener(this);
    }

    private void refreshImages() {
        // Skipped until setCardCounts has filled the map; after that, all fourteen keys exist.
        if(cardCounts.size()>0){
            image3.setImageResource(cardResource(cardCounts.get("3"), "3"));
            image4.setImageResource(cardResource(cardCounts.get("4"), "4"));
            image5.setImageResource(cardResource(cardCounts.get("5"), "5"));
            image6.setImageResource(cardResource(cardCounts.get("6"), "6"));
            image7.setImageResource(cardResource(cardCounts.get("7"), "7"));
            image8.setImageResource(cardResource(cardCounts.get("8"), "8"));
            image9.setImageResource(cardResource(cardCounts.get("9"), "9"));
            image10.setImageResource(cardResource(cardCounts.get("10"), "10"));
            imageJ.setImageResource(cardResource(cardCounts.get("J"), "J"));
            imageQ.setImageResource(cardResource(cardCounts.get("Q"), "Q"));
            imageK.setImageResource(cardResource(cardCounts.get("K"), "K"));
            imageA.setImageResource(cardResource(cardCounts.get("A"), "A"));
            image2.setImageResource(cardResource(cardCounts.get("2"), "2"));
            imageE.setImageResource(cardResource(cardCounts.get("E"), "E"));
        }

    }



    /**
     * Clears the play history and shows the base counts again. total goes back to the last
     * setCardCounts value, or 54 if that never ran.
     */
    private void resetRound() {
        total = initialTotal;
        playedSelf = "";
        playedCards = "";
        lastPlayed = "";
        cardsLeft = "";
        cardsDealt = "";
        playedOther = "";

        refreshImages();
        setTotalText("" + total);
    }

    /**
     * gn切换
     */
    private void toggleSwitch() {
        // open flips on each tap. The half_1 icon means open and calls switchMode; the plain icon
        // means closed and hides the vertical view.
        if (!open) {
            open = true;
            switchView.setImageResource(R.drawable.p_end_half_1);
            ServiceController.switchMode(context);
        } else {
            open = false;
            switchView.setImageResource(R.drawable.p_end_half);
            ServiceController.hideVertical(context);
        }

        Logger2.info("gn切换=" + "is_open=" + open);
    }

    /**
     * 主切换
     */
    private void closeMainSwitch() {

        // Leaves open unchanged, so the next switch tap still follows the old state.
        ServiceController.closeFp(context);
        switchView.setImageResource(R.drawable.p_end_half);
        Logger2.info("主切换=close");

    }


    /**
     * Subtracts num from the running total with no lower bound, so the total can go negative.
     */
    private void set_totle_num(int num) {
        total -= num;
        setTotalText("" + total);
    }

    /**
     * 恢复初始状态
     */
    public void resetState() {
        // open is cleared before the round reset. The switch icon is not changed here.
        open = false;
        resetRound();
    }

    /**
     * 设置刷新数据
     * e21dcba9876543
     */
    public void updateCardImages(int e, int s1, int s, int d, int c, int b2, int a, int n9, int n8, int n7, int n6, int n5, int n4, int n3) {

        if(cardCounts.size()>0){
            image3.setImageResource(cardResource(cardCounts.get("3") - n3, "3"));
            image4.setImageResource(cardResource(cardCounts.get("4") - n4, "4"));
            image5.setImageResource(cardResource(cardCounts.get("5") - n5, "5"));
            image6.setImageResource(cardResource(cardCounts.get("6") - n6, "6"));
            image7.setImageResource(cardResource(cardCounts.get("7") - n7, "7"));
            image8.setImageResource(cardResource(cardCounts.get("8") - n8, "8"));
            image9.setImageResource(cardResource(cardCounts.get("9") - n9, "9"));
            image10.setImageResource(cardResource(cardCounts.get("10") - a, "10"));
            imageJ.setImageResource(cardResource(cardCounts.get("J") - b2, "J"));
            imageQ.setImageResource(cardResource(cardCounts.get("Q") - c, "Q"));
            imageK.setImageResource(cardResource(cardCounts.get("K") - d, "K"));
            imageA.setImageResource(cardResource(cardCounts.get("A") - s, "A"));
            image2.setImageResource(cardResource(cardCounts.get("2") - s1, "2"));
            imageE.setImageResource(cardResource(cardCounts.get("E") - e, "E"));
        }

    }

    /**
     * 各牌数量顺序 E,2,A,K,Q,J,10,9,8,7,6,5,4,3
     * @param totalN 总数
     */
    public void setCardCounts(int e, int s2, int s1, int s, int d, int c, int b2, int a, int n9, int n8, int n7, int n6, int n5, int n4, int totalN) {

        cardCounts.put("E", e);
        cardCounts.put("2", s2);
        cardCounts.put("A", s1);
        cardCounts.put("K", s);
        cardCounts.put("Q", d);
        cardCounts.put("J", c);
        cardCounts.put("10", b2);
        cardCounts.put("9", a);
        cardCounts.put("8", n9);
        cardCounts.put("7", n8);
        cardCounts.put("6", n7);
        cardCounts.put("5", n6);
        cardCounts.put("4", n5);
        cardCounts.put("3", n4);
        refreshImages();

        // Both fields take totalN, so a later resetRound returns to this value rather than 54.
        total = totalN;
        initialTotal = totalN;
        setTotalText("" + total);
    }

    /**
     * 设置总数
     */
    public void setTotalText(String totalText) {
        totalNum.setText(totalText);
    }

    public void playHand(String player, String otherCards, int hit) {
        // If the string length and hit differ, the play is dropped with no change.
        if(otherCards.length() != hit){
            return;
        }
        if (otherCards.length() > 0) {
            // Only an exact repeat of the previous play is ignored, whoever played it. The same
            // cards played twice in a row count once.
            if (!otherCards.equals(lastPlayed)) {
                lastPlayed = otherCards;
                recordPlayed(otherCards);
                set_totle_num(hit);
                Logger2.debug("手牌=" + otherCards);
            } else {
                Logger2.debug("手牌重复" + otherCards);
            }

        }

    }

    /**
     * 设置关闭状态
     */
    public void setClosed() {
        // Sets the closed icon without calling ServiceController, unlike toggleSwitch.
        open = false;
        switchView.setImageResource(R.drawable.p_end_half);
    }

    /**
     * Counts each code character in the cumulative string: E, 2, 1 for A, D for K, C for Q, B for
     * J, A for 10, then 9 down to 3. Example: "1DD" gives one A and two K. None of these
     * characters has regex meaning in replaceAll.
     */
    public void recordPlayed(String otherCards) {
        playedCards += otherCards;
        updateCardImages(playedCards.length() - playedCards.replaceAll("E", "").length(),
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
                playedCards.length() - playedCards.replaceAll("3", "").length());
    }

    /**
     * Unlike playHand, there is no repeat check. An empty play passes the length check and
     * subtracts 0.
     */
    public void onOpponentPlay(String player, String playedCards, int arrCount) {
        if(playedCards.length() != arrCount){
            return;
        }
        if (playedCards.length() > 0) {
            recordPlayed(playedCards);
            Logger2.info("玩家=" + player + "，出牌=" + playedCards);
        }
        set_totle_num(arrCount);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Tapping the total closes via closeMainSwitch; the float_gn icon toggles.
        if (vId == R.id.totel_numshow) {
            closeMainSwitch();
        } else if (vId == R.id.float_gn) {
            toggleSwitch();
        }
    }

    /**
     * Shows or hides only floatMain, leaving the rest of the view in place, and sets open to
     * match.
     */
    public void setopens(boolean state) {
        if (state) {
            floatMain.setVisibility(VISIBLE);
        } else {
            floatMain.setVisibility(GONE);
        }
        open = state;
        Logger2.debug("main_显隐动作=" + open);
    }
}
