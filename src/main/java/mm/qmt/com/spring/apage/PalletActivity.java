/*
 * Wallet screen. onCreate shows the cached coin and points balances from UserSession. Each
 * onResume calls loadBalances, which sends "uid=<id>" to palletUrl and hands both TextViews to
 * CoinRequest.loadCoinDual. The click handlers open the recharge, coin exchange, points detail and
 * points exchange screens. uctg opens the promoter page only for VIP users.
 */
package mm.qmt.com.spring.apage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.apage.nav.SupportLinks;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.net.user.CoinRequest;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import com.spring.uc.ui.dialog.TipsDialogs;

public class PalletActivity extends UcBaseActivity {
    private String uid,balance,points;
    private TextView balanceText,pointsText;

    /**
     * Called from onResume, which runs after onCreate has set uid, so the query carries the user
     * id from the first call.
     */
    public void loadBalances() {

        CoinRequest.loadCoinDual("uid=" + uid, LoginUrls.palletUrl, balanceText,pointsText, this, this);

    }
/*
 * 乐币充值
 */
    public void czcoin(View v) {
        SupportLinks.openBuyCoin(this);
    }
/*
 * 乐币兑换
 */
    public void dhcoin(View v) {
        Navigation.openExchangeCoin(this);
    }
  /*
 * 积分明细
 */
    public void jfdetail(View v) {
        SupportLinks.openJfdetail(this);
    }
/*
 * 积分兑换会员 兑换
 */
    public void jfdh(View v) {
        Navigation.openExchangeJf(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_pallet);
        setTitle("钱包");
        setBackButton(R.string.bt_back, true);
        balanceText = findViewById(R.id.tv_money);
        pointsText = findViewById(R.id.tv_jf);
        uid = UserSession.getUserId(); //当前用户的id
        balance = UserSession.getCoinBalance();//获取乐币
        balanceText.setText(balance);
        //获取积分
        points = UserSession.getPointsBalance();
        pointsText.setText(points);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBalances();
    }

    /*
     * 推广专员必须开通之后才能显示
     */
    public void uctg(View v) {
        if (UserSession.isVip()) {
            SupportLinks.openUctg(this);
        } else {
            // Non-VIP users get this notice in place of the promoter page.
            TipsDialogs.showConfirmDialog(this, "仅对平台的推广伙伴开放！\n可联系客服进行申请！");
        }
    }
}
