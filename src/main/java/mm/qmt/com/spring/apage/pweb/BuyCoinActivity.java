/*
 * Payment screen that sets its title and loads ServiceUrls.czUrl through
 * WebpayActivity.loadPayPage once the base onCreate has run.
 */
package mm.qmt.com.spring.apage.pweb;

import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.WebpayActivity;
import mm.qmt.com.spring.uc.config3.ServiceUrls;

public class BuyCoinActivity extends WebpayActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("充值");
		
		loadPayPage(ServiceUrls.czUrl,"充值");
	}


}
