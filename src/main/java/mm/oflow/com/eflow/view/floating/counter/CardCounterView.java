/*
 * Shows, as number images in a floating panel, how many cards of each rank remain, plus a running
 * total. setCounts stores per-rank totals and a starting total. Each played hand is appended to
 * one round string, which is recounted character by character and subtracted from those totals,
 * while the total drops by the hand's length. clearRound and the reset button restore the starting
 * totals and clear the round string. Clicking the total text opens the menu through
 * ServiceController.
 */
package mm.oflow.com.eflow.view.floating.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import mm.oflow.com.R;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.dflow.view.FloatView;

public class CardCounterView extends FloatView{

    private boolean flag = false;

    /**
     * Running total of cards not yet played; only set_totle_num lowers it, and there is no lower
     * bound.
     */
    private int remaining = 54;
    /**
     * Every card played this round, concatenated; addPlayedCards recounts the whole string on each
     * call instead of keeping per-rank deltas.
     */
    private String playedCards = "";
    /**
     * Last hand accepted by playHand, used to skip an identical hand reported twice in a row.
     */
    private String lastHand = "";
    private String lastJoker = "";
    private String lastDisplay = "";
    private String lastSpecial = "";
    private String lastHandText = "";
    /**
     * Value that remaining returns to on reset; setCounts replaces the starting 54.
     */
    private int initialTotal = 54;
    private boolean autoRefresh = true;
    /**
     * Per-rank totals keyed "3".."10", "J", "Q", "K", "A", "2", "E"; refreshImages and
     * updateCounts do nothing until setCounts fills it.
     */
    private HashMap<String,Integer> counts = new HashMap<String,Integer>();

    private ImageView threeView;
    private ImageView fourView;
    private ImageView fiveView;
    private ImageView sixView;
    private ImageView sevenView;
    private ImageView eightView;
    private ImageView nineView;
    private ImageView tenView;
    private ImageView jackView;
    private ImageView queenView;
    private ImageView kingView;
    private ImageView aceView;
    private ImageView twoView;
    private ImageView jokerView;
    private TextView totalText;
    private ImageView resetButton;

    /**
     * Static, so it holds the width of the most recently constructed instance.
     */
    public static int viewWidth;

    public CardCounterView(Context context) {
        // the two-argument constructor already inflates and binds the views
        this(context, null);

    }

    public CardCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private int cardResource(int count,String card){

        // Maps a count from 0 to 24 to its number drawable; any other value, such as a negative
        // count when more cards are counted than the total allowed, returns 0.
        return count==24?R.drawable.num_24:count==23?R.drawable.num_23:count==22?R.drawable.num_22:count==21?R.drawable.num_21:count==20?R.drawable.num_20:count==19?R.drawable.num_19:count==18?R.drawable.num_18:count==17?R.drawable.num_17:count==16?R.drawable.num_16:count==15?R.drawable.num_15:
               count==14?R.drawable.num_14:count==13?R.drawable.num_13:count==12?R.drawable.num_12:count==11?R.drawable.num_11:count==10?R.drawable.num_10:count==9?R.drawable.num_9:count==8?R.drawable.num_8:count==7?R.drawable.num_7:count==6?R.drawable.num_6:count==5?R.drawable.num_5:
               count==4?R.drawable.num_4:count==3?R.drawable.num_3:count==2?R.drawable.num_2:count==1?R.drawable.num_1:count==0?R.drawable.num_0:0;

    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ph_float_hor_main, this, true);
        View floatView = findViewById(R.id.float_main_id);
        // The window size comes from the inflated root's layout params, so these must be fixed
        // sizes in the layout for the float window to size correctly.
        height = floatView.getLayoutParams().height;
        width = floatView.getLayoutParams().width;
        viewWidth = this.width;
        floatMain = (LinearLayout) findViewById(R.id.float_main_id);

        container = (LinearLayout) findViewById(R.id.container);
        resetButton = (ImageView) findViewById(R.id.main_reset);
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
        jokerView = (ImageView) findViewById(R.id.img_e);
        totalText = (TextView) findViewById(R.id.totel_numshow);

