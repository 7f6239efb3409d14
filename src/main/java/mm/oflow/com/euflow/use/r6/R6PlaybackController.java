/*
 * Fans each service call out to three channels and three floating-window controllers, all built
 * from the same context, position numbers and side strings. startAll starts the channels, shows
 * the windows, then refreshes or resets every part. playCard, playPlayerCard and sendAction pass a
 * value on to a fixed set of parts. stopAll releases all six in the order they were created.
 */
package mm.oflow.com.euflow.use.r6;

import android.content.Context;

import mm.oflow.com.euflow.action.CardChannel;
import mm.oflow.com.euflow.action.PlayerChannel;
import mm.oflow.com.euflow.action.MainChannel;
import mm.oflow.com.euflow.floatwindow.control.CardFloatController;
import mm.oflow.com.euflow.floatwindow.control.HorizontalFloatController;
import mm.oflow.com.euflow.floatwindow.control.FloatController;

public class R6PlaybackController {
    private MainChannel cardHandler;
    private PlayerChannel playerHandler;
    private CardChannel countHandler;
    private HorizontalFloatController horizontalController;
    private FloatController floatController;
    private CardFloatController cardFloatController;

    public R6PlaybackController(Context context, int top, int left, String side1, String side2) {
        cardHandler = new MainChannel(context, top, left, side1, side2);
        playerHandler = new PlayerChannel(context, top, left, side1, side2);
        // The CardChannel and the three float controllers take only the first side string; side2
        // reaches only the two channels above.
        countHandler = new CardChannel(context, top, left, side1);
        horizontalController = new HorizontalFloatController(context, top, left, side1);
        floatController = new FloatController(context, top, left, side1);
        cardFloatController = new CardFloatController(context, top, left, side1);
    }

    protected void startAll() {
        cardHandler.start();
        playerHandler.start();
        countHandler.start();
        cardFloatController.show();
        horizontalController.show();
        floatController.show();
        // Runs last, after every channel has been started and every window shown.
        updateAll();
    }

    /**
     * cardHandler is left out here, and floatController gets sendAction where the other four get
     * onAction.
     */
    public void playCard(String s) {
        playerHandler.onAction(s);
        countHandler.onAction(s);
        horizontalController.onAction(s);
        cardFloatController.onAction(s);
        floatController.sendAction(s);
    }

    /**
     * Every part except cardHandler receives the same uac and player pair.
     */
    public void playPlayerCard(String uac, String player) {
        playerHandler.sendParams(uac, player);
        countHandler.sendParams(uac, player);
        horizontalController.sendParams(uac, player);
        cardFloatController.sendParams(uac, player);
        floatController.sendParams(uac, player);
    }

    public void updateAll() {
        cardHandler.refresh();
        playerHandler.refresh();
        countHandler.refresh();
        horizontalController.reset();
        cardFloatController.reset();
        floatController.reset();
    }

    /**
     * Unlike playCard, this reaches all six parts, cardHandler included, and every part gets
     * handleAction.
     */
    protected void sendAction(String s) {
        cardHandler.handleAction(s);
        playerHandler.handleAction(s);
        countHandler.handleAction(s);
        horizontalController.handleAction(s);
        cardFloatController.handleAction(s);
        floatController.handleAction(s);
    }

    /**
     * Called both by the service's stop receiver and by its onDestroy.
     */
    protected void stopAll() {
        cardHandler.release();
        playerHandler.release();
        countHandler.release();
        horizontalController.release();
        cardFloatController.release();
        floatController.release();
    }

}
