/*
 * Drives a PopczFloatWindow desk panel: it creates the engine, forwards play data to it and maps
 * action strings onto engine calls. The engine exists only after show(), so every method but
 * release() expects show() to have run first. Several action names end in the same refreshView
 * call; only "vshow" expands the view and only "reset" resets it.
 */
package mm.oflow.com.euflow.floatwindow.control;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.euflow.engine.desk.PopczFloatWindow;

/**
 * 一个悬浮窗的开启，关闭，显示，隐藏，切换事件
 */
public class DeskFloatController {
    public Context context;
    ///宽度，终点距离，名字，
    public int width,height;
    public String name;
    public PopczFloatWindow engine;

    public DeskFloatController(Context context, int width, int height, String name) {
        this.context=context;
        this.height=height;
        this.name=name;
        this.width=width;
    }
    /**
     * 显示悬浮窗
     */
    public void show(){
        // Only the width is passed to the engine. Each call builds a new window object and drops
        // the reference to the old one.
        engine=new PopczFloatWindow(context,width);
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
        // Throws a NullPointerException if show() has not yet created the engine.
        engine.onPlayerPlay(action,params);
    }
    /**
     * 隐藏悬浮窗
     */
    public void hide(){
        engine.refreshView();
    }
    /**
     * 释放
     */
    public void release(){
        // The null check lets release run even if show() never did.
        if (engine!=null){
            engine.onRefresh();
        }
    }
    ///动作处理
    public void handleAction(String action){
        // Matching is exact and case-sensitive through equals. Anything unmatched, including the
        // empty string, only reaches the debug log, and a null action fails at length().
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
    ///隐藏
    public void reset(){
        engine.refreshView();
    }
    ///重置
    public void openPanel(){
        engine.resetView();
    }

    public void collapse(){
        engine.refreshView();
    }
    ///切换
    public void toggle(){
        engine.refreshView();
    }
    /// 打开
    public void openFloat(){
        engine.refreshView();
    }
    /// 关闭
    public void closeFloat(){
        engine.refreshView();
    }
    /// 显示悬浮面板
    public void showFloat(){
        engine.expandView();
    }

}
