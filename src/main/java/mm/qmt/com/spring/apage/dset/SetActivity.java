package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseSetActivity;

/**
 * Settings: every setting handler of UcBaseSetActivity as a button.
 */
public class SetActivity extends UcBaseSetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        setTitle("设置");
        setBackButton(R.string.bt_back, true);
    }
}
