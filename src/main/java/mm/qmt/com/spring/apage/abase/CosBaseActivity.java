/*
 * Activity that puts every subclass layout inside the content area of a fixed title-bar layout,
 * with back and forward buttons and a title text. onCreate paints the status bar white, builds the
 * frame in initViews and shows the forward button; the setContentView overrides depend on that
 * order. It also offers helpers for the registration and password screens, for sending an SMS code
 * request, and for a 60-second resend countdown on the send button, which onDestroy cancels.
 */
package mm.qmt.com.spring.apage.abase;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.net.user.SmsRequest;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.utils.statusbar.StatusBarUtils;

public class CosBaseActivity extends BaseActivity {
    private TextView titleView;
    private FrameLayout contentLayout;
    private Button backButton, forwardButton;
    /**
     * Holds the most recently started countdown, so that onDestroy can cancel it.
     */
    private CountDownTimer smsTimer;  // 短信验证码倒计时

    /**
     * 禁用发送按钮并启动60秒倒计时
     *
     * @param sendCodeBtn 发送验证码的按钮
     */
    public void startSmsCountdown(final Button sendCodeBtn) {
        // setClickable(false) only blocks clicks; onFinish restores clickability after the
        // countdown.
        sendCodeBtn.setClickable(false);
        // 60 s total with a 100 ms tick, so the label refreshes several times per second but
        // changes once per second.
        smsTimer = new CountDownTimer(60 * 1000, 100) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59,950 ms left shows "剩余59秒", and 999 ms shows
                // "剩余0秒" until onFinish.
                sendCodeBtn.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                sendCodeBtn.setText("发送验证码");
                sendCodeBtn.setClickable(true);
            }
        };
        smsTimer.start();
    }
    public void sendVerifyCode(String phone, String type) {
        // Builds a form-style body, for example phone 123 and type reg give "mob=123&stype=reg".
        String content = "mob=" + phone + "&stype=" + type;
        SmsRequest.loadSms(content, LoginUrls.sendUrl, this, this);
    }
    private void initViews() {
        // super.setContentView is called explicitly because this class overrides setContentView to
        // fill the content area, which would otherwise not exist yet.
        super.setContentView(R.layout.pub_title_t_hei);
        titleView = (TextView) findViewById(R.id.text_title);
        contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        backButton = (Button) findViewById(R.id.button_backward);
        forwardButton = (Button) findViewById(R.id.button_forward);
    }

    public void openRegister() {
        Navigation.openRegAlt(this);
    }

    public void openFindPwd() {
        Navigation.openFindPwd(this);
    }

    protected void setBackButton(int resid, boolean visible) {
        if (backButton != null) {
            if (visible) {
                // Zero or a negative resid clears the text, leaving a button with no label, for
                // example one that shows only its background icon.
                if (resid > 0) {
                    backButton.setText(resid);
                } else {
                    backButton.setText("");
                }
                backButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the title stays in
                // place.
                backButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void onBackClick(View v) {
        this.finish();
    }

    protected void setForwardButton(int resid, boolean visible) {
        if (forwardButton != null) {
            if (visible) {
                forwardButton.setVisibility(View.VISIBLE);
                // When visible, resid goes straight to setText without a check, so callers must
                // pass a real string resource.
                forwardButton.setText(resid);
            } else {
                forwardButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void onForwardClick(View v) {
        try {
            // The finishing guard keeps the contact dialog from opening on a closing window; any
            // other failure is printed.
            if (isFinishing()) {
                return;
            }
            TipsDialogs.showContactWeChatDialog(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        int vid = v.getId();
        // Dispatches by view id; any id other than the two title-bar buttons is ignored.
        switch (vid) {
            case R.id.button_backward:
                this.onBackClick(v);
                break;
            case R.id.button_forward:
                this.onForwardClick(v);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // This runs after BaseActivity has applied statusBar_color, so on API 21+ the bar ends
            // up white.
            getWindow().setStatusBarColor(Color.WHITE);
        }
        StatusBarUtils.setStatusBarDark(this);
        // initViews must run before setForwardButton and before any subclass calls setContentView,
        // because it assigns the button and content fields they use.
        initViews();
        setForwardButton(R.string.bt_kefu, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest timer is cancelled here; without this, its callbacks could still touch
        // the button after destruction.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
    }

    protected void onStart() {
        super.onStart();
    }

    // 以下三个setContentView方法不直接替换根布局，而是把内容放进标题栏基础布局中的内容区域，
    // 然后调用onContentChanged()通知内容已改变
    public void setContentView(int layoutResID) {
        // The content area is cleared first, so repeated calls replace the content and do not
        // stack it; the title bar itself is never replaced.
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout);
        // onContentChanged is the same callback the framework sends after a normal setContentView,
        // so overrides that look up views there still work.
        onContentChanged();
    }

    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        onContentChanged();
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, params);
        onContentChanged();
    }

    /**
     * titleView is only assigned in onCreate, so titles must be set after super.onCreate.
     */
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int textColor) {
        // Colors only the title text; the buttons keep their own color.
        titleView.setTextColor(textColor);
    }
}
