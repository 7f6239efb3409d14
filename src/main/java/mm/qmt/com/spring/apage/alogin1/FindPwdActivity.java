/*
 * Drives a password-reset screen: onCreate binds the phone, SMS code and two password fields, and
 * LonClick routes the send and confirm buttons. sendSmsCode checks only the phone with
 * FormValidator and, when it passes, sets codeSent before calling startSmsCountdown and
 * sendVerifyCode. confirmReset reads all four fields, reports the first validator message that is
 * not "1", and refuses to submit until codeSent is set. submitReset then joins the values into a
 * key=value body and hands it to PasswordRequest.
 */
package mm.qmt.com.spring.apage.alogin1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.CosBaseActivity;
import mm.qmt.com.spring.uc.net.user.PasswordRequest;
import mm.qmt.com.spring.uc.config3.LoginUrls;

public class FindPwdActivity extends CosBaseActivity {

    private EditText phoneEdit;
    private Button sendButton;
    private String phone;
    private EditText codeEdit;
    private String code;
    private EditText repasswordEdit;
    private EditText repasswordEdit1;
    private String password;
    private String password2;
    /**
     * Set by sendSmsCode once the phone passes validation; confirmReset checks it, so a reset
     * cannot be submitted before a code was requested.
     */
    private boolean codeSent = false;

    public void LonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                confirmReset();
                break;
            case R.id.btn_send:
                sendSmsCode();
                break;
        }
    }

    public void submitReset(String phone, String password, String password2, String sms) {
        // Values are concatenated exactly as typed, after confirmReset has validated each one.
        String body = "mob=" + phone
                + "&pws=" + password
                + "&pws2=" + password2
                + "&sms=" + sms;
        PasswordRequest.loadPassword(body, LoginUrls.pwdUrl, FindPwdActivity.this, FindPwdActivity.this);
    }

    public void sendSmsCode() {
        boolean flag = false;
        String info = "输入的数据格式错误";
        phone = phoneEdit.getText().toString();
        String phoneMessage = FormValidator.validatePhone(phone);
        if (phoneMessage.equals("1")) {
            flag = true;
        } else {
            info = phoneMessage;
        }
        // 保证每个条件都成立
        if (flag) {
            // 向手机号发送短信验证码
            codeSent = true;
            startSmsCountdown(sendButton);
            sendVerifyCode(phone, "改密");

        } else {
            showMessageDialog(info);
        }
    }


    public void confirmReset() {
        boolean flag = false;
        String info = "输入的数据格式错误";
        phone = phoneEdit.getText().toString();
        password = repasswordEdit.getText().toString();
        password2 = repasswordEdit1.getText().toString();
        code = codeEdit.getText().toString();

        // All four validators run before any branch, but only the first failure in the order
        // phone, code, password, confirmation is shown; for example, an empty phone hides a wrong
        // code.
        String phoneMessage = FormValidator.validatePhone(phone);
        String passwordMessage = FormValidator.validateLoginPassword(password);
        // The confirmation field goes first so FormValidator can also require it to equal the new
        // password.
        String password2Message = FormValidator.validateConfirmPassword(password2, password);
        String codeMessage = FormValidator.validateSmsCode(code);

        if (phoneMessage.equals("1")) {
            if (codeMessage.equals("1")) {
                if (passwordMessage.equals("1")) {
                    if (password2Message.equals("1")) {
                        flag = true;
                    } else {
                        info = password2Message;
                    }
                } else {
                    info = passwordMessage;
                }
            } else {
                info = codeMessage;
            }
        } else {
            info = phoneMessage;
        }

        // 保证每个条件都成立
        if (flag) {
            // 确认重置密码
            if (!codeSent) {
                showMessageDialog("请发送短信验证码");
                return;
            }
            submitReset(phone, password, password2, code);
        } else {
            showMessageDialog(info);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_find_pwd);
        setTitle("修改密码");
        setBackButton(R.string.bt_back, true);

        sendButton = (Button) findViewById(R.id.btn_send);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        codeEdit = (EditText) findViewById(R.id.edt_code);
        repasswordEdit = (EditText) findViewById(R.id.edt_repassword);
        repasswordEdit1 = (EditText) findViewById(R.id.edt_repassword1);

    }
}
