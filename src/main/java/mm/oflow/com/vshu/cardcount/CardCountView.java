/*
 * Floating panel that shows how many cards of each of fourteen ranks are still out, plus a running
 * total. setCardCounts stores the starting count per rank and the starting total, then draws them.
 * Each play appends its card codes to one accumulated string. The per-rank counts are recomputed
 * from the whole string and subtracted from the starting counts, and the total drops by the number
 * of cards played. resetState restores the starting figures, and the two clickable views route
 * through onClick to either the mode-switch menu or a full reset.
 */
package mm.oflow.com.vshu.cardcount;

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
     * Static, so every instance shares these; init overwrites them with the size of the most
     * recently built panel.
     */
    public static int viewWidth = 0;
    public static int viewHeight = 0;

    private ImageView resetButton;
    private ImageView card3View;
    private ImageView card4View;
    private ImageView card5View;
    private ImageView card6View;
    private ImageView card7View;
    private ImageView card8View;
    private ImageView card9View;
    private ImageView card10View;
    private ImageView cardJackView;
    private ImageView cardQueenView;
    private ImageView cardKingView;
    private ImageView cardAceView;
    private ImageView card2View;
    private ImageView cardJokerView;
    private TextView totalText;

    private boolean isReady = false;
    private boolean isEnabled = true;
    /**
     * Cards still unaccounted for; each deductTotal lowers it and nothing clamps it at zero.
     */
    private int remaining = 54;
    /**
     * Total from the last setCardCounts call; resetState restores remaining to this value.
     */
    private int initialTotal = 54;
    /**
     * Previous hand accepted by playCards, kept so the same string reported twice in a row is
     * counted once.
     */
    private String lastHand = "";
    /**
     * Every played card code since the last reset, concatenated; per-rank played counts are
     * derived from it from scratch on each play.
     */
    private String playedCards = "";
    private String playedE = "";
    private String playedF = "";
    private String playedG = "";
    private String playedH = "";


    /**
     * Starting count per rank, keyed by "3".."10", "J", "Q", "K", "A", "2" and "E". setCardCounts
     * puts all fourteen keys together, so a non-empty map always holds every key the refresh
     * methods unbox.
     */
    private HashMap<String, Integer> cardCounts = new HashMap<String, Integer>();


    public CardCountView(Context context) {
        this(context,null);
    }

    public CardCountView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Picks the number drawable for counts 0 to 24 and returns 0 for anything else, including
     * negative results from showRemainingCards.
     */
    private int rankToResource(int num,String rank){
        return  num==24 ? R.drawable.num_24 : num==23 ? R.drawable.num_23 : num==22 ? R.drawable.num_22 : num==21 ? R.drawable.num_21 :
                num==20 ? R.drawable.num_20 : num==19 ? R.drawable.num_19 : num==18 ? R.drawable.num_18 : num==17 ? R.drawable.num_17 :
                        num==16 ? R.drawable.num_16 : num==15 ? R.drawable.num_15 : num==14 ? R.drawable.num_14 : num==13 ? R.drawable.num_13 :
                                num==12 ? R.drawable.num_12 : num==11 ? R.drawable.num_11 : num==10 ? R.drawable.num_10 : num==9 ? R.drawable.num_9 :
                                        num==8 ? R.drawable.num_8 : num==7 ? R.drawable.num_7 : num==6 ? R.drawable.num_6 : num==5 ? R.drawable.num_5 :
                                                num==4 ? R.drawable.num_4 : num==3 ? R.drawable.num_3 : num==2 ? R.drawable.num_2 : num==1 ? R.drawable.num_1 :
                                                        num==0 ? R.drawable.num_0 :0;
    }

    /**初始化*/
    private void init() {
        // The inflated root's layout params supply the panel size that CardCountWindow uses for
        // its window layout params.
        LayoutInflater.from(this.context).inflate(R.layout.fs_v_hor_main, this, true);
        View f = (View) findViewById(R.id.float_main_id);
        height = f.getLayoutParams().height;
        width = f.getLayoutParams().width;
        viewWidth = width;
        viewHeight = height;
        floatMain = (LinearLayout) findViewById(R.id.float_main_id);
        container = (LinearLayout) findViewById(R.id.container);

        resetButton = (ImageView) findViewById(R.id.main_reset);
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
        cardJokerView = (ImageView)findViewById(R.id.img_e);
        totalText = (TextView)findViewById(R.id.totel_numshow);
        // Both listeners are this view, so onClick tells the two apart by view id.
        totalText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }


    private void refreshCardImages(){


        // Before setCardCounts has run the map is empty, and unboxing a missing count would throw,
        // so the images are left untouched.
        if(cardCounts.size() > 0){

            card3View.setImageResource(rankToResource(cardCounts.get("3"),"3"));
            card4View.setImageResource(rankToResource(cardCounts.get("4"),"4"));
            card5View.setImageResource(rankToResource(cardCounts.get("5"),"5"));
            card6View.setImageResource(rankToResource(cardCounts.get("6"),"6"));
            card7View.setImageResource(rankToResource(cardCounts.get("7"),"7"));
            card8View.setImageResource(rankToResource(cardCounts.get("8"),"8"));
            card9View.setImageResource(rankToResource(cardCounts.get("9"),"9"));
            card10View.setImageResource(rankToResource(cardCounts.get("10"),"10"));
            cardJackView.setImageResource(rankToResource(cardCounts.get("J"),"J"));
            cardQueenView.setImageResource(rankToResource(cardCounts.get("Q"),"Q"));
            cardKingView.setImageResource(rankToResource(cardCounts.get("K"),"K"));
            cardAceView.setImageResource(rankToResource(cardCounts.get("A"),"A"));
            card2View.setImageResource(rankToResource(cardCounts.get("2"),"2"));
            cardJokerView.setImageResource(rankToResource(cardCounts.get("E"),"E"));
        }
    }

    /**打开功能选项菜单*/
    private void openMenu(){
        open=true;
        // Sets the inherited open flag before handing off to ServiceController.
        ServiceController.switchMode(context);
        Logger2.info("打开功能选项菜单=is_open="+open);
    }

    /**重置状态*/
    public void resetRound(){
        // ServiceController is notified before the local counts and images go back to their
        // starting values.
        ServiceController.resetCardValue(context);
        open=false;
        resetState();
    }

    /**减法计算*/
    private void deductTotal(int play){
        remaining = remaining - play;
        setTotalText(String.valueOf(remaining));
    }

    /**显示剩余手牌*/
    public void showRemainingCards(int jokersPlayed, int twosPlayed, int acesPlayed, int kingsPlayed, int queensPlayed, int jacksPlayed, int tensPlayed, int ninesPlayed, int eightsPlayed, int sevensPlayed, int sixesPlayed, int fivesPlayed, int foursPlayed, int threesPlayed) {
        // Like refreshCardImages, this draws nothing until starting counts exist. Each image shows
        // start minus played, e.g. 4 threes at start with 2 played selects num_2.
        if(cardCounts.size() > 0) {

            card3View.setImageResource(rankToResource(cardCounts.get("3") - threesPlayed,"3"));
            card4View.setImageResource(rankToResource(cardCounts.get("4") - foursPlayed,"4"));
            card5View.setImageResource(rankToResource(cardCounts.get("5") - fivesPlayed,"5"));
            card6View.setImageResource(rankToResource(cardCounts.get("6") - sixesPlayed,"6"));
            card7View.setImageResource(rankToResource(cardCounts.get("7") - sevensPlayed,"7"));
            card8View.setImageResource(rankToResource(cardCounts.get("8") - eightsPlayed,"8"));
            card9View.setImageResource(rankToResource(cardCounts.get("9") - ninesPlayed,"9"));
            card10View.setImageResource(rankToResource(cardCounts.get("10") - tensPlayed,"10"));
            cardJackView.setImageResource(rankToResource(cardCounts.get("J") - jacksPlayed,"J"));
            cardQueenView.setImageResource(rankToResource(cardCounts.get("Q") - queensPlayed,"Q"));
            cardKingView.setImageResource(rankToResource(cardCounts.get("K") - kingsPlayed,"K"));
            cardAceView.setImageResource(rankToResource(cardCounts.get("A") - acesPlayed,"A"));
            card2View.setImageResource(rankToResource(cardCounts.get("2") - twosPlayed,"2"));
            cardJokerView.setImageResource(rankToResource(cardCounts.get("E") - jokersPlayed,"E"));
        }
    }

    /**设置各牌数量与总数*/
    public void setCardCounts(int jokers, int twos, int aces, int kings, int queens, int jacks,int tens, int nines, int eights, int sevens, int sixes,
                              int fives, int fours, int threes, int totalCount){
        // Joker counts are stored under "E", the same letter used for jokers in played card codes.
        cardCounts.put("E",jokers);
        cardCounts.put("2",twos);
        cardCounts.put("A",aces);
        cardCounts.put("K",kings);
        cardCounts.put("Q",queens);
        cardCounts.put("J",jacks);
        cardCounts.put("10",tens);
        cardCounts.put("9",nines);
        cardCounts.put("8",eights);
        cardCounts.put("7",sevens);
        cardCounts.put("6",sixes);
        cardCounts.put("5",fives);
        cardCounts.put("4",fours);
        cardCounts.put("3",threes);

        // Images are drawn before the total is set; both reflect only the new counts.
        refreshCardImages();

        remaining = totalCount;
        initialTotal = totalCount;
        setTotalText(String.valueOf(remaining));
    }

    /**重置状态默认值**/
    private void resetState(){
        // Counts go back to the last setCardCounts values rather than a fixed deck size.
        remaining = initialTotal;
        playedE = "";
        playedF = "";
        playedG = "";
        playedH = "";
        playedF = "";
        lastHand = "";
        playedCards = "";
        refreshCardImages();
        setTotalText(String.valueOf(remaining));
    }

    public void setTotalText(String total){
        totalText.setText(total);
    }

    public void playCards(String playUid,String cards,int numCard){
        // A hand is accepted only if it is non-empty and its length equals the stated card count,
        // so one character stands for one card.
        if(cards.length() == numCard && cards.length() > 0) {
            // Only consecutive repeats are dropped. "33" followed by "33" counts once, but "33",
            // "44", "33" counts both "33" plays.
            if (!cards.equals(this.lastHand)) {
                this.lastHand = cards;
                this.addPlayedCards(cards);
                deductTotal(numCard);
                Logger2.debug("手牌="+cards);
            }else{
                Logger2.debug("手牌重复"+cards);
            }
        }
    }

    public void setPanelVisible(boolean addView){
        floatMain.setVisibility(addView ? View.VISIBLE : View.GONE);
        // The inherited open flag follows visibility.
        open=addView;
        Logger2.debug("main_显隐动作="+open);
    }

    public void closeRound(){
        open=false;
        // Unlike resetRound, this resets without notifying ServiceController.
        resetState();
    }

    /**按牌码统计已出数量（1=A，D=K，C=Q，B=J，A=10）*/
    public void addPlayedCards(String cards){
        // Counting always runs over the whole accumulated string, so this append is the only state
        // a play leaves behind.
        playedCards = (playedCards + cards);

        // Each count is the length lost when one code is removed. For "33D" the threes count is 3
        // - 1 = 2 and the kings count ('D') is 1. Played code "A" means tens here, while the map
        // key "A" means aces.
        showRemainingCards(playedCards.length() - playedCards.replaceAll("E","").length(),playedCards.length() - playedCards.replaceAll("2","").length(),
                playedCards.length() - playedCards.replaceAll("1","").length(),playedCards.length() - playedCards.replaceAll("D","").length(),
                playedCards.length() - playedCards.replaceAll("C","").length(),playedCards.length() - playedCards.replaceAll("B","").length(),
                playedCards.length() - playedCards.replaceAll("A","").length(),playedCards.length() - playedCards.replaceAll("9","").length(),
                playedCards.length() - playedCards.replaceAll("8","").length(),playedCards.length() - playedCards.replaceAll("7","").length(),
                playedCards.length() - playedCards.replaceAll("6","").length(),playedCards.length() - playedCards.replaceAll("5","").length(),
                playedCards.length() - playedCards.replaceAll("4","").length(),playedCards.length() - playedCards.replaceAll("3","").length());
    }

    /**对手出牌处理**/
    public void opponentPlays(String playUid,String cards,int numCard) {
        // Opponent plays skip the duplicate check that playCards applies, so identical consecutive
        // hands are all counted.
        if (cards.length() == numCard) {
            if(cards.length() > 0){
                addPlayedCards(cards);
                Logger2.info("玩家=" + playUid + "，出牌=" + cards);
            }
            //对手出牌计数
            deductTotal(numCard);
        }
    }

    @Override
    public void onClick(View v){
        if(v.getId() == R.id.totel_numshow){
            openMenu();
        }else if (v.getId() == R.id.main_reset){
            resetRound();
        }
    }
}
