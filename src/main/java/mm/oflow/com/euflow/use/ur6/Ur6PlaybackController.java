/*
 * Fans each service call out to three channels plus a horizontal and a desk floating-window
 * controller, all built from the same context, position numbers and side strings. startAll starts
 * the channels, shows the desk window before the horizontal one, then refreshes or resets all five
 * parts. The play methods and sendAction forward a value to a fixed set of parts, and stopAll
 * releases them in creation order.
 */
package mm.oflow.com.euflow.use.ur6;

import android.content.Context;

import mm.oflow.com.euflow.action.CardChannel;
import mm.oflow.com.euflow.action.PlayerChannel;
import mm.oflow.com.euflow.action.MainChannel;
import mm.oflow.com.euflow.floatwindow.control.DeskFloatController;
import mm.oflow.com.euflow.floatwindow.control.HorizontalFloatController;

public class Ur6PlaybackController {
    private MainChannel cardHandler;
    private PlayerChannel playerHandler;
    private CardChannel countHandler;
    private HorizontalFloatController horizontalController;
    private DeskFloatController deskController;

    public Ur6PlaybackController(Context context, int top, int left, String side1, String side2) {
        cardHandler = new MainChannel(context, top, left, side1, side2);
        playerHandler = new PlayerChannel(context, top, left, side1, side2);
        // CardChannel and both float controllers take only the first side string.
        countHandler = new CardChannel(context, top, left, side1);
        horizontalController = new HorizontalFloatController(context, top, left, side1);
        deskController = new DeskFloatController(context, top, left, side1);
    }

    protected void startAll() {
        cardHandler.start();
        playerHandler.start();
        countHandler.start();
        deskController.show();
        horizontalController.show();
        // Runs last, after the channels are started and both windows shown.
        updateAll();
    }

    /**
     * Every part except cardHandler gets onAction; none gets sendAction here.
     */
    public void playCard(String s) {
        playerHandler.onAction(s);
        countHandler.onAction(s);
        horizontalController.onAction(s);
        deskController.onAction(s);
    }

    /**
     * All parts except cardHandler receive the same uac and player pair.
     */
    public void playPlayerCard(String uac, String player) {
        playerHandler.sendParams(uac, player);
        countHandler.sendParams(uac, player);
        horizontalController.sendParams(uac, player);
        deskController.sendParams(uac, player);
    }

    public void updateAll() {
        cardHandler.refresh();
        playerHandler.refresh();
        countHandler.refresh();
        horizontalController.reset();
        deskController.reset();
    }

    /**
     * Reaches all five parts, cardHandler included, unlike the two play methods.
     */
    protected void sendAction(String s) {
        cardHandler.handleAction(s);
        playerHandler.handleAction(s);
        countHandler.handleAction(s);
        horizontalController.handleAction(s);
        deskController.handleAction(s);
    }

    /**
     * Called by the stop receiver and again from onDestroy.
     */
    protected void stopAll() {
        cardHandler.release();
        playerHandler.release();
        countHandler.release();
        horizontalController.release();
        deskController.release();
    }

}
