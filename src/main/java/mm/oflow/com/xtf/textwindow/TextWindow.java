package mm.oflow.com.xtf.textwindow;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftOffset;
import mm.oflow.com.dflow.horizontal.out.HorizontalOutView;

public class TextWindow extends FloatWindowBottomLeftOffset {

	private Context context32;
	private HorizontalOutView textView;

	// 这是显示文字或者表情定制的悬浮窗口类，主要是为了调节窗口的大小及位置
	public TextWindow(Context context32, int textWidth, int textHeight) {
		super(context32);
		this.context32 = context32;
		// adjustWidth must run before the window reads textView.height and width.
		textView = new HorizontalOutView(this.context32, maxSide,textWidth, textHeight);
		textView.adjustWidth(maxSide, textWidth);
		setLayoutParams(textWidth,textView.height,textView.width);
	}

	public void showContent(String imagePath,String title) {
		// An empty path shows nothing, and a null path throws. The path length is passed as the
		// third argument.
		if (imagePath.length() > 0) {
			textView.recordPlay(title,imagePath,imagePath.length());
		}
	}
	
	/**
	 * Unlike the other windows, this one is visible as soon as it is added.
	 */
	public void showAll() {
		textView.setOnTouchListener(new OffsetDragListener(layoutParams));
		windowManager.addView(textView, layoutParams);
		shown = true;
		showWindow();
	}

	public void dismissWindow() {
		hideWindow();
	}

	public void hideWindow() {
		// The open flag is cleared before hiding and set only after showing.
		textView.setopens(false);
		hide(textView);
	}

	public void showWindow() {
		show(textView);
		textView.setopens(true);
	}

	public void resetView() {
		textView.resetState();
	}

}
