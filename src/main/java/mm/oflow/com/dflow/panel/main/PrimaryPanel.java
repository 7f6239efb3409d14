/*
 * Drives a single HorizontalOutPanel. start() builds it from the static CardView.cachedWidth and
 * the stored count, then attaches it. sendEvent appends two-part input to the panel, and
 * handleAction turns action strings into collapse, expand or reset calls. Only hshow_out expands
 * the panel here; vshow collapses it like most actions.
 */
package mm.oflow.com.dflow.panel.main;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.logo.cards.CardView;
import mm.oflow.com.dflow.horizontal.out.HorizontalOutPanel;

// 单视图控制器：把动作分发到出牌视图
public class PrimaryPanel {

    public Context context;
    public int count;
    public int seat;
    public String gameName;
    public HorizontalOutPanel engine;

    public PrimaryPanel(Context context, int count, int seat, String gameName) {
        this.context = context;
        this.seat = seat;
        this.gameName = gameName;
        this.count = count;
    }

    public void start() {
        // The width is read once, when start() runs, and passed to the constructor as a plain int
        // value.
        int width = CardView.cachedWidth;
        engine = new HorizontalOutPanel(context, width, count);
        engine.attach();
        onEvent("");
    }

    // 空实现
    public void onEvent(String event) {
    }

    // 入口
    public void sendEvent(String msg1, String msg2) {
        engine.appendInput(msg1, msg2);
    }

    // 动作方法
    public void hide(){engine.collapse();} // 收起
    public void reset(){engine.reset();} // 清牌
    public void showOut(){engine.expand();} // 展出
    public void switchMode(){engine.collapse();} // 切换
    public void openFp(){engine.collapse();} // fp_open
    public void closeFp(){engine.collapse();} // fp_close
    public void showBoard(){engine.collapse();} // 展板

    // 动作分发
    public void handleAction(String event) {
        String action = event;
        // Empty actions are only logged, a null action throws before this check, and unknown
        // actions do nothing.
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
                showOut();
            }
        }
        Logger2.debug("动作="+action);
    }

    // 释放
    public void release() {
        if(engine != null) {
            engine.hide();
        }
    }
}
