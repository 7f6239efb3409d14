/*
 * Wraps a VerticalOnePanel. start() builds and attaches it and pushes an empty text tagged "self",
 * sendEvent replaces the text with two parts, and handleAction maps action strings onto collapse,
 * expand or reset. Only release checks engine for null, so it is the only call that works before
 * start().
 */
package mm.oflow.com.dflow.panel.alt;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.vertical.pai.VerticalOnePanel;

public class SinglePanel {

    public Context context;
    public String gameName;
    public int count;
    public int seat;
    public VerticalOnePanel engine;

    public SinglePanel(Context context, int count, int seat, String gameName) {
        this.context = context;
        this.seat = seat;
        this.gameName = gameName;
        this.count = count;
    }

    // 启动
    public void start() {
        engine = new VerticalOnePanel(context,gameName);
        engine.attach();
        onEvent("");
    }

    // 以自己的身份写入文本
    public void onEvent(String event) {
        // Every text written through onEvent is tagged with the identity "self", including the
        // empty string pushed by start().
        engine.pushText(event,"self");
    }

    // 入口
    public void sendEvent(String msg1, String msg2) {
        engine.replaceText(msg1, msg2);
    }

    // 动作方法
    public void hide(){engine.collapse();} // hor_init
    public void hidePanel(){engine.collapse();} // 收起
    public void resetPanel(){engine.reset();} // 清牌
    public void hideFront(){engine.collapse();} // 展出
    public void switchMode(){engine.collapse();} // 切换
    public void openFp(){engine.collapse();} // fp_open
    public void closeFp(){engine.collapse();} // fp_close
    public void showPanel(){engine.expand();} // 展板

    // 动作分发
    public void handleAction(String event) {
        String action = event;
        // vshow expands, reset clears, and every other recognised action collapses. An empty
        // action is only logged, and a null one throws.
        if (action.length() > 0) {
            if (action.equals("vhide")) { // 收起
               hidePanel();
            } else if (action.equals("vshow")) { // 展板
            	showPanel();
            } else if (action.equals("reset")) { // 清牌
                resetPanel();
            } else if (action.equals("qiehuan")) { // 切换
                switchMode();
            } else if (action.equals("fp_open")) {
                openFp();
            } else if (action.equals("fp_close")) {
                closeFp();
            } else if (action.equals("hshow_out")) { // 展出
                hideFront();
            }else if (action.equals("hor_init")) {
                hide();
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
