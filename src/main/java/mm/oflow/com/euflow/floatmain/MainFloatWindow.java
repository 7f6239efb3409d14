/*
 * Hosts a MainFloatView as a top-right floating window. The constructor sizes the window from the
 * view's static dimensions, and showWindow adds the view in its collapsed state. Player names from
 * onPlayerPlay or updateText go to the view's showGlyphs. expandView makes the panel visible
 * before showing it, and resetView rebuilds the view's bitmap.
 */
package mm.oflow.com.euflow.floatmain;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowTopRight;

/**
 * 新主p4动作器
 */
public class MainFloatWindow extends FloatWindowTopRight {
    
    private Context context;
    private  int width=0;
    private  int height=0;
    private MainFloatView floatView;
    
    public MainFloatWindow(Context context, String com) {
        super(context);
        
        this.context = context;
        // The view must be built first. Its constructor inflates the layout and fills the static
        // MainFloatView.viewWidth and viewHeight, which are read next.
        floatView = new MainFloatView(this.context, com);
         // These are copied into instance fields, and setLayoutParams below receives height first
         // and width second.
         width =  MainFloatView.viewWidth;
        height =  MainFloatView.viewHeight;
        
        // 创建浮动窗口设置布局参数的变量
        setLayoutParams(height,width);
    }
    
    @Override
    public void onPlayerPlay(String username, String str) {
        // Empty names are skipped here, whereas updateText passes an empty string on to
        // showGlyphs.
        if (username.length() > 0) {
            floatView.showGlyphs(username);
        }
    }
    
    
    /**
     * 开启窗口
     **/
    @Override
    public void showWindow() {
        // 显示窗口
        windowManager.addView(floatView, layoutParams);
        shown = true;
        refreshView();
    }
    
    
    public void updateText(String username, String str) {
        
        if (username.length() <= 0) {
            floatView.showGlyphs("");
        } else {
            floatView.showGlyphs(username);
        }
    }
    
    
    @Override
    public void onRefresh() {
        refreshView();
    }

    @Override
    public void refreshView() {
        // Unlike expandView, this leaves the panel's visibility setting unchanged and only hides
        // the view.
        hide(floatView);
    }
    
    @Override
    public void expandView() {
        // The panel is made visible before show so that the view appears with its content.
        floatView.setPanelVisible(true);
        show(floatView);
    }
    
    @Override
    public void resetView() {
        floatView.reset();
    }
}
