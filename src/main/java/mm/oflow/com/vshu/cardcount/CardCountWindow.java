/*
 * Hosts a CardCountView as a draggable overlay window. The constructor sizes the window from the
 * panel's inflated size and keeps two card strings for later. attachPanel adds the panel to the
 * window manager and then loads starting counts from VariantScoreRouter. The play methods forward
 * card strings to the panel, using each string's length as the card count.
 */
package mm.oflow.com.vshu.cardcount;

import android.content.Context;

import java.util.Map;

import mm.oflow.com.dflow.scoring.variant.VariantScoreRouter;
import mm.oflow.com.vshu.base.FloatView;

public class CardCountWindow extends FloatView{

    private Context context;
    private CardCountView cardView;
    private String handText = "";
    private String deckText = "";

    /**
     * 组件规模
     */
    public int width=0;

    public CardCountWindow(Context context, String myCard, String opCard) {
        super(context);
        this.context = context;
        handText = myCard;
        deckText = opCard;
        cardView = new CardCountView(this.context);
        // The window is sized height first, then width, from the dimensions the panel read from
        // its layout.
        createLayoutParams(cardView.height, cardView.width);
        width = cardView.width;
    }

    public void playCards(String playUid,String cardA){
        // Empty strings are dropped here, before the panel's own length check.
        if(cardA.length() > 0){
            if(playUid.equals("self")){
                cardView.playCards("self_sp",cardA,cardA.length());
            }else{
                cardView.playCards("pop_sp",cardA,cardA.length());
            }
        }
    }

    /**显示剩余卡牌面板*/
    public void attachPanel(){
        cardView.setOnTouchListener(new DragListener(layoutParams));
        windowManager.addView(cardView,layoutParams);
        attached=true;
        // Counts load only after the view is in the window, so a fresh attach always starts from
        // routed values.
        updateCounts();
    }

    /**对手出牌处理**/
    public void playOpponentCards(String cardA,String playUid){
        if(cardA.length() > 0){
            cardView.opponentPlays(playUid,cardA,cardA.length());
        }
    }

    public void updateCounts(){
        // The second string passed to the constructor goes first and the first goes second. The
        // returned map must hold every rank key and "csum", because a missing entry fails when
        // unboxed into the int parameters.
        Map<String, Integer> cardData = VariantScoreRouter.route(deckText,handText);
        cardView.setCardCounts(cardData.get("E"), cardData.get("2"), cardData.get("A"), cardData.get("K"),
                cardData.get("Q"), cardData.get("J"), cardData.get("10"), cardData.get("9"),
                cardData.get("8"), cardData.get("7"), cardData.get("6"), cardData.get("5"),
                cardData.get("4"), cardData.get("3"), cardData.get("csum"));
    }

    /**显示剩余卡牌面板*/
    public void showPanel(){
        cardView.setPanelVisible(true);
        show(cardView);
    }

    public void hidePanel(){
        hide(cardView);
    }

    public void openPanel(){
        cardView.setPanelVisible(true);
        show(cardView);
    }

    public void resetCounts(){
        // Resets the panel to its last loaded counts without asking the router again.
        cardView.closeRound();
    }



}
