/*
 * A LinearLayout that holds public size, container and string fields for a floating panel, plus a
 * method that resets its eight strings; the click handler does nothing.
 */
package mm.oflow.com.dflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

public class FloatPanel extends LinearLayout
        implements View.OnClickListener {
    public boolean open = false;


    public int width, height;
    public LinearLayout container;
    private boolean flag = true;
    private HashMap<String, Integer> numbers = new HashMap<>();
    public String title = "", subtitle = "", text = "",
            info = "", detail = "", extra = "",
            label = "", note = "";

    /**
     * Sets each of the eight string fields back to the empty string, the same value they start
     * with, so callers can reuse one panel for new content.
     */
    public void clearTexts(){
        text = ""; subtitle = ""; title = "";
        extra = ""; detail = ""; info = "";
        note = ""; label = "";
    }

    public FloatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public Context context;

    @Override
    public void onClick(View v) {

    }

}
