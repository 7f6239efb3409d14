/*
 * Wraps a HorizontalOutView in a draggable floating window from the bottom-left offset base class
 * and forwards played input and visibility changes to it. The constructor builds the view, narrows
 * it with maxSide and w, and sizes the window from the view's resulting height and width. attach
 * adds the view to the window manager, marks it shown and then expands it.
 */
package mm.oflow.com.dflow.horizontal.out;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftOffset;

public class HorizontalOutPanel extends FloatWindowBottomLeftOffset {
    private HorizontalOutView outView;
    private Context context7;

    public HorizontalOutPanel(Context context,int w,int s) {
        super(context);
        this.context7=context;

        // w is passed as the x offset that narrows the view, and s is the display style that
        // decides which rows appear and the text sizes.
        outView = new HorizontalOutView(context7, maxSide, w, s);
        outView.adjustWidth( maxSide, w);
        setLayoutParams(w, outView.height,outView.width);
    }

    public void appendInput(String inp, String userName) {
        // Empty input is dropped here, so recordPlay always gets a positive length that equals the
        // string length.
        if (inp.length() > 0) {
            outView.recordPlay(userName, inp, inp.length());
        }

    }


    public void collapse() {
        outView.setopens(false);
        hide(outView);
    }

    public void attach() {
        // Dragging the view moves the window by updating the shared layoutParams.
        outView.setOnTouchListener(new OffsetDragListener(layoutParams));
        windowManager.addView(outView, layoutParams);
        shown = true;
        expand();
    }


    public void reset() {
        outView.resetState();
    }

    public void hide() {
        collapse();
    }

    public void expand() {
        show(outView);
        outView.setopens(true);
    }

}
