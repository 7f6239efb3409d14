/*
 * Hosts a PopFloatView as a top-left floating window. It sizes the window from the view, adds the
 * view to the window manager in its collapsed state, and forwards plays, expand, collapse and
 * reset calls to it.
 */
package mm.oflow.com.euflow.engine.card;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowTopLeft;

public class PopFloatWindow extends FloatWindowTopLeft {
    
    private Context context;
    private PopFloatView floatView;
    
    public PopFloatWindow(Context context, int opens) {
        super(context);
        
        this.context = context;
        // The view is built before setLayoutParams because its constructor sets the static width
        // and height read just below.
        floatView = new PopFloatView(this.context, opens);
        
        // 创建浮动窗口设置布局参数的变量
        setLayoutParams(PopFloatView.width, PopFloatView.height);
    }
    
    
    /**
     * 开启窗口
     **/
    @Override
    public void showWindow() {
        // 显示窗口
        windowManager.addView(floatView, layoutParams);
        shown = true;
        // A newly added window starts collapsed: the container is invisible and hide is applied.
        refreshView();
    }
    
    
    @Override
    public void onPlayerPlay(String player, String cardInfo) {
        if (player.length() > 0) {
            // The arguments are passed in swapped order, so player becomes the view's cardGlyph
            // and cardInfo becomes its player.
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
