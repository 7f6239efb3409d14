package mm.oflow.com.ycust.bshow.flovs.cview.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.BoardRenderer;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;
import mm.oflow.com.ycust.bshow.flovs.a.check.TwoDeckChecker;

/**
 * Base of the rotatable portrait board, on the pattern of basv.card.view.BaseCardView: the
 * board bitmap with each played card marked in its cell.
 */
public class CardBitmapView extends FrameLayout
        implements View.OnClickListener {
    protected Context context;
    protected String text = "", text2 = "";
    protected RotateLinLayouts mainLayout, rootLayout;
    protected LinearLayout paiLayout, onesLayout;
    protected ImageView paiImage, resetButton, clearButton;
    protected Bitmap paiBitmap = null;
    protected Bitmap sourceBitmap = null;
    protected BoardRenderer paiHelper;
    public int cardWidth = 0, cardHeight = 0;
    protected int cellWidth = 0, cellHeight = 0;
    protected int gridX = 0, gridY = 0;

    public CardBitmapView(Context context, String text, String text2, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.text = text;
        this.text2 = text2;
    }

    /**
     * The two-deck board when the deck text names two decks, else the one-deck board.
     */
    public Bitmap getCardBitmap(String name, String porks) {
        int res = TwoDeckChecker.containsTwoDeck(porks) ? R.drawable.v_card2 : R.drawable.v_card1;
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    public void setRotationAngles(int angle) {
        // Zero or a negative angle leaves the board as laid out.
        if (angle > 0) {
            mainLayout.setRotationAngle(angle);
        }
    }

    public void showCards(String card) {
        ArrayList<Integer> position = new ArrayList<Integer>();
        for (char character : card.toCharArray()) {
            position.add(paiHelper.charToValue(character));
        }
        Bitmap temp = null;
        for (int p : position) {
            temp = paiHelper.recordHit(p, paiBitmap);
        }
        if (temp != null)
            paiImage.setImageBitmap(paiBitmap);
    }

    public void setBoardVisible(boolean visible) {
        mainLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void dismiss() {
        ServiceController.hideVertical(context);
    }

    public void refresh() {
        ServiceController.resetCardValue(context);
    }

    @Override
    public void onClick(View v) {
    }
}
