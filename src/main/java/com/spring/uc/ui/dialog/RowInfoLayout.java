package com.spring.uc.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable row of the "my" screen with its title (android:text).
 */
public class RowInfoLayout extends LinearLayout {

    public RowInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        int res = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        if (res != 0) {
            title.setText(res);
        } else if (attrs != null) {
            title.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        title.setTextSize(16);
        addView(title);
    }
}
