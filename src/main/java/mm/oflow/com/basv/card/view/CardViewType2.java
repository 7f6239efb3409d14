/*
 * Returns a background bitmap for a type-2 card panel, replacing the v_card2 default only when the
 * game name holds one of two keyword patterns.
 */
package mm.oflow.com.basv.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import mm.oflow.com.R;

public class CardViewType2 extends BaseCardView
        implements View.OnClickListener {
    public CardViewType2(Context context, String label,AttributeSet attrs) {
        super(context,label, attrs);
        this.context = context;
        this.label = label;
    }

    public Bitmap pickBitmap(String name)
    {
        Bitmap selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card2);

        // 掼蛋 is tested first, so it wins over the 打拱 rule. 打拱 alone, without 8王, keeps the
        // default.
        if(name.contains("掼蛋"))
            selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card2_gd);
        else if(name.contains("打拱") && name.contains("8王"))
            selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card2_e8);
        return selected;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
