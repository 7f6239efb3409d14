/*
 * AppCompatActivity counterpart of BaseActivity, with the same fixed font scale, status bar setup,
 * keyboard hiding and LoadingDialog lifetime. It adds three menu helpers: a contact dialog, a help
 * page opened through Navigation.openErcode, and a first-run settings guide dialog. Each helper
 * returns early while the Activity is finishing. Here the keyboard helpers have no try blocks of
 * their own, so the catch in dispatchTouchEvent is what stops their exceptions from escaping a
 * touch.
 */
package mm.qmt.com.spring.apage.abase;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.uc.ui.dialog.TipsDialogBuilder;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.ui.dialog.loads.LoadingDialog;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;

public class BaseMenuActivity extends AppCompatActivity
{

    // 固定字体缩放比例，不跟随系统字体大小
    private static Context withDefaultFontScale(Context ctx) 
	{
        // The AppCompat base receives a context whose font scale is 1.0, so layouts keep their
        // designed text size whatever the system setting is.
        Configuration cfg = ctx.getResources().getConfiguration();
        cfg.fontScale = 1.0f;
        return ctx.createConfigurationContext(cfg);
    }

    @Override
    protected void attachBaseContext(Context newBase) 
	{
        // attachBaseContext runs before onCreate, so the override already applies to the first
        // inflated layout.
        super.attachBaseContext(withDefaultFontScale(newBase));
    }
	
	protected LoadingDialog loadingDialog;
	
	protected void showServiceDialog()
	{
		// The same finishing guard protects showHelpPage and showSettingsGuide.
		if (isFinishing())
			return ;
		TipsDialogs.showContactDialog(this,this);
	}
	protected void showHelpPage()
	{
		if (isFinishing())
			return ;
		Navigation.openErcode(this);
	}
	/**
	 * The dialog is shown on this Activity, but both navigation buttons open their screens from
	 * the activity argument.
	 */
	protected void showSettingsGuide(final Activity activity) {
		if (isFinishing()) {
			return;
		}
		// The positive "关闭" listener does nothing itself; "闪退设置" calls Navigation.openUse and
		// "悬浮窗" calls Navigation.openSetXfc.
		new TipsDialogBuilder(this).init().setTitle("使用设置")
				.setContent("首次安装使用本软件：为确保能正常使用，强烈建议您先进行以下设置：\n1、开启悬浮窗\n2、设置防闪退\n3、有问题及时联系客服或查看【帮助】")
				.setPositiveButton("关闭", new TipsDialogBuilder.PositiveClickListener() {
					@Override
					public void onClick(View view) {
					}
				}).setMiddleButton("闪退设置", new TipsDialogBuilder.MiddleClickListener() {
					@Override
					public void onClick(View view) {
						Navigation.openUse(activity);
					}
				}).setNegativeButton("悬浮窗", new TipsDialogBuilder.NegativeClickListener() {
					@Override
					public void onClick(View view) {
						Navigation.openSetXfc(activity);
					}
				}).show();
	}
	private void hideKeyboard(IBinder token)
	{
		if (token != null)
		{
			// Unlike BaseActivity, there is no try here; exceptions propagate up to
			// dispatchTouchEvent, which logs them.
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (im != null)
			{
				im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	// 触摸点是否落在当前获得焦点的输入框之外
	private boolean isTouchOutsideEditText(View view,  MotionEvent event)
	{
		// A null focus view or any other view type returns false, so only a focused EditText can
		// trigger hiding.
		if (view != null && (view instanceof EditText))
		{
			int[] leftTop = { 0, 0 };
			view.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(), right = left + view.getWidth();
			// Strict bounds: for a field from y 400 to 480, a touch at y 400 counts as outside and
			// closes the keyboard.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)
				return false;
			else
				return true;
		}
		return false;
	}
	
	public boolean dispatchTouchEvent(MotionEvent me)
	{
        try
        {
            // Only the first finger-down is tested; moves and ups pass straight through.
            if (me.getAction() == MotionEvent.ACTION_DOWN)
            {
                View v = getCurrentFocus();
                if (isTouchOutsideEditText(v, me))
                    hideKeyboard(v.getWindowToken());
            }
        }catch (Exception e){
            DebugLog.logTrace("dispatchTouchEvent 输入法错误");

        }
		// The event is always forwarded after the check, so child views still receive the touch.
		return super.dispatchTouchEvent(me);
	}

    public void hideKeyboard(Activity activity)
    {
        if ((activity == null) || (activity.getWindow() == null))
            return;
        // peekDecorView does not create a decor view, so an Activity without content skips hiding.
        View decorView = activity.getWindow().peekDecorView();
        if ((decorView != null) && (decorView.getWindowToken() != null))
        {
            InputMethodManager im = (InputMethodManager)getSystemService("input_method");
            if (im == null)
                return;
            im.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

	/**
	 * Empty hook called from onDestroy after super.onDestroy; override it for subclass cleanup.
	 */
	protected void onReleaseResources()
	{
	}
	
	public void finish() {
		try {
			// The keyboard is hidden before the window goes away; any failure is logged so that
			// finishing still proceeds.
			hideKeyboard(this);
		}catch (Exception e) {
			DebugLog.logTrace("finish 输入法错误");
		}
		super.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// API 21+ gets an opaque bar in statusBar_color, API 19–20 a translucent bar, and older
		// versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.statusBar_color));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}


		// Created per onCreate; onDestroy dismisses it and sets it to null.
		loadingDialog = new LoadingDialog(this);
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onReleaseResources();
		// The null check matters because a subclass may already have cleared the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
