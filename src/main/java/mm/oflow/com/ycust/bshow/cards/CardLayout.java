/*
 * A LinearLayout that keeps eight card text slots, two rotating sub-layouts, and static size and
 * activity flags shared by all instances; its click handler does nothing and clearTexts empties
 * every slot.
 */
package mm.oflow.com.ycust.bshow.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;

public class CardLayout extends LinearLayout implements View.OnClickListener {
    public Context context;

    public String cardText1 = "";
    public String cardText2 = "";
    public String cardText3 = "";
    public String cardText4 = "";
    public String cardText5 = "";
    public String cardText6 = "";
    public String cardText7 = "";
    public String cardText8 = "";

    /**
     * Static, so one value is shared by every CardLayout.
     */
    public static int rowSize;
    public static int colSize;

    protected RotateLinLayouts rotatedTop;
    protected RotateLinLayouts rotatedBottom;

    public static boolean active = false;


    public CardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
    }

    @Override
    public void onClick(View view) {

    }

    public void clearTexts() {
        // Chained assignment sets all eight slots to the empty string.
        cardText3 = cardText2 = cardText1 = cardText6 = cardText5 = cardText4 = cardText8 = cardText7 = "";
    }

}
