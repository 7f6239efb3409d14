/*
 * Fills a list of coin exchange offers from six parallel string lists, one row per index, and
 * turns a tap on a row's button into an exchange request. getView binds the row text and attaches
 * a click handler. That handler checks the phoneBound value fixed at construction and offers phone
 * binding when it is 0; otherwise it calls exchange. exchange parses the row's numbers and the
 * session coin balance, then shows either a recharge dialog or a confirmation whose positive
 * button sends the request through ExchangeRequest.loadExchange along with statusView and
 * totalView.
 */
package mm.qmt.com.spring.uc.exchange.coin;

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

public class CoinExchangeAdapter extends BaseAdapter {

    /**
     * Parallel lists indexed by row position, so entry i of each list describes the same offer;
     * prices, accountCounts, zsDays and paiCoins must hold decimal integer text because exchange
     * parses them.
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
     * Handed to ExchangeRequest.loadExchange when an exchange is confirmed; nothing in this
     * adapter writes to them.
     */
    private TextView statusView;
    private TextView totalView;

    HashMap<String,Boolean> selectedItems=new HashMap<String,Boolean>();
    /**
     * Read on every button tap but assigned only in the constructor, so a phone bound after the
     * adapter is built is seen only by a newly created adapter.
     */
    private int phoneBound=0;
    public CoinExchangeAdapter(TextView statusView,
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
     * Reads row i from every list, so i must be a valid index in all of them; Integer.valueOf
     * throws NumberFormatException for any non-integer price, account count, zs day or pai coin
     * text before any dialog opens.
     */
    public void exchange(final int i){
        String title = titles.get(i);
        String accountCountText = accountCounts.get(i);
        String priceText = prices.get(i);

        String zsDayText = zsDays.get(i);
        String paiCoin = paiCoins.get(i);

        int price = Integer.valueOf(priceText);
        final int accountCount = Integer.valueOf(accountCountText);
        final int zsDay = Integer.valueOf(zsDayText);
        final int paiCoinInt = Integer.valueOf(paiCoin);

        // 获取乐币余额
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
        // The comparison below uses this parsed value, so UserSession.getCoinBalance() must return a
        // decimal integer at this point.
        balance = Integer.parseInt(UserSession.getCoinBalance());

        // Copied into finals so the anonymous listener can capture them; the balance sent on
        // confirm is the one read here, not a fresh value from the moment the user taps OK.
        final int price1 = price;
        final int balance1 = balance;

        // The test is strictly greater, so an exact match still exchanges: balance 100 with price
        // 100 reaches the confirmation, while balance 80 with price 100 gets the recharge dialog
        // quoting 80 and 100.
        if (price1 > balance1) {
            String tipMessage = "当前共有" + balance1 + "乐币，兑换需要" + priceText + "乐币，乐币不足请先充值！";
            TipsDialogs.showRechargeDialog(context, activity, tipMessage);
        } else {
            // 具备兑换条件
            String message = "当前共有" + balance1 + "乐币，兑换需要" + priceText + "乐币，确定兑换吗？";
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // With balance 120, price 100, account count 30 and zs day 5 this builds
                    // "&platid=10000000&gameid=10000000&level=0&gamename=0&discord=1&balance=120&money=100&org_day=30&zs_day=5".
                    String params = "&platid=" + 10000000 + "&gameid="+ 10000000 +"&level=" + 0
                            +"&gamename=" + 0 + "&discord=" + 1 +"&balance=" + balance1 + "&money=" + price1 + "&org_day="
                            + accountCount + "&zs_day=" + zsDay;
                    // The "coin" tag and LoginUrls.dhUrl select this flow; the points adapter
                    // passes "jf" and LoginUrls.dhJfUrl through the same call.
                    ExchangeRequest.loadExchange(LoginUrls.dhUrl, params, statusView, totalView,
                            "coin", context, activity);
                }
            });
            // The cancel listener is empty, so the dialog just closes and no request is sent.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.show();
        }

    }


    @Override
    public int getCount() {
        // Row count comes from titles alone; getView reads the same index from the other five
        // lists, so a shorter list throws IndexOutOfBoundsException when that row is drawn.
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
            // View.inflate is static, so calling it through the null variable does not dereference
            // it; a recycled view skips this and is rebound below.
            view = view.inflate(context, R.layout.list_ex_buytime_item, null);
        }

        // Ids are looked up on every bind with no holder, so each must exist in
        // list_ex_buytime_item, or the setText calls below throw NullPointerException.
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

        // A new listener replaces the old one on every bind, so a recycled row acts on its current
        // position i rather than the one it was first built for.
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
                    // A position of -1 turns the tap into a no-op; any other position goes
                    // straight to exchange.
                    if (i == -1) return;
                    exchange(i);
                }

            }
        });
        return view;
    }
}
