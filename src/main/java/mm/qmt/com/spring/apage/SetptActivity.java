package mm.qmt.com.spring.apage;

import android.os.Bundle;
import android.view.View;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;

/**
 * The per-platform setup steps of the usage guide: screen capture, overlay and anti-kill.
 */
public class SetptActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpt);
        setTitle("平台设置");
        setBackButton(R.string.bt_back, true);
    }

    public void tomedia(View v) {
        Navigation.openMedia(this);
    }

    public void toxfc(View v) {
        Navigation.openSetXfc(this);
    }

    public void toshantui(View v) {
        Navigation.openSetShantui(this);
    }
}
