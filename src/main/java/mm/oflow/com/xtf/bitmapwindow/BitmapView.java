package mm.oflow.com.xtf.bitmapwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.BoardRenderer;
import mm.oflow.com.basv.card.view.CardViewType1;

public class BitmapView extends CardViewType1 {
  
	public BitmapView(Context context,String label) {
		super(context, label, null);
		this.context = context;
		this.label=label;
		// The source must be picked before initLayout, which renders it.
		backBitmap=pickBitmap(label);
		initLayout();
	}

	private void initLayout() {
		LayoutInflater.from(context).inflate(R.layout.float2_ver_main_p1,
				this, true);
		View viewId = findViewById(R.id.main_one_id);// 首先获得这个id
		// These sizes go into shared fields that BitmapWindow reads for the window size.
		viewHeight = viewId.getLayoutParams().height;

		viewWidth =  viewId.getLayoutParams().width;
		layoutBottom = (LinearLayout) findViewById(R.id.v_pai_area);
		layoutTop = (LinearLayout) findViewById(R.id.v_ones_id);
		imageLeft = (ImageView) findViewById(R.id.hv_rc);
		imageLeft.setOnClickListener(this);
		imageRight = (ImageView) findViewById(R.id.pv_reset);
		imageRight.setOnClickListener(this);
		resultImage = (ImageView) findViewById(R.id.pai_one);
		panel = (LinearLayout) findViewById(R.id.main_one_id);
		renderBitmap();
	}

	private void renderBitmap() {
		// Sizes are computed only once; a cardTotal of 0 means not yet computed. viewWidth / 50
		// is integer division, so unit is whole. With a width of 420 and a height of 800: unit is 8,
		// cardTotal is 388, maxCards is 544, and the grid cell is 97 by 38.
		if (cardTotal == 0) { 
			// 按视图宽度计算牌区的宽高及格子大小
			double unit = viewWidth / 50;
			cardTotal = viewWidth - (int) (unit * 4);
			maxCards = viewHeight - (int) (unit * 32);
			ratioX = cardTotal / 4;
			ratioY = maxCards / 14;

		}
		glyphLoader = new BoardRenderer(ratioX, ratioY, 
				cardTotal, maxCards);
		currentBitmap = glyphLoader.scaleBitmap(backBitmap, cardTotal, 
				maxCards);
		resultImage.setImageBitmap(currentBitmap);
	}

	public void clearBitmap() {
		// This needs renderBitmap to have run so glyphLoader exists. The cached sizes are kept, and a
		// new renderer and scaled currentBitmap are built.
		glyphLoader.resetCounts();
		currentBitmap=null;
		resultImage.setImageBitmap(null);
		renderBitmap();
	}

}
