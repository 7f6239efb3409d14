package mm.oflow.com.xtf.bitmapwindow;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowTopRight;

public class BitmapWindow extends FloatWindowTopRight {

	private Context context33;
	private BitmapView bitmapView;
	private int cellWidth = 0;
	private int cellHeight = 0;

	public BitmapWindow(Context context33,String absPath) {
		super(context33);
		this.context33 = context33;
		bitmapView = new BitmapView(this.context33,absPath);
		// These come from static fields that the BitmapView constructor set, so the view must
		// exist first. Height is passed before width.
		cellWidth = BitmapView.viewWidth;
		cellHeight = BitmapView.viewHeight;
		setLayoutParams(cellHeight, cellWidth);
	}

	public void showContent(String imagePath,String title) {
		if (imagePath.length() > 0) {
			bitmapView.showGlyphs(imagePath);
		}
	}
	
	/**
	 * The window is added hidden; showWindow makes the panel visible.
	 */
	public void showAll() {
		windowManager.addView(bitmapView, layoutParams);
		shown = true;
		hideWindow();
	}

	public void loadBitmap(String imagePath,String title) {
		// Both empty and non-empty paths reach showGlyphs, whereas showContent skips an empty one.
		if (imagePath.length() <= 0) {
			bitmapView.showGlyphs("");
		} else {
			bitmapView.showGlyphs(imagePath);
		}
	}

	public void dismissWindow() {
		hideWindow();
	}

	public void hideWindow() {
		hide(bitmapView);
	}

	public void showWindow() {
		bitmapView.setPanelVisible(true);
		show(bitmapView);
	}

	public void resetView() {
		bitmapView.clearBitmap();
	}

}
