package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;
import android.view.View;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseSetActivity;
import mm.qmt.com.spring.apage.nav.Navigation;

/**
 * Permission settings: overlay, screen capture, notifications, storage and anti-kill.
 */
public class SetOptActivity extends UcBaseSetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_opt);
        setTitle("权限设置");
        setBackButton(R.string.bt_back, true);
    }

    public void toscreen(View v) {
        Navigation.openMedia(this);
    }
}
