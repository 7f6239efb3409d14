/*
 * Wraps an OutFloatWindow horizontal panel with the same life cycle as the other controllers:
 * show() creates and refreshes the engine, sendParams forwards play data through onPlayerPlay, and
 * handleAction turns action names into engine calls. Everything except release() uses the engine
 * directly, so show() must come first. "hor_init" maps to hide(), and like most branches it ends
 * in refreshView.
 */
package mm.oflow.com.euflow.floatwindow.control;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.euflow.engine.horizontal.OutFloatWindow;

public class HorizontalFloatController {
    public Context context;
    ///宽度，终点距离，名字，
    public int width,height;
    public String name;
    public OutFloatWindow engine;

    public HorizontalFloatController(Context context, int width, int height, String name) {
        this.context=context;
        this.height=height;
        this.name=name;
        this.width=width;
    }

    public void show(){
        // Calling show() again creates a second window object, and the field then points only at
        // the new one.
        engine=new OutFloatWindow(context,width);
        engine.showWindow();
        engine.refreshView();
        onAction("");
    }

    public void onAction(String action){
    }
    /**
     * 发送最新牌文字
     */
    public void sendParams(String action, String params){
        // Passes action and params unchanged to onPlayerPlay and needs the engine that show()
        // creates.
        engine.onPlayerPlay(action,params);
    }

    public void hide(){
        engine.refreshView();
    }

    public void release(){
        if (engine!=null){
            // Guarded, so release before show() does nothing instead of throwing.
            engine.onRefresh();
        }
    }

    /**
     * 按动作名分发处理
     */
    public void handleAction(String action){
        // Only exact matches dispatch: "vhide" calls reset(), which refreshes, and "reset" calls
        // openPanel(), which resets the view. Empty and unknown names are only logged, and a null
        // name throws.
        if (action.length()>0) {
            if (action.equals("vhide")){///隐藏
                reset();
            } else if (action.equals("vshow")){///显示
                showFloat();
            } else if (action.equals("reset")){///重置
               openPanel();
            } else if (action.equals("qiehuan")){///切换
                toggle();
            } else if (action.equals("fp_open")){///打开
                openFloat();
            } else if (action.equals("fp_close")){///关闭
                closeFloat();
            } else if (action.equals("hshow_out")){
                collapse();
            } else if (action.equals("hor_init")){///初始化
                hide();
            }
        }
        Logger2.debug("动作="+action);
    }


    /**
     * 隐藏
     */
    public void reset(){
        engine.refreshView();
    }
    /**
     * 重置
     */
    public void openPanel(){
        engine.resetView();
    }

    public void collapse(){
        engine.refreshView();
    }

    /**
     * 切换
     */
    public void toggle(){
        engine.refreshView();
    }

    /**
     * 打开
     */
    public void openFloat(){
        engine.refreshView();
    }

    /**
     * 关闭
     */
    public void closeFloat(){
        engine.refreshView();
    }

    /**
     * 显示悬浮面板
     */
    public void showFloat(){
        engine.expandView();
    }

}
