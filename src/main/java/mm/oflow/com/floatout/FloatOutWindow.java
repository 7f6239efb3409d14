package mm.oflow.com.floatout;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftOffset;

/**
 * Overlay panel that records each seat's plays, anchored bottom-left with an offset, sized from
 * the FloatOutView it hosts.
 */
public class FloatOutWindow extends FloatWindowBottomLeftOffset {

    private Context context3;
    private FloatOutView floatView;

    public FloatOutWindow(Context context, int sw, int x) {
        super(context);
        this.context3 = context;
        int maxSide = this.maxSide;
        // The view is built first because its final height and width are what size the window's
        // layout params.
        this.floatView = new FloatOutView(this.context3, this.maxSide, sw, x);
        this.floatView.adjustHistoryWidth(this.maxSide, sw);
        setLayoutParams(sw, this.floatView.height, this.floatView.width);
    }

    public void updateRecord(String s, String s2) {
        // Empty input is ignored. Passing s.length() always satisfies recordPlay's length check.
        if (s.length() > 0) {
            this.floatView.recordPlay(s2, s, s.length());
        }
    }

    @Override
    public void showFloat() {
        this.floatView.setOnTouchListener(new OffsetDragListener(this.layoutParams));
        this.windowManager.addView(this.floatView, this.layoutParams);
        this.shown = true;
        // Unlike FloatPaiWindow, this panel starts expanded once it is added.
        expandFloat();
    }

    @Override
    public void hideFloat() {
        collapseFloat();
    }

    @Override
    public void collapseFloat() {
        this.floatView.setopens(false);
        hide(this.floatView);
    }

    @Override
    public void expandFloat() {
        show(this.floatView);
        this.floatView.setopens(true);
    }

    @Override
    public void resetFloat() {
        this.floatView.clearState();
    }
}
