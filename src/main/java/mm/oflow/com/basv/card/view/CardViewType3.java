/*
 * Always returns the v_card3 bitmap whatever name it is given, decoding a new copy on each call.
 * The constructor passes context and label up and then stores them again.
 */
package mm.oflow.com.basv.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import mm.oflow.com.R;

public class CardViewType3 extends BaseCardView
        implements View.OnClickListener {
    public CardViewType3(Context context, String label,AttributeSet attrs) {
        super(context,label, attrs);
        this.context = context;
        this.label = label;
    }

    public Bitmap pickBitmap(String name)
    {
        // The name argument is not read, so every game name maps to the same image.
        Bitmap selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card3);
        return selected;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
