/*
 * Picks a background bitmap for a card panel by matching substrings of a game name, checking
 * families in a fixed order and falling back to v_card1. A matching rule replaces the default
 * after it has already been decoded.
 */
package mm.oflow.com.basv.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import mm.oflow.com.R;

public class CardViewType1 extends BaseCardView
        implements View.OnClickListener {
    public CardViewType1(Context context, String label,AttributeSet attrs) {
        super(context,label, attrs);
        this.context = context;
        this.label = label;
    }

    public Bitmap pickBitmap(String name)
    {
        // The default is decoded first, so a name that matches no rule, or a family whose
        // sub-keywords all miss, still returns v_card1.
        Bitmap selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card1);

        // The first family found wins. Inside 跑得快, "13" is checked before "15", and a name with
        // neither falls to pdk16; for example, "跑得快15张" yields pdk15.
        if(name.contains("跑得快")){
            //根据名称分类
            if (name.contains("13") || name.contains("十三"))
                selected =  BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card1_pdk13);
            else if (name.contains("15") || name.contains("十五"))
                selected =  BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card1_pdk15);
            else
                selected =  BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card1_pdk16);
        }else if(name.contains("斗地主")){
            // An 斗地主 name with neither 临汾 nor 8王 keeps the v_card1 default.
            if (name.contains("临汾"))
                selected =  BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card1_lf);
            else if (name.contains("8王"))
                selected =  BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card1_e8);
        }else if(name.contains("挖坑")){
            selected =  BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card1_waken);
        }
        else if(name.contains("三代")){
            selected =  BitmapFactory.decodeResource(context.getResources(), R.drawable.v_card1_sandai);
        }
        else{
            // This return gives the same default that the final return would.
            return selected;
        }
        return selected;
    }
}
