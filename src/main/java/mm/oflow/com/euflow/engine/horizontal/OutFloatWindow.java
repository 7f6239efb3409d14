/*
 * Hosts an OutFloatView as a bottom-left floating window. It sizes the window from the view, adds
 * the view in its collapsed state, and forwards plays, expand, collapse and reset calls to it.
 */
package mm.oflow.com.euflow.engine.horizontal;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeft;

public class OutFloatWindow extends FloatWindowBottomLeft {
    
    private Context context;
    private OutFloatView floatView;
    
    public OutFloatWindow(Context context, int opens) {
        super(context);
        
        this.context = context;
        // Construction comes first because it sets the static width and height passed to
        // setLayoutParams below.
        floatView = new OutFloatView(this.context, opens);
        
        // 创建浮动窗口设置布局参数的变量
        setLayoutParams(OutFloatView.width, OutFloatView.height);
    }
    
    
    /**
     * 开启窗口
     **/
    @Override
    public void showWindow() {
        // 显示窗口
        windowManager.addView(floatView, layoutParams);
        shown = true;
        // The window starts collapsed once it has been added.
        refreshView();
    }
    
    
    @Override
    public void onPlayerPlay(String player, String cardInfo) {
        if (player.length() > 0) {
            // The arguments are swapped: player becomes the view's cardGlyph, which drives its
            // filter, and cardInfo becomes its routing key.
            floatView.onCardPlayed(cardInfo, player, player.length());
        }
    }
    
    
    @Override
    public void onRefresh() {
        refreshView();
    }
    
    @Override
    public void refreshView() {
        floatView.setopens(false);
        hide(floatView);
    }
    
    @Override
    public void expandView() {
        show(floatView);
        floatView.setopens(true);
    }
    
    @Override
    public void resetView() {
        floatView.clearAll();
    }
}
