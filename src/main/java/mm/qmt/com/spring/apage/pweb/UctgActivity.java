/*
 * Sets its title and loads ServiceUrls.tgUcUrl through WebKfActivity.loadPage with the same title,
 * after the base onCreate has run.
 */
package mm.qmt.com.spring.apage.pweb;

import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.WebKfActivity;
import mm.qmt.com.spring.uc.config3.ServiceUrls;

public class UctgActivity extends WebKfActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("推广中心");
		
		loadPage(ServiceUrls.tgUcUrl,"推广中心");
	}


}
