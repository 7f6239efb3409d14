/*
 * A LinearLayout carrying eight public text fields and a container, with a reset for the texts and
 * an empty click handler.
 */
package mm.oflow.com.dflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TextFloatView extends LinearLayout
        implements View.OnClickListener{
    /**
     * Static, so the size and enabled flag are shared by every instance rather than held per view.
     */
    public static int width, height;
    public static boolean enabled = false;
    public String title = "", subtitle = "", text = "",
            info = "", detail = "", extra = "",
            label = "", note = "";



    public LinearLayout container;

    public void clearTexts(){
        text = ""; subtitle = ""; title = "";
        extra = ""; detail = ""; info = "";
        note = ""; label = "";
    }

    public TextFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Context context;

    @Override
    public void onClick(View v) {

    }

}
