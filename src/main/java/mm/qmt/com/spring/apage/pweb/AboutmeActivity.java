/*
 * Shows the about page: after the base onCreate it sets the title and loads ServiceUrls.aboutUrl
 * through WebKfActivity.loadPage with that title.
 */
package mm.qmt.com.spring.apage.pweb;

import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.WebKfActivity;
import mm.qmt.com.spring.uc.config3.ServiceUrls;

public class AboutmeActivity extends WebKfActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("关于");
		
		loadPage(ServiceUrls.aboutUrl,"关于");
	}


}
