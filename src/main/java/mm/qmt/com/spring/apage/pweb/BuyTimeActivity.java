/*
 * Loads the ServiceUrls.czTimeUrl payment page through WebpayActivity.loadPayPage, then stores 1
 * with PaltingPrefs.setCurrentG for this context once loadPayPage returns.
 */
package mm.qmt.com.spring.apage.pweb;

import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.WebpayActivity;
import mm.qmt.com.spring.uc.config3.ServiceUrls;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;

public class BuyTimeActivity extends WebpayActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("时长充值");
		
		loadPayPage(ServiceUrls.czTimeUrl,"时长充值");
		PaltingPrefs.setCurrentG(this,1);
		
		
	}


}
