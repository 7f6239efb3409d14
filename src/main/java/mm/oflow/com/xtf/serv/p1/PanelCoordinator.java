package mm.oflow.com.xtf.serv.p1;

import android.content.Context;

import mm.oflow.com.xtf.panel.router.PanelRouter;
import mm.oflow.com.xtf.view.control.ViewControllerA;
import mm.oflow.com.xtf.view.control.ViewControllerB;
import mm.oflow.com.xtf.vout.router.DualVoutRouter;
import mm.oflow.com.xtf.vout.router.SingleVoutRouter;
import mm.oflow.com.xtf.vout.router.VoutRouter;

public class PanelCoordinator {

    private SingleVoutRouter panelC;
    private DualVoutRouter panelB;
    private PanelRouter panelD;
    private ViewControllerB viewControllerB;
    private ViewControllerA viewControllerA;
    private VoutRouter panelA;

    public PanelCoordinator(Context context,
                            int playerNum, int spNum, String gameType, String porkCards) {

        panelC = new SingleVoutRouter(context, playerNum, spNum, gameType, porkCards);

        panelB = new DualVoutRouter(context, playerNum, spNum, gameType, porkCards);

        panelD = new PanelRouter(context, playerNum, spNum, gameType);

        viewControllerB = new ViewControllerB(context, playerNum, spNum, gameType);

        viewControllerA = new ViewControllerA(context, playerNum, spNum, gameType);

        panelA =
                new VoutRouter(context, playerNum, spNum, gameType, porkCards);
    }

    protected void startAll() {

        panelC.initPanel();
        panelB.initPanels();
        panelD.initRouter();
        viewControllerB.start();
        viewControllerA.start();
        panelA.initPanel();
        stopAll();
    }

    public void sendAction(String card) {

        panelB.sendSelf(card);
        panelD.onAction(card);
        viewControllerB.sendAction(card);
        viewControllerA.sendAction(card);
        panelA.setIndex(2);
    }

    public void sendActionPair(String card, String seat) {

        panelB.sendTo(card, seat);
        panelD.sendTo(card, seat);
        viewControllerB.sendActionWithTarget(card, seat);
        viewControllerA.sendActionWithTarget(card, seat);
        panelA.setIndex(3);
    }

    public void sendResult(String card, String seats, String othercard, String nowcard) {

        panelB.sendTo(nowcard, seats);
        panelD.sendTo(othercard, seats);
        viewControllerB.sendActionWithTarget(othercard, seats);
        viewControllerA.sendActionWithTarget(nowcard, seats);
    }

    public void stopAll() {

        panelC.reset();
        panelB.refreshLeft();
        panelD.reset();
        viewControllerB.reset();
        viewControllerA.reset();
        panelA.resetPanel();
        panelA.setIndex(5);
    }

    protected void handleBroadcast(String action) {

        panelC.dispatch(action);
        panelB.dispatch(action);
        panelD.dispatch(action);
        viewControllerB.handleAction(action);
        viewControllerA.handleAction(action);
        panelA.dispatch(action);
    }

    protected void release() {
        panelC.release();
        panelB.releasePanels();
        panelD.release();
        viewControllerB.release();
        viewControllerA.release();
        panelA.releasePanel();
    }
}
