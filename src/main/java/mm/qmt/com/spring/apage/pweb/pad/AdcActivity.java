/*
 * Shows a page whose address comes from the launching intent's "key" extra, loaded through
 * WebKfActivity.loadPage under a fixed title.
 */
package mm.qmt.com.spring.apage.pweb.pad;

import android.content.Intent;
import android.os.Bundle;

import mm.qmt.com.spring.apage.abase.WebKfActivity;

public class AdcActivity extends WebKfActivity {


	/**
	 * Yields "" when there is no intent or reading it throws; a missing extra gives null from
	 * getStringExtra.
	 */
	public String  getContentKey() {
		String key="";
		try {
			Intent intent = getIntent();
			if (intent != null) {
				key = intent.getStringExtra("key");
			}
		}catch (Exception e){e.printStackTrace();}
		 return key;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("内容");
		
		loadPage(getContentKey(),"内容");
	}


}
