/*
 * Shows the about screen and sends its three buttons to the terms page, the privacy page and the
 * account-removal screen. Each handler has the public void name(View) form that Android layout
 * onClick attributes call.
 */
package mm.qmt.com.spring.apage;

import android.os.Bundle;
import android.view.View;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.AgreementLinks;
import mm.qmt.com.spring.apage.nav.Navigation;

public class AboutActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("关于");
        setBackButton(R.string.bt_back, true);
    }


    public void xy_use(View v) {
        AgreementLinks.openXieyi(this);
    }

    public void xy_yinsi(View v) {
        AgreementLinks.openXieyiYinsi(this);
    }

    public void xy_zhuxiao(View v) {
        Navigation.openPersonDel(this);
    }
}
