/*
 * Shows a list of points exchange offers from six parallel string lists and lets a tap on a row's
 * button start a points exchange. getView binds each row and wires a click handler that either
 * asks the user to bind a phone, when phoneBound is 0, or calls exchange. exchange parses the row
 * values and the session points balance. If the balance is too low it shows a close-only dialog;
 * otherwise a confirmation sends the request to LoginUrls.dhJfUrl through
 * ExchangeRequest.loadExchange, passing statusView and totalView along.
 */
package mm.qmt.com.spring.uc.exchange.points;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.net.user.ExchangeRequest;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import com.spring.uc.ui.dialog.TipsDialogs;

public class PointsExchangeAdapter extends BaseAdapter {

    /**
     * Entry i of each list belongs to the same offer; prices, accountCounts, zsDays and paiCoins
     * are parsed as integers, so they must hold decimal digits.
     */
    private List<String> titles;
    private List<String> tips;
    private List<String> prices;
    private List<String> accountCounts;
    private List<String> zsDays;
    private List<String> paiCoins;
    private Context context;
    private Activity activity;
    /**
     * Given to ExchangeRequest.loadExchange on confirm; this adapter never writes to them itself.
     */
    private TextView statusView;
    private TextView totalView;

    HashMap<String,Boolean> selectedItems=new HashMap<String,Boolean>();
    /**
     * Set only in the constructor and read on each tap, so a later phone binding takes effect only
     * in a new adapter instance.
     */
    private int phoneBound=0;

    public PointsExchangeAdapter(TextView statusView,
                                 TextView totalView,
                                 List<String> titles,
                               List<String> tips,
                               List<String> prices,
                               List<String> accountCounts,
                                List<String> zsDays,
                                List<String> paiCoins,
                               int phoneBound,
                               Context context,
                               Activity activity) {
        this.titles = titles;
        this.tips = tips;
        this.prices = prices;
        this.accountCounts = accountCounts;
        this.zsDays = zsDays;
        this.paiCoins = paiCoins;
        this.context = context;
        this.activity = activity;
        this.phoneBound = phoneBound;
        this.statusView = statusView;
        this.totalView = totalView;
    }

    /**
     * Index i must be valid for every list; any non-integer price, account count, zs day or pai
     * coin makes Integer.valueOf throw before a dialog appears.
     */
    public void exchange(final int i) {
        String title = titles.get(i);
        String accountCountText = accountCounts.get(i);
        String priceText = prices.get(i);
        String zsDayText = zsDays.get(i);
        String paiCoin = paiCoins.get(i);

        int price = Integer.valueOf(priceText);
        final int accountCount = Integer.valueOf(accountCountText);
        final int zsDay = Integer.valueOf(zsDayText);
        final int paiCoinInt = Integer.valueOf(paiCoin);

        // 获取积分余额
        int balance = 0;
        String userId = UserSession.getUserId();
        // A non-numeric nick leaves intUserId at 0.
        int intUserId = 0;
        try {
            intUserId = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            intUserId = 0;
        }

        UserSession.storeLogin(context, userId);
        // The points balance is parsed from UserSession.getPointsBalance(), so that value must be a
        // decimal integer.
        balance = Integer.parseInt(UserSession.getPointsBalance());

        // Final copies let the listener capture them; the balance sent is the one read at dialog
        // creation, not at the moment of confirming.
        final int price1 = price;
        final int balance1 = balance;
        // Equal values pass: points 200 with price 200 reach the confirmation, while points 150
        // with price 200 get the close dialog quoting 150 and 200.
        if (price1 > balance1) {
            String tipMessage = "当前共有" + balance1 + "积分，兑换需要" + priceText + "积分，【积分不足】无法兑换！";
            // Unlike the coin adapter, which offers recharge through showRechargeDialog, a
            // shortfall here only shows a dialog to close.
            TipsDialogs.showCloseDialog(context, activity, tipMessage);
        } else {
            // 具备兑换条件
            String message = "当前共有" + balance1 + "积分，兑换需要" + priceText + "积分，确定兑换吗？";
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Balance 300, price 200, account count 7 and zs day 1 give
                    // "&platid=10000000&gameid=10000000&level=0&gamename=0&discord=1&balance=300&money=200&org_day=7&zs_day=1".
                    String params = "&platid=" + 10000000 + "&gameid="+ 10000000 +"&level=" + 0
                            +"&gamename=" + 0 + "&discord=" + 1 +"&balance=" + balance1 + "&money=" + price1 + "&org_day="
                            + accountCount + "&zs_day=" + zsDay;
                    // The "jf" tag and dhJfUrl separate this from the coin flow, which sends
                    // "coin" to dhUrl with the same parameter string.
                    ExchangeRequest.loadExchange(LoginUrls.dhJfUrl, params, statusView, totalView, "jf", context, activity);
                }
            });
            // Empty listener: cancelling closes the dialog without a request.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.show();
        }

    }

    @Override
    public int getCount() {
        // titles alone sets the row count, so each of the other lists must be at least as long or
        // getView throws IndexOutOfBoundsException.
        return titles.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The static View.inflate is reached through the null variable without dereferencing
            // it; this row uses list_ex_jftime_item, which must contain every id looked up below.
            view = view.inflate(context, R.layout.list_ex_jftime_item, null);
        }

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_radio_text);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price_text);
        TextView tvAcountCount = (TextView)view.findViewById(R.id.tv_acount_text);
        TextView tvTip = (TextView) view.findViewById(R.id.tip);
        TextView tvZsDay = (TextView)view.findViewById(R.id.ex_zs_day);
        TextView tvExZsCoin = (TextView)view.findViewById(R.id.ex_zs_coin);
        TextView tvPaiCoin = (TextView)view.findViewById(R.id.ex_pai_coin);
        Button rbRadioButton = (Button) view.findViewById(R.id.rb_radio_button);

        tvTitle.setText(titles.get(i));
        tvPrice.setText(prices.get(i));
        tvAcountCount.setText(accountCounts.get(i));
        tvTip.setText(tips.get(i));
        tvZsDay.setText(zsDays.get(i));
        tvPaiCoin.setText(paiCoins.get(i));

        // Reassigned on every bind, so a recycled row's button always uses the position it is
        // currently showing.
        rbRadioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 先进行手机号码绑定验证
                if (phoneBound == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("检测到您当前未绑定手机号码，请先绑定手机号码，再购买！");
                    builder.setPositiveButton("绑定手机", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Navigation.openReg(activity);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    builder.show();
                } else {
                    // Position -1 is ignored; any other position calls exchange.
                    if (i == -1) return;

                    exchange(i);
                }
            }
        });

        return view;
    }
}
