/*
 * Chooses a type-4 panel background from the game name. It starts from v_card4 and replaces it for
 * 保皇 with a region keyword, or for any 够级 name.
 */
package mm.oflow.com.basv.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import mm.oflow.com.R;

public class CardViewType4 extends BaseCardView
        implements View.OnClickListener {
    public CardViewType4(Context context, String label,AttributeSet attrs) {
        super(context,label, attrs);
        this.context = context;
        this.label = label;
    }

    public Bitmap pickBitmap(String name)
    {
        Bitmap selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card4);
        // 威海 is tested before 潍坊, so a name containing both gets the 威海 image. 保皇 with neither
        // region keeps the default.
        if(name.contains("保皇")){
            if(name.contains("威海"))
                selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card4_bh_wh);
            else if(name.contains("潍坊"))
                selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card4_bh_wf);
        }
        else if(name.contains("够级")){
            // Every name containing 够级 gets this image, unless it also contains 保皇, which is
            // checked first.
            selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card4_gj4);
        }
        return selected;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
