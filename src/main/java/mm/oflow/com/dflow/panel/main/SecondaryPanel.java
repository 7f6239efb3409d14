/*
 * Coordinates three overlay windows: a CardWindow, a HorizontalSetPanel and a LogoWindow. start()
 * attaches them in order, reading the CardWindow's cardCount to build the horizontal panel, and
 * leaves the logo window hidden. Each action method then sets the state of all three together.
 * release hides or closes whichever of them exist.
 */
package mm.oflow.com.dflow.panel.main;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.logo.cards.CardWindow;
import mm.oflow.com.dflow.view.logo.image.LogoWindow;
import mm.oflow.com.dflow.horizontal.set.HorizontalSetPanel;

// 三视图控制器：记牌窗口、横向面板和标识窗口联动
public class SecondaryPanel {

    public Context context;
    public String gameName;
    public String gameType;

    public int count;
    public int seat;

    public CardWindow digitEngine;
    public HorizontalSetPanel secondaryEngine;
    public LogoWindow tableEngine;

    public SecondaryPanel(Context context, int count, int seat, String gameName,String gameType) {
        this.context = context;
        this.seat = seat;
        this.count = count;
        this.gameName = gameName;
        this.gameType = gameType;
    }

    // 启动
    public void start() {
        // The CardWindow must be created and attached first, because its cardCount is read right
        // after and passed to the HorizontalSetPanel constructor.
        digitEngine = new CardWindow(context, gameName,gameType);
        digitEngine.attach();

        int num = digitEngine.cardCount;
        secondaryEngine = new HorizontalSetPanel(context,num);
        secondaryEngine.attach();

        tableEngine = new LogoWindow(context);
        tableEngine.attach();
        // The logo window starts hidden; among the action methods, only closeFp (fp_close) shows
        // it.
        tableEngine.hide();

        onEvent("");
    }

    // 以自己的身份发送牌
    public void onEvent(String event) {
        // Cards sent this way are tagged "self", while sendEvent passes the caller's second string
        // to showPlayed.
        digitEngine.sendCards(event,"self");
    }

    // 入口
    public void sendEvent(String msg1, String msg2) {
        digitEngine.showPlayed(msg1,msg2);
    }

    // 动作方法
    public void hide(){
        digitEngine.showWindow();
        secondaryEngine.collapse();
        tableEngine.hide();
    } // 收起
    public void reset(){
        digitEngine.reset();
        secondaryEngine.reset();
        tableEngine.hide();
    } // 清牌
    public void showPanel(){
        digitEngine.showHand();
        secondaryEngine.collapse();
        tableEngine.hide();
    } // 展出
    /**
     * qiehuan is the only action that expands the horizontal panel. The others collapse it, except
     * reset, which resets it.
     */
    public void switchMode(){
        digitEngine.showHand();
        secondaryEngine.expand();
        tableEngine.hide();
    } // 切换
    public void openFp(){
        digitEngine.showHand();
        secondaryEngine.collapse();
        tableEngine.hide();
    } // fp_open
    /**
     * fp_close swaps the card window for the logo window, hiding the cards and showing the logo.
     */
    public void closeFp(){
        digitEngine.hideWindow();
        secondaryEngine.collapse();
        tableEngine.show();
    } // fp_close
    public void showBoard(){
        digitEngine.hideWindow();
        secondaryEngine.collapse();
        tableEngine.hide();
    } // 展板

    // 动作分发
    public void handleAction(String event) {
        String action = event;
        // Empty actions only reach the log, a null action throws, and unknown actions change no
        // window.
        if (action.length() > 0) {
            if (action.equals("vhide")) { // 收起
                hide();
            } else if (action.equals("vshow")) { // 展板
                showBoard();
            } else if (action.equals("reset")) { // 清牌
                reset();
            } else if (action.equals("qiehuan")) { // 切换
                switchMode();
            } else if (action.equals("fp_open")) {
                openFp();
            } else if (action.equals("fp_close")) {
                closeFp();
            } else if (action.equals("hshow_out")) { // 展出
                showPanel();
            }
        }
        Logger2.debug("动作="+action);
    }

    // 释放
    public void release() {
        // Each window is checked for null separately, so release works after a partial or missing
        // start(). The logo window is closed rather than hidden.
        if(digitEngine != null) {
            digitEngine.hideWindow();
        }
        if(secondaryEngine != null){
            secondaryEngine.hide();
        }
        if(tableEngine != null){
            tableEngine.close();
        }
    }
}
