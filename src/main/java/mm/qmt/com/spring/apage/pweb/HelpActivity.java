/*
 * Help screen: after the base onCreate it sets the title and loads ServiceUrls.helpUrl through
 * WebKfActivity.loadPage.
 */
package mm.qmt.com.spring.apage.pweb;

import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.WebKfActivity;
import mm.qmt.com.spring.uc.config3.ServiceUrls;

public class HelpActivity extends WebKfActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("帮助");
		
		loadPage(ServiceUrls.helpUrl,"帮助");
	}


}
