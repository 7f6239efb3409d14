/*
 * A LinearLayout that holds eight label strings, win and loss tallies, ready and showing flags, a
 * value map and a rotating sub-layout; clicks are ignored and clearLabels empties all eight
 * labels.
 */
package mm.oflow.com.ycust.bshow.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;

public class PanelLayout extends LinearLayout implements View.OnClickListener {
    public Context context;
    public RotateLinLayouts rotator;
    /**
     * Starts false, while the private showing flag starts true.
     */
    public boolean ready = false;

    private boolean showing = true;
    private HashMap<String, Integer> values = new HashMap<String, Integer>();

    public String labelOne = "";
    public String labelTwo = "";
    public String labelThree = "";
    public String labelFour = "";
    public String labelFive = "";
    public String labelSix = "";
    public String labelSeven = "";
    public String labelEight = "";

    public int wins;
    public int losses;

    public PanelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    public void onClick(View view) {

    }

    public void clearLabels() {
        // Chained assignment gives every label the same empty string in one statement.
        labelThree = labelTwo = labelOne = labelSix = labelFive = labelFour = labelEight = labelSeven = "";
    }

}
