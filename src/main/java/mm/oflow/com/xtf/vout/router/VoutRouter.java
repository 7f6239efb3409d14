package mm.oflow.com.xtf.vout.router;

import android.content.Context;

import mm.oflow.com.xtf.setting.SettingFloatView;

/**
 * Routes action strings to one SettingFloatView. initPanel must run before setIndex or dispatch,
 * because only releasePanel checks for null.
 */
public class VoutRouter {

    public Context context;
    public int rowIndex;
    public int columnIndex;
    public String primaryKey;
    public String secondaryKey;
    public SettingFloatView settingView;

    public VoutRouter(Context context, int rowIndex, int colIndex, String primaryKey, String secondaryKey) {
        this.context = context;
        this.columnIndex = colIndex;
        this.rowIndex = rowIndex;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    // ==================== 初始化 ====================

    public void initPanel() {
        settingView = new SettingFloatView(context);
        settingView.attach();
    }

    public void setIndex(int index) {
        settingView.setState(index);
    }

    // ==================== 动作调度 ====================

    public void dispatch(String action) {
        // An empty action returns early. Unknown actions fall through the switch and do nothing.
        if (action.length() <= 0) return;

        switch (action) {
            case "hor_init":
                showPanel();
                break;
            case "reset":
                resetPanel();
                break;
            case "fp_close":
                hidePanel();
                break;
        }
    }

    // ==================== 窗口控制 ====================

    public void showPanel() {
        settingView.showSetting();
    }

    public void hidePanel() {
        settingView.close();
    }

    public void resetPanel() {
        // State is reset before the view is closed.
        settingView.resetState();
        settingView.close();
    }

    public void releasePanel() {
        if (settingView != null) {
            settingView.dismiss();
        }
    }
}
