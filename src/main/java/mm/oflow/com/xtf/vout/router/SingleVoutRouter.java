package mm.oflow.com.xtf.vout.router;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.xtf.floatwindow.FloatCounterWindow;

/**
 * Wraps one FloatCounterWindow. Only qiehuan (show) and reset do something other than hide the
 * window; every other known action hides it.
 */
public class SingleVoutRouter {

    public Context context;
    public int rowIndex;
    public int columnIndex;
    public String primaryKey;
    public String secondaryKey;
    public FloatCounterWindow counterWindow;

    public SingleVoutRouter(Context context, int rowIndex, int columnIndex, String primaryKey, String secondaryKey) {
        this.context = context;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    // ==================== 初始化 ====================

    public void initPanel() {
        counterWindow = new FloatCounterWindow(context);
        counterWindow.showWindow();
        // onAction has an empty body, so this call has no effect.
        onAction("");
    }

    public void onAction(String msg) {

    }

    public void hide() {
        counterWindow.hideWindow();
    }

    // ==================== 动作调度 ====================

    public void dispatch(String action) {
        // An empty or unknown action does nothing except log.
        if (action.length() > 0) {
            switch (action) {
                case "hshow_out":
                    expand();
                    break;
                case "vhide":
                    collapse();
                    break;
                case "hide_hor_out":
                    hideHorizontal();
                    break;
                case "vshow":
                    showPanel();
                    break;
                case "qiehuan":
                    switchPanel();
                    break;
                case "reset":
                    reset();
                    break;
                case "fp_close":
                    closeFp();
                    break;
                case "fp_open":
                    openFp();
                    break;
                case "hor_init":
                    hide();
                    break;
            }
        }
        Logger2.debug("动作=" + action);
    }

    // ==================== 窗口控制 ====================

    public void collapse() {
        counterWindow.hideWindow();
    }

    public void reset() {
        // Resets the window's content without changing whether it is shown.
        counterWindow.resetView();
    }

    public void expand() {
        counterWindow.hideWindow();
    }

    public void hideHorizontal() {
        counterWindow.hideWindow();
    }

    public void switchPanel() {
        counterWindow.showWindow();
    }

    public void openFp() {
        counterWindow.hideWindow();
    }

    public void closeFp() {
        counterWindow.hideWindow();
    }

    public void showPanel() {
        counterWindow.hideWindow();
    }

    /**
     * Only release calls dismissWindow; every other path just hides the window. The null check
     * allows this to run before initPanel.
     */
    public void release() {
        if (counterWindow != null) {
            counterWindow.dismissWindow();
        }
    }
}
