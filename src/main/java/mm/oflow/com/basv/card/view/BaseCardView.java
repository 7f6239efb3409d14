/*
 * A FrameLayout base for floating card panels. Its static fields hold layout sizes that every
 * instance and subclass shares, and resetState zeroes them. showGlyphs turns each character of a
 * string into a value through glyphLoader and marks it on currentBitmap. Touch releases in the top
 * or bottom band of the view hide the panel or reset card values through ServiceController. panel,
 * resultImage, glyphLoader and currentBitmap are not assigned in this class, so they must be set
 * before setPanelVisible or showGlyphs runs.
 */
package mm.oflow.com.basv.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import mm.oflow.com.autil.control.BoardRenderer;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.common.Logger2;

public class BaseCardView extends FrameLayout
        implements View.OnClickListener{

    /**
     * These fields are static, so all views share one copy, and constructing any view runs
     * resetState and zeroes the sizes for every other view.
     */
    public static boolean active = false;
    //控件是否显示
    public static boolean visible = false;
    //控件宽度
    public static int viewWidth = 0;
    //控件高度
    public static int viewHeight = 0;
    //页面中最大牌数
    public static int maxCards = 0;
    //页面中牌数
    public static int cardTotal = 0;
    //原始高宽比例
    public static double ratioY = 0;
    public static double ratioX = 0;
    //控件顶部距离
    public static int offsetTop = 0;
    //控件底部距离
    public static int offsetBottom = 0;
    //游戏主面板
    protected LinearLayout panel;
    //顶部图标
    protected ImageView imageLeft,imageRight;
    //预测结果图片展示
    protected ImageView resultImage;
    //当前背景图片
    protected Bitmap currentBitmap = null;
    //当前备份图片，主要看是否资源图片存在
    protected Bitmap backBitmap = null;
    //初始化区域的上下文
    protected Context context;
    //封装的麻将绘制接口
    protected BoardRenderer glyphLoader;
    //顶部布局
    protected LinearLayout layoutTop;
    //名称下布局
    protected LinearLayout layoutBottom;
    protected String label = "";

    public BaseCardView(Context context, String label, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.label = label;
        resetState();
    }

    /**
     * The result is ratio divided by decPlace, rounded to two decimals: roundRatio(1.5, 2) gives
     * round(75) * 0.01 = 0.75.
     */
    public double roundRatio(double ratio,int decPlace){
        return Math.round(ratio/decPlace*100)*0.01;
    }

    //重置
    public void resetState(){
        // Only the shared static sizes are cleared here; the bitmaps, views and the active and
        // visible flags keep their values.
        viewHeight = 0;
        viewWidth = 0;
        maxCards = 0;
        cardTotal = 0;
        ratioY = 0;
        ratioX = 0;
        offsetTop = 0;
        offsetBottom = 0;

    }

    /**
     * 展示预测出麻将图案
     * @param card
     */
    public void showGlyphs(String card){
        String cards = card;
        char []items = cards.toCharArray();
        ArrayList <Integer> position = new ArrayList <Integer> ();
        for(char character:items){
            // Each character maps to one value, so a three-character string queues three recordHit
            // calls.
            position.add(glyphLoader.charToValue(character));
        }
        Bitmap temp = null;
        //根据预测结果绘制图案到图层上
        for(int p:position){
            // Every call is given the same currentBitmap, and temp keeps only the last call's
            // return; an empty string skips the loop and leaves temp null.
            temp = glyphLoader.recordHit(p, currentBitmap);
        }
        //如果绘制结果不为空则更新视图
        if(temp!=null)
            resultImage.setImageBitmap(currentBitmap);
    }


    public void setPanelVisible(boolean visible){
        panel.setVisibility(visible?View.VISIBLE:View.GONE);
        // visible is static, so this assignment changes the flag for every view, not just this
        // one.
        BaseCardView.this.visible = visible;
        Logger2.error("mvc-显隐="+ BaseCardView.this.visible);
    }

    public void hidePanel(){
        // active is cleared only after the controller call, and only on this path.
        ServiceController.hideVertical(context);
        active = false;
    }

    public void showPanel(){
        ServiceController.resetCardValue(context);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid){
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, a viewHeight of 1000 gives bands below 350 and above 850. Since viewHeight
        // is static and is 0 after resetState, both limits become 0, and then any release below
        // the top edge calls showPanel.
        int per1 = (int)(viewHeight*0.35);
        int per2 = (int)(viewHeight*0.85);
        if(event.getAction()==MotionEvent.ACTION_UP){
            if(event.getY()<per1){
                hidePanel();
            }
            if(event.getY()>per2){
                showPanel();
            }
        }else{
            // Only ACTION_UP is handled here; down and move events go to FrameLayout, and a
            // handled release returns false.
            return super.onTouchEvent(event);
        }
        return false;
    }
}
