/*
 * Drives the login screen: onCreate binds the username and password fields, and LonClick routes
 * login and the links to the password-reset and registration pages. submitLogin validates both
 * fields with FormValidator before requestLogin posts them.
 */
package mm.qmt.com.spring.apage.alogin1;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.CosBaseActivity;
import mm.qmt.com.spring.uc.net.user.LoginInfoRequest;
import mm.qmt.com.spring.uc.config3.LoginUrls;

public class LoginActivity extends CosBaseActivity {

    private EditText usernameEdit;
    private EditText passwordEdit;
    private String username;
    private String password;


    /**
     * Views without a matching id fall to the default branch and are ignored.
     */
    public void LonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.tv_find_pwd:
                openFindPwd();
                break;
            case R.id.tv_reg:
                openRegister();
                break;
            default:
                break;

        }
    }

    public void requestLogin(String username, String password) {
        // The username is sent as mob because submitLogin validated it as a phone number; the
        // activity is passed as both of the last two arguments to LoginInfoRequest.
        String body = "mob=" + username
                + "&pws=" + password;
        LoginInfoRequest.loadLoginInfo(body, LoginUrls.loginUrl, LoginActivity.this, LoginActivity.this);
    }

    public void submitLogin() {
        boolean flag = false;
        String info = "输入的数据格式错误";
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        // Both validators run; the phone message is shown when both fail, and the password message
        // only when the phone passes.
        String usernameMessage = FormValidator.validatePhone(username);
        String passwordMessage = FormValidator.validateLoginPassword(password);
        if (usernameMessage.equals("1")) {
            if (passwordMessage.equals("1")) {
                flag = true;
            } else {
                info = passwordMessage;
            }
        } else {
            info = usernameMessage;
        }
        // 保证每个条件都成立
        if (flag) {
            // 用户登录
            requestLogin(username, password);

        } else {
            showMessageDialog(info);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_login);
        setTitle("登录");
        usernameEdit = (EditText) findViewById(R.id.edit_username);
        passwordEdit = (EditText) findViewById(R.id.edit_userpass);

    }
}
