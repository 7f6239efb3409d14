/*
 * Shows the current version from the verbs string and the latest one from the product detail, plus
 * a trimmed news line. It then decides whether the download block is visible. All of this is
 * computed once in onCreate. Afterwards the two buttons call UpdateManager: up_apk through
 * checkForUpdate and up_apk_web through checkOnLaunch.
 */
package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.download.UpdateManager;
import mm.qmt.com.spring.uc.download.VersionComparer;

public class XzActivity extends UcBaseActivity {
	
	protected TextView currentVersionView;
	protected TextView latestVersionView;
	protected TextView tipView;
	protected TextView newInfoView;
	protected LinearLayout updateLayout;
	
	public void checkForUpdate()
	{

		UpdateManager.checkVersionAndDownload(this, this, "发现新版本"); 
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xz);
		setTitle("下载");
		setBackButton(R.string.bt_back, true);
		
		
		//获得版本信息
		ResourceConfig curVer = ProductInfo.getProductDetail();
		String latestVersionName = curVer.appVersion;
			
		currentVersionView = (TextView) findViewById(R.id.apk_ver);
		latestVersionView = (TextView) findViewById(R.id.apk_new_ver);
	    newInfoView = (TextView) findViewById(R.id.apk_new_info);
		updateLayout = (LinearLayout) findViewById(R.id.xzLayout);
		tipView = (TextView)findViewById(R.id.apptip);

		// The current version here is the verbs string resource, not the package version name that
		// UpdateActivity reads.
		String currentVersionName = getString(R.string.verbs);
		currentVersionView.setText("当前版本：" + currentVersionName);
		latestVersionView.setText("最新版本："+latestVersionName);
		
		// Newlines and spaces are stripped from the title. The text view keeps its layout text
		// when the result is empty, and an exception only skips this update.
		try {
			String newsInfo = ProductInfo.getTitle();
			newsInfo = newsInfo.replaceAll("\n", "");
			newsInfo = newsInfo.replaceAll(" ", "");
	
			if(newsInfo.length()>0 && newsInfo!="" )
			{
				newInfoView.setText(newsInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The decision rests only on VersionComparer.isGreater(current, latest). True shows
		// xzLayout with the fetch hint; false hides it and reports the version as current.
		if (VersionComparer.isGreater(currentVersionName,latestVersionName))
		{
			updateLayout.setVisibility(View.VISIBLE);
			tipView.setText("获取官方最新版本， 点击下方按钮");
		}
		else
		{
			updateLayout.setVisibility(View.GONE);
			tipView.setText("当前版本已经是最新版本");

		}

	}
	
	public void up_apk(View v)
	{
		checkForUpdate();
	}
	
	/**
	 * 更新
	 */
	public void up_apk_web(View v)
	{
		UpdateManager.checkOnLaunch(this, this);
	}


	public void uto_help(View v)
	{
		Navigation.openUse(this);
	}

}
