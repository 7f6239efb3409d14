/*
 * Base Activity that fixes the font scale at 1.0 when its base context is attached and sets up the
 * status bar in onCreate. onCreate also creates a LoadingDialog, which onDestroy dismisses after
 * calling the onReleaseResources hook. dispatchTouchEvent hides the soft keyboard when a press
 * lands outside the focused EditText, and finish() hides it through the decor view's token before
 * closing. Subclasses use loadingDialog and showMessageDialog through protected access.
 */
package mm.qmt.com.spring.apage.abase;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import mm.qmt.com.spring.R;
import com.spring.uc.ui.dialog.TipsDialogBuilder;
import mm.qmt.com.spring.uc.ui.dialog.loads.LoadingDialog;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;

public class BaseActivity extends Activity {

    // 固定字体缩放比例，不跟随系统字体大小
    private static Context withDefaultFontScale(Context ctx) 
	{
        // fontScale is set to 1.0 on the Configuration and a new context is built from it, so text
        // sizes ignore the system setting; a system scale of 1.3 still resolves here as 1.0.
        Configuration cfg = ctx.getResources().getConfiguration();
        cfg.fontScale = 1.0f;
        return ctx.createConfigurationContext(cfg);
    }

    @Override
    protected void attachBaseContext(Context newBase) 
	{
        // attachBaseContext runs before onCreate, so every resource lookup the Activity makes
        // already sees the fixed scale.
        super.attachBaseContext(withDefaultFontScale(newBase));
    }
	
	protected LoadingDialog loadingDialog;
	
	protected void showMessageDialog(String ms)
	{
		// No dialog is attached to a window that is being torn down.
		if (isFinishing()) {
			return;
		}
		new TipsDialogBuilder(this).init().setTitle("提示")
				.setContent(ms)
				.setPositiveButton("确定",null).show();
	}
	/**
	 * A null token does nothing; exceptions from the input method service are printed and not
	 * thrown.
	 */
	private void hideKeyboard(IBinder token)
	{
		if (token != null)
		{
			try
			{
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (im != null)
				{
					im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 触摸点是否落在当前获得焦点的输入框之外
	private boolean isTouchOutsideEditText(View view,  MotionEvent event)
	{
		try 
        {
            // Only a focused EditText can yield true; a null or non-EditText focus falls through
            // to false, which leaves the keyboard alone.
            if (view != null && (view instanceof EditText))
            {
                int[] leftTop = { 0, 0 };
                view.getLocationInWindow(leftTop);
                int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(), right = left + view.getWidth();   
                // The touch is compared with the field's rectangle in window coordinates, and the
                // bounds are strict: for a field at x 100 with width 200, a touch at x 100 or 300
                // counts as outside.
                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom)
                    return false;
                else
                    return true; 
            }
        } catch (Exception e) {
            DebugLog.logTrace("dispatchTouchEvent 输入法错误");
        }
		return false;
	}
	
	public boolean dispatchTouchEvent(MotionEvent me)
	{
        try 
        {
            // Only ACTION_DOWN is checked, so a drag that starts inside the field and moves out
            // keeps the keyboard open.
            if (me.getAction() == MotionEvent.ACTION_DOWN)
            { 
                View v = getCurrentFocus();
                if (isTouchOutsideEditText(v, me))
                    hideKeyboard(v.getWindowToken());          
            }
        } catch (Exception e) {
            DebugLog.logTrace("dispatchTouchEvent 输入法错误");
        } 
        // The event is always forwarded, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(me);
	}
	public void hideKeyboard(Activity activity)
	  {
	    if ((activity == null) || (activity.getWindow() == null))
	      return;
	    // peekDecorView returns null instead of creating a decor view, so calling this before any
	    // content exists is a no-op.
	    View decorView = activity.getWindow().peekDecorView();
	    if ((decorView != null) && (decorView.getWindowToken() != null))
	    {
	      InputMethodManager im = (InputMethodManager)getSystemService("input_method");
	      if (im == null)
	        return;
	      // Flag 0, unlike HIDE_NOT_ALWAYS, also hides a keyboard that was shown with SHOW_FORCED.
	      im.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
	    }
	  }
	
	/**
	 * Empty hook that onDestroy calls after super.onDestroy; subclasses override it to free their
	 * own resources.
	 */
	protected void onReleaseResources()
	{
	}
	
	public void finish() { 
        try {
            // The keyboard is hidden while the window token is still valid; failures are only
            // logged, so super.finish() always runs.
            hideKeyboard(this);        
        } catch (Exception e) {
            DebugLog.logTrace("finish 输入法错误");
        }
        super.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 21+ translucency is cleared and the bar is painted with statusBar_color; on API
		// 19–20 only a translucent bar is available, and older versions keep the default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.statusBar_color));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		// The dialog is created on every onCreate, so subclasses can use it without null checks
		// until onDestroy.
		loadingDialog = new LoadingDialog(this);
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onReleaseResources();
		// Dismissed and nulled so that no dialog window outlives the destroyed Activity.
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
