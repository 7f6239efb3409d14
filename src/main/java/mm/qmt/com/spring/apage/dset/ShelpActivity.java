/*
 * Shows the activity_ml_shelp layout under the title 帮助 and answers its buttons. Each handler
 * passes the activity to one SupportLinks opener, or, for sendlog, to LogShareUtils.shareLog. No
 * state is kept, and no handler reads its View argument.
 */
package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;
import android.view.View;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.SupportLinks;
import com.spring.uc.utils.share.LogShareUtils;

public class ShelpActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ml_shelp);
        setTitle("帮助");
        setBackButton(R.string.bt_back, true);
    }

    /**
     * 功能介绍
     */
    public void use_hp_web(View v) {
        SupportLinks.openHelp(this);
    }

    /**
     * 在线客服
     */
    public void lxkf_web(View v) {
        SupportLinks.openKefu(this);
    }

    /**
     * 意见反馈
     */
    public void fankui(View v) {
        SupportLinks.openFeedback(this);
    }

    /**
     * 关于软件信息
     */
    public void abouts(View v) {
        SupportLinks.openAboutMe(this);

    }

    /**
     * 数据共享
     */
    public void sendlog(View v) {
        // The activity is passed as both arguments of shareLog.
        LogShareUtils.shareLog(this, this);
    }

    public void dingzhi(View v) {
        SupportLinks.openDingzhi(this);
    }
}
