/*
 * Drives the registration screen. onCreate binds the phone, code, two password, invite code and
 * agreement views, and LonClick routes sending a code, confirming, and opening the two agreement
 * pages through AgreementLinks. sendSmsCode validates only the phone and sets codeSent before
 * starting the countdown and send. confirmRegistration checks all five fields, then the agreement
 * box, then codeSent; only then does requestRegister post the form to RegisterRequest.
 */
package mm.qmt.com.spring.apage.alogin1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.CosBaseActivity;
import mm.qmt.com.spring.apage.nav.AgreementLinks;
import mm.qmt.com.spring.uc.net.user.RegisterRequest;
import mm.qmt.com.spring.uc.config3.LoginUrls;

public class RegActivity extends CosBaseActivity {

    private EditText phoneEdit;
    private Button sendButton;
    private String phone;
    private EditText codeEdit;
    private String code;
    private EditText repasswordEdit;
    private EditText repasswordEdit1;
    private EditText inviteEdit;
    private String inviteCode;
    private String password;
    private String password2;
    private CheckBox agreeCheckBox;
    /**
     * Becomes true once a valid phone was submitted for a code; confirmRegistration will not call
     * requestRegister until then.
     */
    private boolean codeSent = false;

    public void LonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                confirmRegistration();
                break;
            case R.id.btn_send:
                sendSmsCode();
                break;
            case R.id.tv_reg_xieyi:
                openUserAgreement();
                break;
            case R.id.tv_reg_xieyi_ys:
                openPrivacyPolicy();
                break;
        }
    }

    public void requestRegister(String phone, String password, String password2, String sms, String yqr) {
        // yqr may be empty because validateInviteCode accepts a blank code; zc is read from the
        // tg_type string resource, not from any field.
        String body = "mob=" + phone
                + "&pws=" + password
                + "&pws2=" + password2
                + "&sms=" + sms
                + "&yqr=" + yqr
                + "&zc=" + getString(R.string.tg_type);
        RegisterRequest.loadRegister(body, LoginUrls.regUrl, RegActivity.this, RegActivity.this);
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
            // The second argument is this screen's label; the reset screen passes its own label to
            // the same base method.
            sendVerifyCode(phone, "注册");
        } else {
            showMessageDialog(info);
        }
    }

    public void confirmRegistration() {
        boolean flag = false;
        String info = "输入的数据格式错误";
        phone = phoneEdit.getText().toString();
        password = repasswordEdit.getText().toString();
        password2 = repasswordEdit1.getText().toString();
        code = codeEdit.getText().toString();
        inviteCode = inviteEdit.getText().toString();

        // Every validator runs up front, and the message shown is the first failure in the order
        // phone, code, password, confirmation, invite code; for example, a bad password together
        // with a bad invite code reports only the password.
        String phoneMessage = FormValidator.validatePhone(phone);
        String passwordMessage = FormValidator.validateLoginPassword(password);
        // The confirmation is passed first so FormValidator compares it against the first
        // password.
        String password2Message = FormValidator.validateConfirmPassword(password2, password);
        String codeMessage = FormValidator.validateSmsCode(code);
        String inviteCodeMessage = FormValidator.validateInviteCode(inviteCode);

        if (phoneMessage.equals("1")) {
            if (codeMessage.equals("1")) {
                if (passwordMessage.equals("1")) {
                    if (password2Message.equals("1")) {
                        if (inviteCodeMessage.equals("1")) {
                            flag = true;
                        } else {
                            info = inviteCodeMessage;
                        }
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
            // The agreement box is checked before codeSent, so an unchecked box is reported even
            // when no code was requested.
            if (agreeCheckBox.isChecked()) {
                // 用户注册
                if (!codeSent) {
                    // Returning here leaves the form as typed, so the user can send a code and
                    // confirm again.
                    showMessageDialog("请发送短信验证码");
                    return;
                }
                requestRegister(phone, password, password2, code, inviteCode);

            } else {
                info = "必须同意协议才能登录";
                showMessageDialog(info);
            }
        } else {
            showMessageDialog(info);
        }
    }

    public void openUserAgreement() {
        // Both agreement handlers pass this activity to AgreementLinks and do nothing else.
        AgreementLinks.openXieyi(this);
    }

    public void openPrivacyPolicy() {
        AgreementLinks.openXieyiYinsi(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_reg);
        setTitle("注册");
        setBackButton(R.string.bt_back, true);

        // Every view the click handlers read is bound here, so LonClick and its handlers depend on
        // onCreate having run.
        sendButton = (Button) findViewById(R.id.btn_send);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        codeEdit = (EditText) findViewById(R.id.edt_code);
        inviteEdit = (EditText) findViewById(R.id.edt_yqm);
        repasswordEdit1 = (EditText) findViewById(R.id.edt_repassword1);
        repasswordEdit = (EditText) findViewById(R.id.edt_repassword);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_check_reg);
    }
}
