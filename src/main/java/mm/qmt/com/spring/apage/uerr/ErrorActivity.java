/*
 * General error screen. onCreate sets the layout and binds the two message views before filling
 * them from the "tips" and "cots" extras, so the binding has to come first. The buttons open the
 * contact dialog or the Navigation.openSetShantui screen. Retry reloads the product config and
 * reopens the permission check; any exception it throws is only printed.
 */
package mm.qmt.com.spring.apage.uerr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.apage.abase.CosBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.uc.ui.dialog.TipsDialogs;

public class ErrorActivity extends CosBaseActivity {

	TextView errMsgA;
	TextView errMsgB;

	public void showErrorTips() {
		try {
			Bundle bundle = getIntent().getExtras();
			// Without extras both views keep their layout text.
			if (bundle != null && bundle.size() > 0) {
				String msga = bundle.getString("tips", "");
				String msgb = bundle.getString("cots", "");

				errMsgA.setText(msga);
				// Text with that code or any "http" is replaced by a generic busy message.
				if (msgb.contains("40064007") || msgb.contains("http")) {
					errMsgB.setText("服务繁忙，请切换网络或者稍候再试");
				} else {
					errMsgB.setText(msgb);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void lxkf(View view) {

		TipsDialogs.showContactDialog(this, this);
	}
	public void styh(View view)
	{
		Navigation.openSetShantui(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m_error);
		setTitle("提示");
		errMsgA = (TextView) findViewById(R.id.err_msg_a);
		errMsgB = (TextView) findViewById(R.id.err_msg_b);

		showErrorTips();
	}

	public void retry(View view) {
		try {
			ProductInfo.getProductConfig();
			Navigation.openCheckPerm(this);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
