/*
 * Device-rejection screen. onCreate binds three text views, puts DeviceInfo.getUNum into the phone
 * view and reads the "tips", "cots" and "ecode" extras. It then chooses a device, emulator or root
 * description from that code. errorCode is state shared between showErrorTips and showDeviceInfo.
 * Retry reloads the product config and reopens the permission check.
 */
package mm.qmt.com.spring.apage.uerr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.apage.abase.CosBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.security.device.EmulatorDetector;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.utils.device.DeviceInfo;

public class ErrorDeviceActivity extends CosBaseActivity {

	TextView errMsgA;
	TextView errMsgB;
	TextView phoneView;
	/**
	 * Stays 0 when the extras are missing or empty, so the device description stays blank.
	 */
	int errorCode=0;
	
	public void showErrorTips() {
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.size() > 0) {
				String msga = bundle.getString("tips", "");
				String msgb = bundle.getString("cots", "");
				errorCode=bundle.getInt("ecode",0);

				errMsgA.setText(msga);
				// The code follows a plus sign, so "cots" of "x" with ecode 30 shows "x+30".
				errMsgB.setText(msgb+"+"+errorCode);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Must run after showErrorTips, which sets errorCode. Codes 1 to 19 show the device description,
	 * 30 shows emulator text, and 50 to 59 show root text. Any other code leaves the text empty.
	 */
	public void showDeviceInfo()
	{
		// Looked up on each call rather than in onCreate, so activity_error_device must contain
		// dev_info.
		TextView devinfoView=(TextView)findViewById(R.id.dev_info);
		String devinfo="";
		
		
		if(errorCode>0) {
			if(errorCode<20)
			{
				devinfo= EmulatorDetector.describeDevice(this);
			}
			else if(errorCode==30)
			{
				devinfo= "模拟器环境\n请在真实手机上安装使用";

			}else if(errorCode>=50 && errorCode<60)
			{
				devinfo= "当前设备已ROOT，高危环境\n\n请换一台手机，仅支持在未ROOT手机上安装使用";

			}
		}
		devinfoView.setText(devinfo);
		
		
	}

	public void lxkf(View view) {

		TipsDialogs.showContactDialog(this, this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_device);
		setTitle("提示");
		errMsgA = (TextView) findViewById(R.id.err_msg_a);
		errMsgB = (TextView) findViewById(R.id.err_msg_b);
		phoneView = (TextView) findViewById(R.id.err_phone);

		phoneView.setText(DeviceInfo.getUNum());
		showErrorTips();
		// Runs after showErrorTips so that errorCode has been read from the extras.
		showDeviceInfo();
	}

	/**
	 * Any exception is only printed, leaving the user on this screen.
	 */
	public void retry(View view) {
		try {
			ProductInfo.getProductConfig();
			Navigation.openCheckPerm(this);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
