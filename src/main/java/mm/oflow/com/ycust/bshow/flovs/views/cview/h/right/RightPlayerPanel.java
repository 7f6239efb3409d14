/*
 * Floating panel on the right screen edge that owns one RightRecordView. The constructor builds
 * the view, applies the rotation and sizes the window from the view's stored width and height.
 * show attaches the view to the window manager with an edge drag listener, and onPlayed forwards
 * each non-empty played-card string to the view. Hiding and clearing are separate: hideRecord
 * changes visibility, while clearRecord empties the recorded text.
 */
package mm.oflow.com.ycust.bshow.flovs.views.cview.h.right;

import android.content.Context;
import android.util.Log;

import mm.oflow.com.ycust.bshow.bust.overlay.EdgeDragWindow;

public class RightPlayerPanel extends EdgeDragWindow {

    private RightRecordView recordView;

    public RightPlayerPanel(Context context, int x, int cardCount, int span, String label, String text, int position, int angle, int mode, int cardLength) {
        super(context, cardCount, span, label, text, position, angle, mode, cardLength);
        this.context = context;
        // screenLong is a base-class field, so it has to be set by the super constructor before
        // this line uses it.
        recordView = new RightRecordView(this.context, screenLong, x, cardCount, position, cardLength);

        recordView.setRotationAngles(angle);
        Log.e("主2出牌框=" + angle, "w=" + recordView.wins + ",h=" + recordView.losses + ",x=" + x);
        // width and height swap when the panel is turned sideways
        int tW = angle == 90 || angle == 270 ? recordView.losses : recordView.wins;
        int tH = angle == 90 || angle == 270 ? recordView.wins : recordView.losses;

        // A view 200 wide and 80 tall at angle 270 gets an 80 × 200 window.
        layoutEdge(0, 0, tW, tH, position, "right");
    }

    @Override
    public void onPlayed(String cards, String player) {
        // Empty strings are dropped here; the view repeats the same check.
        if (cards.length() > 0) {
            recordView.onCardsPlayed(player, cards, cards.length());
        }
    }

    @Override
    public void show() {
        recordView.setOnTouchListener(new EdgeDragListener(layoutParams));
        // Adds the view without checking attached, so this is the first display; later displays go
        // through showRecord.
        windowManager.addView(recordView, layoutParams);
        attached = true;
        // showRecord runs after the view is added, so the visibility change applies to an attached
        // view.
        showRecord();
    }

    @Override
    public void dismiss() {
        // dismiss only hides the view; it stays added to the window manager and keeps its record.
        hideRecord();
    }

    @Override
    public void hideRecord() {
        recordView.setopens(false);
        hide(recordView);
    }

    @Override
    public void showRecord() {
        show(recordView);
        recordView.setopens(true);
    }

    @Override
    public void clearRecord() {
        recordView.hide();
    }
}
