package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseSetActivity;

/**
 * Common questions, with support and more help.
 */
public class QustActivity extends UcBaseSetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qust);
        setTitle("常见问题");
        setBackButton(R.string.bt_back, true);
    }
}
