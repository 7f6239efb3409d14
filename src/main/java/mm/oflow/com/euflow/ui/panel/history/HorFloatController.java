package mm.oflow.com.euflow.ui.panel.history;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftOffset;

public class HorFloatController extends FloatWindowBottomLeftOffset {
    private Context appContext;
    private HorFloatView floatView;

    public HorFloatController(Context ctx, int screenWidth, int unused) {
        super(ctx);
        this.appContext = ctx;

        floatView = new HorFloatView(appContext, maxSide, screenWidth, unused);
        floatView.resizeHistory(maxSide, screenWidth);
        setLayoutParams(screenWidth, floatView.height, floatView.width);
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
