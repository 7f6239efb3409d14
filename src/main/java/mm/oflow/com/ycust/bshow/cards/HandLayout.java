/*
 * A LinearLayout, extended by PokerCardLayout, that holds a bet starting at 0, a count, a
 * selection flag, a text prefix, a private map of counts and two rotating sub-layouts; its click
 * handler does nothing.
 */
package mm.oflow.com.ycust.bshow.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;

public class HandLayout extends LinearLayout implements View.OnClickListener {
    public Context context;

    public int count;
    public int bet = 0;
    protected RotateLinLayouts rotatedPanel;

    public LinearLayout infoBar;
    public RotateLinLayouts rotatedView;
    public boolean selected = false;
    public String prefix = "yt-";

    private HashMap<String, Integer> counts = new HashMap<String, Integer>();

    public HandLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;

    }

    @Override
    public void onClick(View view) {
        
    }
}
