/*
 * Card board view built on CardViewType2. It inflates its layout, takes its size from main_one_id,
 * wires only the hv_rc image to this view's click handling, and draws a background bitmap into
 * pai_one. The background is chosen by pickBitmap(notu) and scaled by a BoardRenderer laid out as
 * 8 columns by 14 rows, with a finer margin unit than VerticalOneView.
 */
package mm.oflow.com.dflow.vertical.pai;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.autil.control.BoardRenderer;
import mm.oflow.com.basv.card.view.CardViewType2;
import mm.oflow.com.R;

public class VerticalTwoView extends CardViewType2 {


    public VerticalTwoView(Context context,String notu){
        super(context,notu,null);
        this.context=context;
        this.label=notu;
        // backBitmap must be set before initViews, because drawImage scales it during inflation.
        this.backBitmap=pickBitmap(notu);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.float2_ver_main_p2, this, true);
        this.viewHeight=findViewById(R.id.main_one_id).getLayoutParams().height;
        this.viewWidth=findViewById(R.id.main_one_id).getLayoutParams().width;
        this.layoutBottom=findViewById(R.id.v_pai_area);
        this.layoutTop=findViewById(R.id.v_ones_id);
        this.imageLeft = (ImageView) findViewById(R.id.hv_rc);
        imageLeft.setOnClickListener(this);
        this.resultImage = (ImageView) findViewById(R.id.pai_one);
        this.panel = (LinearLayout) findViewById(R.id.main_one_id);
        drawImage();
    }



    private void drawImage() {
        // board size and cell size are only computed while still unset
        if(cardTotal==0){
            // Example: viewWidth 800 gives unit 10 and cardTotal 760, so ratioX is 95. With
            // viewHeight 900, maxCards is 900 - 320 = 580, and ratioY is 41 after integer
            // division.
            int unit=viewWidth/80;
            cardTotal=viewWidth-4*unit;
            maxCards=viewHeight-32*unit;
            ratioX =cardTotal/8;
            ratioY =maxCards/14;
        }

        // A new renderer is built on every draw, so clearImage resets the counts on the old one
        // and then replaces it here.
        this.glyphLoader=new BoardRenderer(ratioX, ratioY, cardTotal, maxCards);
        currentBitmap=glyphLoader.scaleBitmap(backBitmap, cardTotal, maxCards);
        this.resultImage.setImageBitmap(currentBitmap);
    }


    /**
     * Because cardTotal is already non-zero, the redraw reuses the sizes computed the first time.
     */
    public void clearImage() {
        glyphLoader.resetCounts();
        currentBitmap=null;
        this.resultImage.setImageBitmap(null);
        drawImage();
    }


}
