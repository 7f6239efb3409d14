/*
 * Hosts a HorizontalSetView in a draggable floating window from the bottom-left offset base class,
 * sized from the view's layout height and width and the w offset. attach adds the view, marks it
 * shown and collapses the window, then makes the view's inner area visible so it already shows
 * once expand is called. reset delegates to the view's resetFloat.
 */
package mm.oflow.com.dflow.horizontal.set;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftOffset;

public class HorizontalSetPanel extends FloatWindowBottomLeftOffset {
    private HorizontalSetView setView;
    private Context context8;

    public HorizontalSetPanel(Context context,int w) {
        super(context);
        this.context8=context;
        setView= new HorizontalSetView(context8);
        setLayoutParams(w,setView.height,setView.width);
    }

    public void attach() {
        // Dragging updates the same layoutParams that addView uses.
        setView.setOnTouchListener(new OffsetDragListener(layoutParams));
        windowManager.addView(setView, layoutParams);
        shown = true;
        collapse();
        setView.setVisible(true);
    }

    public void hide() {
        collapse();
    }


    public void reset() {
        setView.resetFloat();
    }

    public void collapse() {
        hide(setView);
    }

    public void expand() {
        show(setView);
    }

}
