/*
 * Wraps a VerticalTwoPanel and maps action strings onto it: vshow expands it, reset clears it, and
 * the other recognised actions collapse it. start() must run first, because it creates and
 * attaches the engine and pushes an empty text. Every other method except showBoard uses engine
 * without a null check.
 */
package mm.oflow.com.dflow.panel.alt;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.vertical.pai.VerticalTwoPanel;

public class DualPanel {

    public Context context;
    public int count;
    public int seat;
    public String gameName;

    public VerticalTwoPanel engine;

    public DualPanel(Context context, int count, int seat, String gameName) {
        this.context = context;
        this.seat = seat;
        this.gameName = gameName;
        this.count = count;
    }

    // 启动
    public void start() {
        engine = new VerticalTwoPanel(context,gameName);
        engine.attach();
        onEvent("");
    }

    // 写入文本（不带身份）
    public void onEvent(String msg1) {
        // Text written here carries an empty identity string, while sendEvent replaces the text
        // with both caller strings.
        engine.pushText(msg1,"");
    }

    // 入口
    public void sendEvent(String msg1, String msg2) {
        engine.replaceText(msg1, msg2);
    }

    // 动作方法
    public void hide(){engine.collapse();} // 收起
    public void hidePanel(){engine.reset();} // 清牌
    public void resetPanel(){engine.collapse();} // 展出
    public void hideFront(){engine.collapse();} // 切换
    public void switchMode(){engine.collapse();} // fp_open
    public void openFp(){engine.collapse();} // fp_close
    public void showPanel(){engine.expand();} // 展板
    public void showBoard(){if(engine != null){engine.hide();}} // 释放

    // 动作分发
    public void handleAction(String event) {
        String action = event;
        // An empty action dispatches nothing but is still logged, and a null action throws here.
        // Unknown non-empty actions also reach only the log.
        if (action.length() > 0) {
            if (action.equals("vhide")) { // 收起
                hide();
            } else if (action.equals("vshow")) { // 展板
                showPanel();
            } else if (action.equals("reset")) { // 清牌
                hidePanel();
            } else if (action.equals("qiehuan")) { // 切换
                hideFront();
            } else if (action.equals("fp_open")) {
                 switchMode();
            } else if (action.equals("fp_close")) {
            	openFp();
            }else if (action.equals("hshow_out")) { // 展出
                resetPanel();
            }
        }
        Logger2.debug("动作="+action);
    }
}
