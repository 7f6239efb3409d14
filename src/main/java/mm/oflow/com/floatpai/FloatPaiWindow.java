package mm.oflow.com.floatpai;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowTopRight;

/**
 * Card board overlay anchored top-right, sized from its PaiCardView's inflated panel.
 */
public class FloatPaiWindow extends FloatWindowTopRight {

    private Context context4;

    private PaiCardView cardView;


    private int cellWidth = 0, cellHeight = 0;

    public FloatPaiWindow(Context context, String r) {
        super(context);
        this.context4 = context;
        this.cardView = new PaiCardView(this.context4, r);

        // viewWidth holds the panel width and viewHeight its height, both read in
        // PaiCardView.initViews. The height is passed first.
        cellWidth = cardView.viewWidth;
        cellHeight = cardView.viewHeight;

        setLayoutParams(cellHeight, cellWidth);
    }

    /**
     * Empty input keeps the previous glyphs, whereas updateRightCard clears them.
     */
    public void updateLeftCard(String left, String right) {
        if (left.length() > 0) {
            cardView.showGlyphs(left);
        }
    }

    @Override
    public void showFloat() {
        windowManager.addView(this.cardView, layoutParams);
        this.shown = true;
        // This window starts collapsed after being added; expandFloat makes it visible.
        collapseFloat();
    }

    public void updateRightCard(String left, String right) {
        if (left.length() <= 0) {
            cardView.showGlyphs("");
        } else {
            cardView.showGlyphs(left);
        }
    }

    @Override
    public void hideFloat() {
        collapseFloat();
    }

    @Override
    public void collapseFloat() {
        hide(this.cardView);
    }

    @Override
    public void expandFloat() {
        this.cardView.setPanelVisible(true);
        show(this.cardView);
    }

    @Override
    public void resetFloat() {
        this.cardView.resetCards();
    }
}
