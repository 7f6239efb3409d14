/*
 * Profile screen. onCreate finds seven views, and showUserInfo fills six text fields from
 * UserSession and DeviceInfo. del_user opens the account-removal screen and set_qm opens the
 * settings screen.
 */
package mm.qmt.com.spring.apage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.utils.device.DeviceInfo;

public class PersonActivity extends UcBaseActivity {

    private Button bindButton;
    private TextView inviteCodeText, nicknameText, phoneText, androidText, brandText, promoterText;


    /**
     * Reads current session and device values on each call, so calling it again refreshes the
     * screen. The invite-code field shows the user id, and the promoter line shows "是" for VIP
     * users and "否" otherwise. The brand line joins two DeviceInfo values with an underscore.
     */
    protected void showUserInfo() {
        inviteCodeText.setText(UserSession.getUserId());
        nicknameText.setText(UserSession.getNickName());
        phoneText.setText(UserSession.getLoginName());
        androidText.setText(DeviceInfo.getOsVersion());
        brandText.setText(DeviceInfo.getBotNum()+"_"+ DeviceInfo.getUNum());
        promoterText.setText(UserSession.isVip() ? "是" : "否");
    }
    public void del_user(View v) {
        Navigation.openPersonDel(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_person);
        setTitle("个人信息");
        setBackButton(R.string.bt_back, true);
        inviteCodeText = findViewById(R.id.us_yqm);
        nicknameText = findViewById(R.id.us_nkname);
        phoneText = findViewById(R.id.us_phone);
        androidText = findViewById(R.id.us_andr);
        brandText = findViewById(R.id.us_brand);
        promoterText = findViewById(R.id.tgy);
        bindButton = findViewById(R.id.btn_bind);
        // All views must be found first, since showUserInfo writes to each of them.
        showUserInfo();
    }

    public void set_qm(View v) {
        Navigation.openSet(this);
    }
}
