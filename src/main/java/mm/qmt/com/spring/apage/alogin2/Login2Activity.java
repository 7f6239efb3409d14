/*
 * Login screen that binds the mobile field, password field and show-password icon in onCreate,
 * then routes taps through loginClick by view id to registration, password recovery or the
 * password-visibility toggle.
 */
package mm.qmt.com.spring.apage.alogin2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.CosBaseActivity;
import mm.qmt.com.spring.uc.utils.ui.PasswordUtils;

public class Login2Activity extends CosBaseActivity {

    ImageView showPwdIcon;
    EditText passwordInput;
    EditText mobileInput;

    /**
     * 根据用户选择去注册/登录/找回密码
     */
    public void loginClick(View view) {
        // Branches on the tapped view's id, so one handler serves several views; an id matching no
        // branch does nothing.
        int id = view.getId();
        if (id == R.id.ureg) {
            openRegister();
        } else if (id == R.id.iv_show_pwd) {
            togglePassword();
        } else if (id == R.id.ufind) {
            openFindPwd();
        } else if (id == R.id.btn_login) {

        }
    }


    public void togglePassword() {
        try {
            // Any exception from the toggle is printed and swallowed, so a tap cannot crash the
            // screen.
            PasswordUtils.togglePasswordVisibility(passwordInput,showPwdIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_login2);
        setTitle("登录");
        // Views are looked up only after setContentView, because before it findViewById has no
        // hierarchy to search and returns null.
        showPwdIcon = findViewById(R.id.iv_show_pwd);
        passwordInput = findViewById(R.id.et_password);
        mobileInput = findViewById(R.id.et_mobile);
    }
}
