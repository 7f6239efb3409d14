/*
 * Builds six card-flow views from one set of display settings and fans each game event out to
 * them. A start runs setup on each view and then a reset, a card value or action updates the views
 * that take them, a card name goes as a command to each, and release ends them. The engine view
 * gets numeric levels instead of card data: 2 after a card value, 3 after an action and 5 after a
 * reset. The paged view gets setup, reset, command and release calls but no card values or
 * actions.
 */
package mm.oflow.com.ycust.use.hors.p2;

import android.content.Context;
import android.util.Log;

import mm.oflow.com.ycust.bshow.flovs.game.flow.dual.DualFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.single.SingleFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.paged.PagedFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.engine.EngineFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.horizontal.HorizontalFlowAltView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.horizontal.HorizontalFlowView;

public class CardPlayerP2 {
    private PagedFlowView playerA;
    private DualFlowView playerB;
    private SingleFlowView playerC;
    private EngineFlowView playerD;
    private HorizontalFlowView playerE;
    private HorizontalFlowAltView playerF;

    public CardPlayerP2(Context context, int layout, int spNum, String gameType, String cover,int position,int angle,int etype, int handSize) {
        Log.e("全", "player=" + layout);

        // Only the single view takes this value in place of layout: a layout of 6 gives it 4, and
        // any other layout gives 3. The other five views take layout unchanged.
        int svl = 3;
        if (layout == 6) {
            svl = 4;
        } else {
            svl = 3;
        }
        playerA = new PagedFlowView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
        playerB = new DualFlowView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
        playerC = new SingleFlowView(context, svl, spNum,gameType, cover,position,angle,etype,handSize);
        playerD = new EngineFlowView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
        playerE = new HorizontalFlowView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
        playerF= new HorizontalFlowAltView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
    }

    protected void startAll() {
        playerA.setup();
        playerB.setup();
        playerC.setup();
        playerD.setup();
        playerE.setup();
        playerF.setup();
        // Reset runs after every setup, so each start also leaves the engine view at level 5.
        resetAll();
    }

    public void playCard(String cardValue) {
        playerB.applyMode(cardValue);
        playerC.applyMode(cardValue);
        playerD.applyLevel(2);
        playerE.applyMode(cardValue);
        playerF.applyMode(cardValue);
    }

    public void playCardAction(String cardValue, String cardAction) {
        playerB.applyState(cardValue, cardAction);
        // Only the exact actions left, right and pop reach the single view. A longer pop action
        // such as popleft goes to a horizontal view instead, tested for left before right, so an
        // action holding pop, left and right reaches only the first horizontal view. A pop action
        // naming neither side reaches neither.
        if (cardAction.equals("left") || cardAction.equals("right") || cardAction.equals("pop")) {
            playerC.applyState(cardValue, cardAction);
        }else if (cardAction.contains("pop")) {
            if(cardAction.contains("left")) {
                playerE.applyState(cardValue, cardAction);
            }else if(cardAction.contains("right")) {
                playerF.applyState(cardValue, cardAction);
            }
        }
        playerD.applyLevel(3);
    }

    public void resetAll() {
        playerA.resetViews();
        playerB.resetViews();
        playerC.resetViews();
        playerD.resetViews();
        // The level is applied after the engine view's own reset.
        playerD.applyLevel(5);
        playerE.resetViews();
        playerF.resetViews();
    }

    protected void stopCard(String cardName) {
        playerA.dispatchCommand(cardName);
        playerB.dispatchCommand(cardName);
        playerC.dispatchCommand(cardName);
        playerE.dispatchCommand(cardName);
        playerF.dispatchCommand(cardName);
        playerD.dispatchCommand(cardName);
    }

    protected void releaseAll() {
        playerA.releasePanel();
        // The dual view is released through releaseViews; the other five use releasePanel.
        playerB.releaseViews();
        playerC.releasePanel();
        playerE.releasePanel();
        playerF.releasePanel();
        playerD.releasePanel();
    }
}
