/*
 * Controls an OutPanel built with the stored count. start() creates and attaches it, then
 * collapses it so it begins folded. sendEvent forwards two-part card text to the panel,
 * handleAction maps action strings to collapse, expand or clear calls, and release hides the
 * panel. Every method except release assumes start() has already created engine.
 */
package mm.oflow.com.dflow.panel.alt;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.xtf.vout.view.OutPanel;

public class HorizontalPanel {

    public Context context;
    public int seat;
    public String gameName;
    public int count;

    public OutPanel engine;

    public HorizontalPanel(Context context, int count, int seat, String gameName) {
        this.context = context;
        this.seat = seat;
        this.gameName = gameName;
        this.count = count;
    }

    // 启动
    public void start() {
        // count is handed to the OutPanel constructor together with the context.
        engine = new OutPanel(context, count);
        engine.attach();
        // 初始收起
        engine.collapse();
        onEvent("");
    }

    // 空实现
    public void onEvent(String event) {

    }

    // 入口
    public void sendEvent(String msg1, String msg2) {
        engine.showCard(msg1,msg2);
    }

    // hor_init
    public void initHorizontal(){
        engine.collapse();
    }

    public void hidePanel(){engine.collapse();} // 收起
    public void resetPanel(){engine.clearTexts();} // 清牌
    public void hideFront(){engine.collapse();} // 展出
    public void switchMode(){engine.collapse();} // 切换
    public void openFp(){engine.collapse();} // fp_open
    public void closeFp(){engine.collapse();} // fp_close
    public void showPanel(){engine.expand();} // 展板

    public void handleAction(String event) {
        String action = event;
        // Only vshow expands and only reset clears the texts; every other recognised action,
        // including hor_init, collapses the panel. An empty string dispatches nothing, and a null
        // one throws.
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
            }else if (action.equals("hshow_out")) { // 展出
                hideFront();
            }else if (action.equals("hor_init")) {
                initHorizontal();
            }
        }
        Logger2.debug("动作="+action);
    }

    // 释放
    public void release() {
        // The null check lets release be called before start() without throwing.
        if(engine != null){
            engine.hide();
        }
    }
}
