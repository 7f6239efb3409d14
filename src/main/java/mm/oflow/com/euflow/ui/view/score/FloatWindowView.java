/*
 * Hosts a PlayerScoreView as a floating window through the base class's window manager and layout
 * params. The constructor sizes the panel from maxSide and the offset, then copies its height and
 * width into the layout params. attach() adds the panel to the screen, makes it draggable and
 * opens it.
 */
package mm.oflow.com.euflow.ui.view.score;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftOffset;

public class FloatWindowView extends FloatWindowBottomLeftOffset {
    private PlayerScoreView scoreView;
    private Context context15;

    public FloatWindowView(Context context, int offset, int position1) {
        super(context);
        context15=context;

        int view_type=maxSide;
        scoreView=new PlayerScoreView(context15,maxSide,offset,position1);
        scoreView.setHistoryWidth(maxSide,offset);

        // The panel's width may already have been replaced in initViews, so it is read only after
        // both sizing calls; note that height is passed before width.
        setLayoutParams(offset,scoreView.height,scoreView.width);
    }

    /**
     * 改变文字内容
     */
    public void setCards(String cards, String path_card) {
        // cards.length() is passed as the expected length, so onPlay's length check always holds
        // and only this empty check filters.
        if (cards.length() > 0) {
            scoreView.onPlay(path_card,cards, cards.length());
        }
    }

    /**
     * 添加悬浮框到屏幕上
     */
    public void attach() {
        scoreView.setOnTouchListener(new OffsetDragListener(layoutParams));
        windowManager.addView(scoreView, layoutParams);
        shown = true;
        // expand() sets the open flag after the view is added, so a freshly attached panel starts
        // visible.
        expand();
    }

    public void hideView() {
        collapse();
    }

    /**
     * 隐藏悬浮框
     */
    public void collapse() {
        scoreView.setopens(false);
        super.hide(scoreView);
    }

    /**
     * 显示悬浮框
     */
    public void expand() {
        super.show(scoreView);
        scoreView.setopens(true);
    }

    public void refresh3() {
        // Clears the open flag and wipes every seat's text and count.
        scoreView.close();
    }
}
