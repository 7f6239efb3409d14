/*
 * Floating main panel that draws a card board into a bitmap. The constructor picks a background
 * bitmap from the color string, inflates the layout, and stores its size in viewWidth and
 * viewHeight, which MainFloatWindow reads after construction. updateBitmap derives the drawing
 * sizes from that size the first time, builds a BoardRenderer and shows the scaled background.
 * reset clears the current image and runs updateBitmap again.
 */
package mm.oflow.com.euflow.floatmain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.BoardRenderer;
import mm.oflow.com.basv.card.view.CardViewType4;

/**
 * 主视图浮窗-p4
 */
public class MainFloatView extends CardViewType4 {
    
    public MainFloatView(Context context, String vColor) {
        super(context, vColor, null);
        this.context = context;
        this.label = vColor;
        // backBitmap must be set before initViews, because initViews ends in updateBitmap, which
        // scales it.
        backBitmap = pickBitmap(label);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.float2_ver_main_p4, this, true);
        View mainOne = findViewById(R.id.main_one_id);
        
        // These sizes feed both updateBitmap's derived sizes and the window size that
        // MainFloatWindow sets.
        viewHeight = mainOne.getLayoutParams().height;
        viewWidth = mainOne.getLayoutParams().width;
        
        layoutBottom = ((LinearLayout) findViewById(R.id.v_pai_area));
        layoutTop = ((LinearLayout) findViewById(R.id.v_ones_id));
        imageLeft = ((ImageView) findViewById(R.id.hv_rc));
        imageLeft.setOnClickListener(this);
        resultImage = ((ImageView) findViewById(R.id.pai_one));
        panel = ((LinearLayout) findViewById(R.id.main_one_id));
        updateBitmap();
    }

    //重置并重新生成位图
    public void reset() {
        // resetCounts acts on the current renderer, and then updateBitmap replaces glyphLoader
        // with a new BoardRenderer built from the same sizes.
        glyphLoader.resetCounts();
        currentBitmap = null;
        resultImage.setImageBitmap(null);
        
        updateBitmap();

    }

    //生成窗口位图
    private void updateBitmap() {
        // The sizes are derived only while cardTotal is 0. After that, later calls such as reset
        // reuse cardTotal, maxCards and both ratios.
        if (cardTotal == 0) {
            // viewWidth / 86 is integer division, so glyphSize is whole. Width 430 and height 300
            // give glyphSize 5, cardTotal 410 and maxCards 210. Below a width of 86 it is 0 and
            // nothing is trimmed.
            double glyphSize = viewWidth / 86;
            // 根据比例
            cardTotal = viewWidth - (int) (glyphSize * 4);
            maxCards = viewHeight - (int) (glyphSize * 18);
            ratioX = roundRatio(cardTotal, 16);
            ratioY = roundRatio(maxCards, 14);
        }

        // 初始化绘图
        glyphLoader = new BoardRenderer(ratioX, ratioY, cardTotal, maxCards);
        
        // The background is scaled to cardTotal by maxCards, which is 410 by 210 in the example
        // above.
        currentBitmap = glyphLoader.scaleBitmap(backBitmap, cardTotal, maxCards);
        resultImage.setImageBitmap(currentBitmap);
    }
    
}
