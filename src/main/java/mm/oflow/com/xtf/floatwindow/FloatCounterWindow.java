package mm.oflow.com.xtf.floatwindow;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowCenter;

public class FloatCounterWindow extends FloatWindowCenter {
	private Context context31;
	private FloatCounterView floatView;

	public FloatCounterWindow(Context context) {
		super(context);
		this.context31 = context;
		floatView = new FloatCounterView(this.context31);
		// The window size comes from the view's inflated layout, so the view must be built before
		// this call.
		setLayoutParams(0, floatView.height, floatView.width);
	}

	/**
	 * Call this once; the window manager rejects a view that is already added. The view starts
	 * hidden until showWindow.
	 */
	public void showAll() {
		floatView.setOnTouchListener(new CenterDragListener(layoutParams));
		windowManager.addView(floatView, layoutParams);
		shown = true;
		hideWindow();
	}

	public void dismissWindow() {
		hideWindow();
	}

	public void hideWindow() {
		hide(floatView);
	}

	public void showWindow() {
		floatView.setPanelVisible(true);
		show(floatView);
	}

	public void resetView() {
		floatView.onResetView();
	}

}
