package mm.oflow.com.floatpai;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.BoardRenderer;
import mm.oflow.com.basv.card.view.CardViewType3;

/**
 * Vertical card board that scales the back bitmap for label r to the board area.
 */
public class PaiCardView extends CardViewType3 {
    public PaiCardView(Context context, String r) {
        super(context, r, null);
        this.context = context;
        this.label = r;
        this.backBitmap = pickBitmap(r);

        this.initViews();

    }

    private void initViews() {
        LayoutInflater.from(this.context).inflate(R.layout.float2_ver_main_p3, this, true);
        View v = this.findViewById(R.id.main_one_id);
        this.viewHeight = v.getLayoutParams().height;
        this.viewWidth = v.getLayoutParams().width;
        this.layoutBottom = (LinearLayout) this.findViewById(R.id.v_pai_area);
        this.layoutTop = (LinearLayout) this.findViewById(R.id.v_ones_id);
        this.imageLeft = (ImageView) this.findViewById(R.id.hv_rc);
        this.imageLeft.setOnClickListener(this);
        this.resultImage = (ImageView) this.findViewById(R.id.pai_one);
        this.panel = (LinearLayout) this.findViewById(R.id.main_one_id);
        this.layoutCards();
    }

    private void layoutCards() {
        // The geometry is computed only once. Because cardTotal stays nonzero afterwards,
        // resetCards reuses the same sizes.
        if (this.cardTotal == 0) {
            // viewWidth / 96 is integer division, so unit is a whole factor, and widths under 96
            // give 0 and no margin. For example, width 288 gives unit = 3, board width 276 and cell
            // width 23. Height 700 then gives 616 and cell height 44.
            double unit = this.viewWidth / 96;
            this.cardTotal = this.viewWidth - ((int) (4.0d * unit));
            this.maxCards = this.viewHeight - ((int) (28.0d * unit));
            this.ratioX = this.cardTotal / 12;
            this.ratioY = this.maxCards / 14;
            Log.e("竖版框", "BW=" + this.cardTotal + ",BH=" + this.maxCards + "，CW=" + this.ratioX + ",CH=" + this.ratioY + "，W=" + this.viewWidth + ",H=" + this.viewHeight);

        }
        // The renderer and the scaled bitmap are rebuilt on every call, including after a reset.
        this.glyphLoader = new BoardRenderer(this.ratioX, this.ratioY, this.cardTotal, this.maxCards);
        this.currentBitmap = this.glyphLoader.scaleBitmap(this.backBitmap, this.cardTotal, this.maxCards);
        this.resultImage.setImageBitmap(this.currentBitmap);
    }

    public void resetCards() {
        this.glyphLoader.resetCounts();
        // The image is cleared first, then layoutCards sets a freshly scaled back bitmap.
        this.currentBitmap = null;
        this.resultImage.setImageBitmap(this.currentBitmap);
        this.layoutCards();
    }
}
