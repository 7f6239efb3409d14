/*
 * Support screen: after the base onCreate it sets the title and loads ServiceUrls.kfUrl through
 * WebKfActivity.loadPage.
 */
package mm.qmt.com.spring.apage.pweb;

import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.WebKfActivity;
import mm.qmt.com.spring.uc.config3.ServiceUrls;

public class KefuActivity extends WebKfActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("客服");
		
		loadPage(ServiceUrls.kfUrl,"客服");
	}




}
