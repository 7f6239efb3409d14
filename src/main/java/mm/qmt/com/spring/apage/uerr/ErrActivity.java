/*
 * Base error screen whose subclasses supply the layout. initViews binds three text views.
 * showErrorTips fills the two message views from the "tips" and "cots" extras. checkServerAsync
 * runs ServerProbe on a background thread and posts the result to a handler, which writes the
 * network and server status into netTip. initViews must run before either of them, because both
 * write to the bound views.
 */
package mm.qmt.com.spring.apage.uerr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.app.probe.ServerProbe;
import mm.qmt.com.spring.apage.abase.CosBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.utils.network.NetworkUtils;

public class ErrActivity extends CosBaseActivity
{

	TextView errMsgA;
	TextView errMsgB;
	TextView netTip;
	
	protected void showNetworkStatus(int serverProbeResult)
	{
		String info="";
		String netStatus="";
		if(isNetworkConnected())
		{
			netStatus="网络连接正常。";
		}else 
		{
			netStatus="网络连接异常。";
		}
		// A probe result below 1 counts as a server failure and adds a prompt to download the app
		// again; the numeric result is shown in both cases.
		if(serverProbeResult<1)
		{
			info=netStatus+"服务连接异常="+serverProbeResult+"\n请点击下面按钮，重新下载APP";
		}else 
		{
			info=netStatus+"服务连接正常="+ serverProbeResult;
			
		}
		netTip.setText(info+"\n");
		
	}
	
	/**
	 * Created with the activity on the main thread, so the probe result reaches the views on that
	 * thread rather than the worker thread.
	 */
	private final Handler handler=new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			if(msg.what==1)
			{	
				int result=msg.arg1;
				showNetworkStatus(result);
				
			}
			return true;
		}
	});
	protected void initViews()
	{	
		errMsgA=(TextView)findViewById(R.id.err_msg_a);
		errMsgB=(TextView)findViewById(R.id.err_msg_b);
		netTip=(TextView)findViewById(R.id.net_tip);
		
	}
	public void showErrorTips()
	{
		try
		{
			Bundle bundle=getIntent().getExtras();
			// With no extras the message views keep their layout text.
			if(bundle!=null&&bundle.size()>0)
			{
				String msga=bundle.getString("tips","");
				String msgb=bundle.getString("cots","");
			
				errMsgA.setText(msga);
				// Text containing that code or any "http" is replaced by a generic busy message
				// instead of being shown as is.
				if(msgb.contains("40064007")||msgb.contains("http"))
				{
					errMsgB.setText("服务繁忙，请切换网络或者稍候再试");
				}else
				{
					errMsgB.setText(msgb);
				}
				
			}
			
		}catch(Exception e) {e.printStackTrace();}
	}
	/**
	 * Any exception from reloading the config or opening the permission check is only printed,
	 * leaving the user on this screen.
	 */
	public void restartApp()
	{
		try
		{
			ProductInfo.getProductConfig();
			Navigation.openCheckPerm(this);
			
		}catch(Exception e)
		{
			
			e.printStackTrace();
		}
		
	}
	public void checkServerAsync() {
    	
    	new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				int ret=ServerProbe.probeServerIndex();
				// what 1 selects the status branch in the handler and arg1 carries the probe
				// result.
				Message msg=handler.obtainMessage(1,ret,0);
				msg.sendToTarget();
				
			}
    	}).start();
    	
    	
    }
	public boolean isNetworkConnected() {
		return NetworkUtils.isNetworkAvailable(this);
	}
	public void lxkf(View view) {

		TipsDialogs.showContactDialog(this, this);
	}

	public void styh(View view)
	{
		Navigation.openSetShantui(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	public void retry(View view) {
		restartApp();
	}
}
