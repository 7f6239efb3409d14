/*
 * Title-bar base Activity for signed-in screens that wraps subclass content in the pub_title_t_bai
 * frame. It paints both the status bar and the title bar with statusBar_color. On every onResume
 * it runs UserSession.checkLogin, so the login check repeats each time the screen returns to the
 * foreground. The title-bar buttons dispatch through onClick to onBackClick, which finishes, and
 * onForwardClick, which is empty by default.
 */
package mm.qmt.com.spring.apage.abase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.utils.statusbar.StatusBarUtils;

public class UcBaseActivity extends BaseActivity {
	private TextView titleView;
	private FrameLayout contentLayout;
	private RelativeLayout titleBar;
	private Button backButton, forwardButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// This repeats BaseActivity's API 21+ color, so the status bar keeps statusBar_color
			// before the title bar is set to match.
			getWindow().setStatusBarColor(getResources().getColor(R.color.statusBar_color));
		}
		StatusBarUtils.setStatusBarDark(this);
		// initViews must run inside onCreate before any subclass setContentView, because that
		// method fills contentLayout.
		initViews();
	}

	private void initViews() {
		// The base setContentView is used so the title frame becomes the real root; the overrides
		// below then fill only its content area.
		super.setContentView(R.layout.pub_title_t_bai);
		titleView = (TextView) findViewById(R.id.text_title);
		contentLayout = (FrameLayout) findViewById(R.id.layout_content);
		backButton = (Button) findViewById(R.id.button_backward);
		forwardButton = (Button) findViewById(R.id.button_forward);
		titleBar = (RelativeLayout) findViewById(R.id.biaoti);

		setTitleBarColor();
	}

	private void setTitleBarColor() {
		// The title bar uses the same color resource as the status bar, so the two read as one
		// band.
		titleBar.setBackgroundColor(getResources().getColor(R.color.statusBar_color));
	}
	protected void setBackButton(final int resid, boolean visible) {
		if (backButton != null) {
			if (visible) {
				// A resid of zero or below gives the back button an empty label but still shows
				// it.
				if (resid > 0) {
					backButton.setText(resid);
				} else {
					backButton.setText("");
				}
				backButton.setVisibility(View.VISIBLE);
			} else {
				backButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only the first, so the login check repeats whenever the
		// screen returns to the foreground.
		UserSession.checkLogin(this, this);
	}
	protected void onBackClick(View v) {
		this.finish();
	}

	/**
	 * No-op by default; subclasses that show the forward button override it.
	 */
	protected void onForwardClick(View v) {

	}

	public void onClick(View v) {
		int vid = v.getId();
		// Ids other than the two title-bar buttons are ignored.
		switch (vid) {
			case R.id.button_backward:
				this.onBackClick(v);
				break;
			case R.id.button_forward:
				this.onForwardClick(v);
				break;
		}
	}
	// 以下三个setContentView方法不直接替换根布局，而是把内容放进标题栏基础布局中的内容区域，
	// 然后调用onContentChanged()通知内容已改变
	public void setContentView(int layoutResID) {
		// Previous content is removed, so each call replaces the content and leaves the title bar
		// intact.
		contentLayout.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, contentLayout);
		onContentChanged();
	}
	public void setContentView(View view) {
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		onContentChanged();
	}
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentLayout.removeAllViews();
		contentLayout.addView(view, params);
		onContentChanged();
	}

	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
	public void setTitleColor(int textColor) {
		// Unlike CosBaseActivity, this colors the back and forward buttons as well, so all
		// title-bar text matches.
		titleView.setTextColor(textColor);
		backButton.setTextColor(textColor);
		forwardButton.setTextColor(textColor);
	}
}
