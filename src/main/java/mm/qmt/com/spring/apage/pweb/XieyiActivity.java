/*
 * User-agreement screen: sets its title and loads ServiceUrls.regAgreementUrl through
 * SimpleWebActivity.loadPage, which takes no title argument.
 */
package mm.qmt.com.spring.apage.pweb;

import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.SimpleWebActivity;
import mm.qmt.com.spring.uc.config3.ServiceUrls;

public class XieyiActivity extends SimpleWebActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("用户协议");
		
		loadPage(ServiceUrls.regAgreementUrl);
	}




}