        // Both listeners route to this class's onClick, which dispatches on the view id.
        totalText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    private void refreshImages() {
        // Shows the full stored totals without subtracting played cards; updateCounts does the
        // subtraction.
        if (counts.size()>0) {
            threeView.setImageResource(cardResource(counts.get("3"), "3"));
            fourView.setImageResource(cardResource(counts.get("4"), "4"));
            fiveView.setImageResource(cardResource(counts.get("5"), "5"));
            sixView.setImageResource(cardResource(counts.get("6"), "6"));
            sevenView.setImageResource(cardResource(counts.get("7"), "7"));
            eightView.setImageResource(cardResource(counts.get("8"), "8"));
            nineView.setImageResource(cardResource(counts.get("9"), "9"));
            tenView.setImageResource(cardResource(counts.get("10"), "10"));
            jackView.setImageResource(cardResource(counts.get("J"), "J"));
            queenView.setImageResource(cardResource(counts.get("Q"), "Q"));
            kingView.setImageResource(cardResource(counts.get("K"), "K"));
            aceView.setImageResource(cardResource(counts.get("A"), "A"));
            twoView.setImageResource(cardResource(counts.get("2"), "2"));
            jokerView.setImageResource(cardResource(counts.get("E"), "E"));
        }
    }

    private void resetState() {
        // Returns to the total from the last setCounts call, or 54 if it was never called.
        remaining = initialTotal;
        lastDisplay = "";
        // Clearing the round string means the next addPlayedCards counts from zero again.
        playedCards = "";
        lastHand = "";
        lastSpecial = "";
        lastHandText = "";
        lastJoker = "";

        // Redraws the images at their full totals, since no cards are counted after the reset.
        refreshImages();
        setTotalText(String.valueOf(remaining));
    }

    private void openMenu() {
        open = true;

        ServiceController.switchMode(context);

        Logger2.info("打开功能选项菜单" + "=is_open="  + this.open);
    }

    private void set_totle_num(int played_cards_num) {
        // Example: remaining 54 and a 3-card hand gives 51 on the total text.
        remaining = remaining - played_cards_num;
        setTotalText(String.valueOf(remaining));
    }

    public void onResetClicked(){
        // Unlike clearRound, the reset button also tells ServiceController to reset its card
        // values.
        ServiceController.resetCardValue(context);
        open=false;
        resetState();
    }

    /**
     * Each image shows the stored total minus the count played; for example, a stored "3" of 4
     * with three = 1 shows num_3. The joker count comes first in the parameter order.
     */
    public void updateCounts(int j,int two, int A, int K, int Q, int J, int ten, int nine,int eight, int seven, int six, int five, int four,int three){
        if(counts.size()>0){
            threeView.setImageResource(cardResource(counts.get("3")-three,"3"));
            fourView.setImageResource(cardResource(counts.get("4")-four,"4"));
            fiveView.setImageResource(cardResource(counts.get("5")-five,"5"));
            sixView.setImageResource(cardResource(counts.get("6")-six,"6"));
            sevenView.setImageResource(cardResource(counts.get("7")-seven,"7"));
            eightView.setImageResource(cardResource(counts.get("8")-eight,"8"));
            nineView.setImageResource(cardResource(counts.get("9")-nine,"9"));
            tenView.setImageResource(cardResource(counts.get("10")-ten,"10"));
            jackView.setImageResource(cardResource(counts.get("J")-J,"J"));
            queenView.setImageResource(cardResource(counts.get("Q")-Q,"Q"));
            kingView.setImageResource(cardResource(counts.get("K")-K,"K"));
            aceView.setImageResource(cardResource(counts.get("A")-A,"A"));
            twoView.setImageResource(cardResource(counts.get("2")-two,"2"));
            jokerView.setImageResource(cardResource(counts.get("E")-j,"E"));
        }
    }

    public void setCounts(int j,int two, int A, int K, int Q, int J, int ten, int nine,
                          int eight, int seven, int six, int five, int four,int three,int total){
        counts.put("E",j); //joker
        counts.put("2",two);
        counts.put("A",A);
        counts.put("K",K);
        counts.put("Q",Q);
        counts.put("J",J);
        counts.put("10",ten);
        counts.put("9",nine);
        counts.put("8",eight);
        counts.put("7",seven);
        counts.put("6",six);
        counts.put("5",five);
        counts.put("4",four);
        counts.put("3",three);

        // Images show the new full totals here, even if cards are already in the round string,
        // until the next addPlayedCards redraws them.
        refreshImages();
        remaining = total;
        // Setting both means a later reset returns to this total instead of 54.
        initialTotal = total;
        setTotalText(String.valueOf(remaining));
    }


