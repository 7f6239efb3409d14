/*
 * Sets its title and loads ServiceUrls.jfExchangeUrl through WebKfActivity.loadPage with the same
 * title, after the base onCreate has run.
 */
package mm.qmt.com.spring.apage.pweb;

import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.WebKfActivity;
import mm.qmt.com.spring.uc.config3.ServiceUrls;

public class JfdhActivity extends WebKfActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("积分兑换");
		
		loadPage(ServiceUrls.jfExchangeUrl,"积分兑换");
	}


}
