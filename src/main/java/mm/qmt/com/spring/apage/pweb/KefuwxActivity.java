/*
 * Support screen that shares KefuActivity's title but opens ServiceUrls.wxkfUrl through
 * WebKfActivity.loadPage after the base onCreate.
 */
package mm.qmt.com.spring.apage.pweb;

import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.WebKfActivity;
import mm.qmt.com.spring.uc.config3.ServiceUrls;

public class KefuwxActivity extends WebKfActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("客服");
		
		// Loads the wxkfUrl page.
		loadPage(ServiceUrls.wxkfUrl,"客服");
		
		
	}


}
