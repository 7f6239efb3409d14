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
  
	public BitmapView(Context context,String path) {
		super(context, path, null);
		this.context = context;
		this.path=path;
		// The source must be picked before initLayout, which renders it.
		sourceBitmap=pickBitmap(path);
		initLayout();
	}

	private void initLayout() {
		LayoutInflater.from(context).inflate(R.layout.float2_ver_main_p1,
				this, true);
		View viewId = findViewById(R.id.main_one_id);// 首先获得这个id
		// These sizes go into shared fields that BitmapWindow reads for the window size.
		viewHeight = viewId.getLayoutParams().height;

		pageIndex =  viewId.getLayoutParams().width;
		pieceLayout = (LinearLayout) findViewById(R.id.v_pai_area);
		oneLayout = (LinearLayout) findViewById(R.id.v_ones_id);
		rcImage = (ImageView) findViewById(R.id.hv_rc);
		rcImage.setOnClickListener(this);
		resetImage = (ImageView) findViewById(R.id.pv_reset);
		resetImage.setOnClickListener(this);
		pieceImage = (ImageView) findViewById(R.id.pai_one);
		oneLayoutArea = (LinearLayout) findViewById(R.id.main_one_id);
		renderBitmap();
	}

	private void renderBitmap() {
		// Sizes are computed only once; a pieceWidth of 0 means not yet computed. pageIndex / 50
		// is integer division, so b is whole. With a width of 420 and a height of 800: b is 8,
		// pieceWidth is 388, pieceHeight is 544, and the grid cell is 97 by 38.
		if (pieceWidth == 0) { 
			// 按视图宽度计算牌区的宽高及格子大小
			double b = pageIndex / 50;
			pieceWidth = pageIndex - (int) (b * 4);
			pieceHeight = viewHeight - (int) (b * 32);
			gridWidth = pieceWidth / 4;
			gridHeight = pieceHeight / 14;

		}
		puzzle = new BoardRenderer(gridWidth, gridHeight, 
				pieceWidth, pieceHeight);
		bitmap = puzzle.scaleBitmap(sourceBitmap, pieceWidth, 
				pieceHeight);
		pieceImage.setImageBitmap(bitmap);
	}

	public void clearBitmap() {
		// This needs renderBitmap to have run so puzzle exists. The cached sizes are kept, and a
		// new renderer and scaled bitmap are built.
		puzzle.resetCounts();
		bitmap=null;
		pieceImage.setImageBitmap(null);
		renderBitmap();
	}

}