    /**
     * 设置统计栏文字
     * @param message
     */
    public void setTotalText(String message){
        totalText.setText(message);
    }

    /**
     * 已开始玩牌，手牌入库
     * @param ntry
     * @param hand
     * @param card_num
     */
    public void playHand(String ntry,String hand,int card_num){

        // Requires one character per card; a length that does not match card_num is ignored
        // without logging.
        if (hand.length() > 0 && (hand.length() == card_num)) {
            // Only compared with the immediately preceding hand, so "33" followed by "33" counts
            // once, but "33", "44", "33" counts both "33" hands.
            if (!hand.equals(lastHand)) {
                lastHand = hand;
                addPlayedCards(lastHand);
                set_totle_num(card_num);

                Logger2.debug("手牌=" + lastHand);
            }
            else {
                Logger2.debug("手牌重复" + hand);
            }
        }
    }

    /**
     * 设置主面板显示或隐藏
     * @param f
     */
    public void setPanelVisible(boolean f){
        int flag=f?View.VISIBLE:View.GONE;
        floatMain.setVisibility(flag);
        open = f; //修改值
        Logger2.debug("main_显隐动作="+open);
    }

    /**
     * 本局统计清零
     */
    public void clearRound() {
        open=false;
        resetState();
    }

    /**
     * 出牌和统计
     * @param cards
     */
    public void addPlayedCards(String cards){
        // Counts are taken from the whole round string, so a hand is recounted on every later call
        // but never added twice.
        playedCards += cards;
        // Counts a character by the length lost when it is removed; for example, "3E3" has length
        // 3 and becomes "E" of length 1 without '3', giving 2 threes.
        int jokers = playedCards.length() - playedCards.replaceAll("E","").length();
        int ones = playedCards.length() - playedCards.replaceAll("2","").length();
        int Aes = playedCards.length() - playedCards.replaceAll("1","").length();
        int Ks = playedCards.length() - playedCards.replaceAll("D","").length();
        int Qs = playedCards.length() - playedCards.replaceAll("C","").length();
        int Js =  playedCards.length() - playedCards.replaceAll("B","").length();
        int Is = playedCards.length() - playedCards.replaceAll("A","").length();
        int Yis = playedCards.length()- playedCards.replaceAll("9","").length();
        int Wis = playedCards.length() - playedCards.replaceAll("8","").length();
        int Uis = playedCards.length() - playedCards.replaceAll("7","").length();
        int two = playedCards.length() - playedCards.replaceAll("6","").length();
        int five = playedCards.length() - playedCards.replaceAll("5","").length();
        int four = playedCards.length() - playedCards.replaceAll("4","").length();
        int three = playedCards.length() - playedCards.replaceAll("3","").length();


        // By parameter position, 'E' feeds the joker, '2' the two, '1' the ace, 'D' the king, 'C'
        // the queen, 'B' the jack, 'A' the ten, and '9' to '3' their own ranks. Any other
        // character lowers no rank image, but still lowers the total.
        updateCounts(jokers,ones,Aes,Ks,Qs,Js,Is,Yis,Wis,Uis,two,five,four,three);
    }

    /**
     * 有其他位置玩家出牌
     * @param ntry
     * @param hand
     * @param card_num
     */
    public void onOpponentPlayed(String ntry, String hand, int card_num) {
        // Unlike playHand, there is no duplicate check here, so the same hand reported twice is
        // counted twice.
        if(hand.length() == card_num) {
            if (card_num > 0) {
                addPlayedCards(hand);
                Logger2.info("玩家=" + ntry+ "，出牌=" + hand );
            }

            // Runs even when card_num is 0; this subtracts nothing but still rewrites the total
            // text.
            set_totle_num(card_num);
        }


    }

    /**
     * 浮层各控件点击功能
     * @param v
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The total text acts as the menu button and the reset image as the round reset.
        if (viewId == R.id.totel_numshow) {
            openMenu(); //菜单类
        } else if (viewId == R.id.main_reset) {
            onResetClicked();  //重启类
        }
    }
}
