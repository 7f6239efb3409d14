package mm.oflow.com.xtf.panel.router;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.xtf.vout.metrics.VoutMetrics;
import mm.oflow.com.xtf.textwindow.TextWindow;

/**
 * Wraps one TextWindow that shows played-card text. initRouter must run before dispatch or sendTo.
 */
public class PanelRouter {

    public Context context;
    public int rowIndex;
    public int columnIndex;
    public String label;
    public TextWindow textWindow;

    public PanelRouter(Context context, int colIndex, int rowIndex, String label) {
        this.context = context;
        this.columnIndex = rowIndex;
        this.label = label;
        this.rowIndex = colIndex;
    }

    // ==================== 初始化 ====================

    public void initRouter() {
        int cardWidth = VoutMetrics.getOutRows();
        // Sized from VoutMetrics.getOutRows and this router's rowIndex. It is shown and then
        // hidden, so the window exists but stays hidden until hor_init or hshow_out.
        textWindow = new TextWindow(context, cardWidth, rowIndex);
        textWindow.showAll();
        textWindow.hideWindow();
        // onAction has an empty body, so this call has no effect.
        onAction("");
    }

    public void onAction(String msg) {

    }

    public void sendTo(String cards,String action) {
        textWindow.showContent(cards,action);
    }

    public void start() {
        textWindow.showWindow();
    }

    // ==================== 动作调度 ====================

    public void dispatch(String action) {
        // hor_init and hshow_out both show the window. vhide and qiehuan call empty methods. reset
        // clears the text. The remaining known actions hide the window. Empty or unknown actions
        // are only logged.
        if (action.length() > 0) {
            switch (action) {
                case "hshow_out":
                    showRouter();
                    break;
                case "vhide":
                    hide();
                    break;
                case "hide_hor_out":
                    collapse();
                    break;
                case "vshow":
                    showPanel();
                    break;
                case "qiehuan":
                    toggle();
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
                    start();
                    break;
            }
        }
        Logger2.debug("动作=" + action);
    }

    // ==================== 窗口控制 ====================

    public void hide() {

    }

    public void reset() {
        textWindow.resetView();
    }

    public void showRouter() {
        textWindow.showWindow();
    }

    public void collapse() {
        textWindow.hideWindow();
    }

    public void toggle() {

    }

    public void openFp() {
        textWindow.hideWindow();
    }

    public void closeFp() {
        textWindow.hideWindow();
    }

    public void showPanel() {
        textWindow.hideWindow();
    }

    public void release() {
        // dismissWindow is used only here; other paths hide the window. The null check covers
        // release before initRouter.
        if (textWindow != null) {
            textWindow.dismissWindow();
        }
    }
}
