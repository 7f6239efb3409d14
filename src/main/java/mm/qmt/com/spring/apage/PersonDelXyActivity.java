package mm.qmt.com.spring.apage;

import android.os.Bundle;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;

/**
 * The account deletion agreement.
 */
public class PersonDelXyActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_del_xy);
        setTitle("注销协议");
        setBackButton(R.string.bt_back, true);
    }
}
