package mm.oflow.com.ycust.bshow.flovs.a.cview.pai.vertical;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.BoardRenderer;
import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;
import mm.oflow.com.ycust.bshow.flovs.a.check.TwoDeckChecker;
import mm.oflow.com.ycust.bshow.flovs.cview.card.CardBitmapView;

/**
 * Vertical card board. The layout and the cell grid depend on whether text2 passes
 * TwoDeckChecker.containsTwoDeck.
 */
public class PaiVerticalView extends CardBitmapView {


    public PaiVerticalView(Context context, String eight, String nine,
                    int index, int rotation) {
        // 还是父类的初始化，就是计算这些图片
        super(context, eight, nine, null);
        // These fields are assigned after super, and sourceBitmap is built before initViews,
        // because layoutCells scales that bitmap.
        this.context = context;
        text = eight;
        text2 = nine;

        sourceBitmap = getCardBitmap(text, text2);

        // 显示还是由自己做
        initViews();

        Log.e("A竖版", ""+nine);
    }

    private void initViews() {
        int pv = R.layout.yflot_ver_main_p1;// 竖版牌
        //花色，是否是两副
        boolean isTwo = TwoDeckChecker.containsTwoDeck(text2);
        if (isTwo) {
            pv = R.layout.yflot_ver_main_p2;
        }

        //连接起来把xml显示出来
        LayoutInflater.from(context).inflate(pv, this, true);

        //主要显示控制
        mainLayout = (RotateLinLayouts) findViewById(R.id.main_v1_id);
        cardHeight = mainLayout.getLayoutParams().height;
        cardWidth = mainLayout.getLayoutParams().width;



        // 下面多一层
        paiLayout = (LinearLayout) findViewById(R.id.v_pai_area);

        onesLayout = (LinearLayout) findViewById(R.id.v_ones_id);

        resetButton = (ImageView) findViewById(R.id.hv_rc);
        resetButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.pv_reset);
        clearButton.setOnClickListener(this);

        //重画
        paiImage = (ImageView) findViewById(R.id.pai_one);

        // Same id as mainLayout, so both fields refer to one view.
        rootLayout = (RotateLinLayouts) findViewById(R.id.main_v1_id);
        layoutCells();
    }

    private void layoutCells() {
        // The grid is computed only on the first call. reset keeps the earlier grid and rebuilds
        // only the renderer and the bitmap.
        if (cellWidth == 0) {
            boolean isTwo = TwoDeckChecker.containsTwoDeck(text2);
            if (isTwo) {
                // Two decks, using integer division. Example: cardWidth 400 and cardHeight 720
                // give x 5, a cell of 380 by 560 and a grid of 47 by 40.
                double x = cardWidth / 80;
                cellWidth = cardWidth - (int)(4 * x);
                cellHeight = cardHeight - (int)(32 * x);

                gridX = cellWidth / 8;
                gridY = cellHeight /14;
            }
            else {
                // One deck. Example: cardWidth 400 and cardHeight 720 give x 8, a cell of 368 by
                // 464 and a grid of 92 by 33.
                double x = cardWidth / 50;
                cellWidth = cardWidth - (int)(4 * x);
                cellHeight = cardHeight - (int)(32 * x);
                gridX = cellWidth / 4;
                gridY = cellHeight / 14;
            }
        }
        paiHelper = new BoardRenderer(gridX, gridY, cellWidth, cellHeight);
        paiBitmap = paiHelper.scaleBitmap(sourceBitmap, cellWidth, cellHeight);

        paiImage.setImageBitmap(paiBitmap);
    }

    //-----------------------------------------
    //复原
    public void reset() {
        // Counts are cleared before the bitmap is rebuilt from sourceBitmap.
        paiHelper.resetCounts();
        paiBitmap = null;
        paiImage.setImageBitmap(null);
        layoutCells();
    }

}
