/*
 * Network-error screen: onCreate sets the layout, binds the views and fills in the extras before
 * it starts the first server probe, because the probe result is written into the bound netTip
 * view. checknet runs the probe again, and web_downs hands off to UpdateManager.checkOnLaunch.
 */
package mm.qmt.com.spring.apage.uerr;

import android.os.Bundle;
import android.view.View;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.uc.download.UpdateManager;

public class ErrNetActivity extends ErrActivity {
	
	
	public void checknet(View view)
	{
		checkServerAsync();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_err_net);
		setTitle("网络异常");
		initViews();
		showErrorTips();
		checkServerAsync();
	}
	public void web_downs(View view)
	{
		UpdateManager.checkOnLaunch(this, this);
	}
}
