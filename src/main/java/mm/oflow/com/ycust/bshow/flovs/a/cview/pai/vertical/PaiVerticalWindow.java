package mm.oflow.com.ycust.bshow.flovs.a.cview.pai.vertical;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import mm.oflow.com.ycust.bshow.bust.overlay.CornerWindow;

/**
 * Corner overlay for PaiVerticalView. It starts hidden after attach and is repositioned by taps.
 */
public class PaiVerticalWindow extends CornerWindow {
	private PaiVerticalView playView;


	//-----------------------------------------
	public PaiVerticalWindow(Context context, int gravity, int y, String fileName,
			String backupName, int mode, int rotation, int w, int h) {
		super(context, gravity, y, fileName, backupName, mode, rotation, w, h);
		this.context = context;
		// fileName and backupName become the view's two card strings.
		playView = new PaiVerticalView(this.context, fileName, backupName, mode, rotation);
		playView.setRotationAngles(rotation);
		
		int width = 0, height = 0;
		// The sides are swapped at 90 and 270 degrees. layoutCorner receives them in the order
		// height, width.
		if (rotation == 90 || rotation == 270) {
			width = playView.cardHeight;
			height = playView.cardWidth;
		} else {
			width = playView.cardWidth;
			height = playView.cardHeight;
		}
		layoutCorner(height, width, mode);
	}

	//-----------------------------------------
	// 注意是update
	public void setText(String cards, String player) {
		// An empty cards string leaves the current cards shown. A null one throws.
		if (cards.length() > 0) {
			// up view
			playView.showCards(cards);

		}
	}
	public void setTextOrBlank(String cards, String player) {
		// Unlike setText, an empty cards string clears the board by passing an empty string.
		if (cards.length() <= 0) {
			//更改图像
			playView.showCards("");
		} else {
			// up view
			playView.showCards(cards);
		}
	}

	//-----------------------------------------
	@Override
	public void attach() {
		//实现一个addView方法，方法接受两个参数，第一个参数是要添加的View组件，第二个参数是该View组件的布局参数；
		playView.setOnTouchListener(new DragTouchListener(layoutParams));

		windowManager.addView(playView, layoutParams);
		attached = true;
		// The window stays hidden until show is called.
		hide();
	}

	public void closeLogo() {
		hide();
	}

	public void hide() {
		hide(playView);
	}

	public void show() {
		// The board is made visible before the window is shown.
		playView.setBoardVisible(true);
		show(playView);
	}

	//-----------------------------------------
	// 复位
	public void reset() {
		playView.reset();
	}

	// 监听器
	protected class DragTouchListener implements View.OnTouchListener {

		private WindowManager.LayoutParams params; // 这个变量不是静态的！
		private int downX;
		private int downY;

		public DragTouchListener(WindowManager.LayoutParams params) {
			this.params = params;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only a finger lift is handled. Every touch returns false, so the view's click
			// listeners still get the event.
			if (event.getAction() != MotionEvent.ACTION_UP) {
				return false;
			}

			final PaiVerticalView view = playView;
			final int cardHeight = view.cardHeight;
			final int cardWidth = view.cardWidth;
			// Zones are fractions of cardHeight. Example: with cardHeight 400, a local Y below 140
			// dismisses and a local Y above 340 refreshes. Otherwise the raw Y must fall between
			// 180 and 240 to move the window.
			int h2 = (int) (cardHeight * 0.35);
			final int h3 = (int) (cardHeight * 0.85);
			//图像区域，上下
			final int h4 = (int) (cardHeight * 0.45);
			final int h5 = (int) (cardHeight * 0.6);

			//左右位置决定
			final int x2 = x - cardWidth;
			//最中间
			final int x3 = Math.abs(x / 2);
			Log.e("h-out_0=", "X:"+event.getX()+",Y:"+event.getY()+",RawX:"+event.getRawX()+",RawY:"+event.getRawY()+",y2:"+y+","+x2);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				// d 1
				if (event.getY() < h2) {
					playView.dismiss();
				} // d 2
				else if (event.getY() > h3) {
					playView.refresh();
				} else {
					// d 3
					if (event.getRawY() > h4 && event.getRawY() < h5) {
						// Snaps to x2 (x minus cardWidth) when the raw X is past x3, which is half
						// of x; otherwise it snaps to 0.
						if (event.getRawX() > x3) {
                            layoutParams.x = x2;
                        } else {
							//整个屏幕的x
							layoutParams.x = 0;
                        }
						windowManager.updateViewLayout(playView, layoutParams);
					}
				}
			}

			return false;
		}
	}
}
