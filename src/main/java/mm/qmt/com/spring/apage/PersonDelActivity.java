package mm.qmt.com.spring.apage;

import android.os.Bundle;
import android.view.View;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.uc.ui.dialog.TipsDialogs;

/**
 * Account deletion: the notice, the deletion agreement, and the request, which support handles.
 */
public class PersonDelActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_del);
        setTitle("注销账号");
        setBackButton(R.string.bt_back, true);
    }

    public void delxy(View v) {
        Navigation.openPersonDelXy(this);
    }

    public void delconfirm(View v) {
        TipsDialogs.showServiceAndCustomDialog(this, "注销账号需核实身份，请联系客服办理！", this);
    }
}
