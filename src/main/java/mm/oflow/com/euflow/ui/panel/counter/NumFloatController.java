package mm.oflow.com.euflow.ui.panel.counter;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftOffset;

public class NumFloatController extends FloatWindowBottomLeftOffset {
    private Context appContext;
    private NumFloatView floatView;

    public NumFloatController(Context ctx, int width, int popCount) {
        super(ctx);
        this.appContext = ctx;

        floatView = new NumFloatView(appContext, maxSide, width, popCount);
        setLayoutParams(width, floatView.height, floatView.width);
    }

    public void playCard(String cards, String handKey) {
        if (cards.length() > 0) {
            floatView.recordPlay(handKey, cards, cards.length());
        }
    }

    public void show() {
        floatView.setOnTouchListener(new OffsetDragListener(layoutParams));
        windowManager.addView(floatView, layoutParams);
        shown = true;
        reveal();
    }

    public void dismiss() {
        hide();
    }

    public void hide() {
        floatView.setopens(false);
        hide(floatView);
    }

    public void reveal() {
        show(floatView);
        floatView.setopens(true);
    }

    public void reset() {
        floatView.resetState();
    }
}
