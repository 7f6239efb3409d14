/*
 * A LinearLayout base for floating views that exposes public size, container and main-layout
 * fields for subclasses to fill in after inflating; its own click handler is empty, so subclasses
 * override it.
 */
package mm.oflow.com.dflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

public class FloatView extends LinearLayout
        implements View.OnClickListener {
    public boolean open = false;


    public int width, height;
    public LinearLayout container;
    public LinearLayout floatMain;
    private HashMap<String, Integer> numbers = new HashMap<>();

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public Context context;

    @Override
    public void onClick(View v) {

    }

}
