/*
 * Groups six card-flow views built from the same settings and forwards each game event to them in
 * a fixed order. Four views take card values, actions and tagged values. The engine view is driven
 * only by levels: 2 after a card value, 3 after an action and 5 after a reset. The paged view
 * takes only setup, reset, command and release calls. Every view receives the same layout, and
 * every action reaches all four state views.
 */
package mm.oflow.com.ycust.use.hvsp1.p1;

import android.content.Context;

import mm.oflow.com.ycust.bshow.flovs.game.flow.dual.DualFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.single.SingleFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.paged.PagedFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.engine.EngineFlowAltView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.modal.ModalFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.zoom.ZoomFlowView;

public class CardPlayerP1 {
    private PagedFlowView playerA;
    private DualFlowView playerB;
    private SingleFlowView playerC;
    private ZoomFlowView playerD;
    private ModalFlowView playerE;
    private EngineFlowAltView timerF;

    public CardPlayerP1(Context context, int layout, int spNum, String gameType, String cover,int position,int angle,int etype,
                        int handSize) {
        playerA = new PagedFlowView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
        playerB = new DualFlowView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
        playerC = new SingleFlowView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
        playerD = new ZoomFlowView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
        playerE = new ModalFlowView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
        timerF = new EngineFlowAltView(context, layout, spNum,gameType, cover,position,angle,etype,handSize);
    }

    protected void startAll() {
        playerA.setup();
        playerB.setup();
        playerC.setup();
        playerD.setup();
        playerE.setup();

        timerF.setup();
        // Reset runs after every setup, so a started player ends with the engine view at level 5.
        resetAll();
    }

    public void playCard(String cardValue) {
        playerB.applyMode(cardValue);
        playerC.applyMode(cardValue);
        playerD.applyMode(cardValue);
        playerE.applyMode(cardValue);

        timerF.applyLevel(2);
    }

    public void playCardAction(String cardValue, String cardAction) {
        playerB.applyState(cardValue, cardAction);
        playerC.applyState(cardValue, cardAction);
        playerD.applyState(cardValue, cardAction);
        playerE.applyState(cardValue, cardAction);

        timerF.applyLevel(3);
    }

    /**
     * Splits one tagged event across views: the dual and modal views get s, and the single and
     * zoom views get vArr. Each call passes player as the action argument.
     */
    public void playTagged(String taggedValue, String player, String vArr, String s) {
        playerB.applyState(s, player);
        playerC.applyState(vArr, player);
        playerD.applyState(vArr, player);
        playerE.applyState(s, player);
    }

    public void resetAll() {
        playerA.resetViews();
        playerB.resetViews();
        playerC.resetViews();
        playerD.resetViews();
        playerE.resetViews();
        timerF.resetViews();
        // The level is applied after the engine view's own reset.
        timerF.applyLevel(5);
    }

    protected void stopCard(String cardName) {
        playerA.dispatchCommand(cardName);
        playerB.dispatchCommand(cardName);
        playerC.dispatchCommand(cardName);
        playerD.dispatchCommand(cardName);
        playerE.dispatchCommand(cardName);

        // The engine view receives the command after the other five.
        timerF.dispatchCommand(cardName);
    }

    protected void releaseAll() {
        playerA.releasePanel();
        // The dual view is released through releaseViews; the other five use releasePanel.
        playerB.releaseViews();
        playerC.releasePanel();
        playerD.releasePanel();
        playerE.releasePanel();
        timerF.releasePanel();
    }
}
