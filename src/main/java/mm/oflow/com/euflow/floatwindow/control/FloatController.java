/*
 * Controls the main floating window, built as a MainFloatWindow from the stored context and name.
 * show() creates and shows it, then sends an empty action so the window starts with updateText("",
 * ""). Action and parameter text both travel through updateText. handleAction maps action names to
 * expandView, resetView or refreshView on the engine, and all of these need show() to have run.
 */
package mm.oflow.com.euflow.floatwindow.control;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.euflow.floatmain.MainFloatWindow;

public class FloatController {
    public Context context;
    ///宽度，终点距离，名字，
    public int width,offset;
    public String name;

    public MainFloatWindow engine;

    public FloatController(Context context, int width, int offset, String name) {
        this.context=context;
        this.offset=offset;
        this.name=name;
        this.width=width;
    }

    public void show(){
        // Unlike the other controllers, this engine gets the name rather than the width, and
        // show() does not call refreshView.
        engine=new MainFloatWindow(context,name);
        engine.showWindow();

        sendAction("");
    }
    /**
     * 根据 动作发送数据
     */
    public void sendAction(String action){
        // Sends the action with empty params along the same path that sendParams uses with real
        // text.
        engine.updateText(action,"");
    }

    /**
     * 发送最新牌文字
     */
    public void sendParams(String action,String params){
        engine.updateText(action,params);
    }

    public void hide(){
        engine.refreshView();
    }

    public void release(){
        // Guarded, so release before show() does nothing instead of throwing.
        if (engine!=null){
            engine.onRefresh();
        }
    }

    /**
     * 按动作名分发处理
     */
    public void handleAction(String action){
        // Here "vhide" goes straight to hide() and "reset" to resetView. There is no "hor_init"
        // branch, so that name is only logged. A null input throws at length().
        if (action.length()>0) {
            if (action.equals("vhide")){///隐藏
                hide();
            } else if (action.equals("vshow")){///显示
                showFloat();
            } else if (action.equals("reset")){///重置
               reset();
            } else if (action.equals("qiehuan")){///切换
                toggle();
            } else if (action.equals("fp_open")){///打开
                openFloat();
            } else if (action.equals("fp_close")){///关闭
                closeFloat();
            } else if (action.equals("hshow_out")){
                collapse();
            }
        }
        Logger2.debug("动作="+action);
    }


    /**
     * 重置
     */
    public void reset(){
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
