/*
 * Lists day-purchase offers from six parallel string lists and lets a tap on a row's button start
 * a purchase. getView binds the row text into list_ex_buytime_item and attaches a handler. When
 * phoneBound is 0 the handler offers phone binding; otherwise it calls purchase. purchase parses
 * the row and session values and shows a confirmation with no balance test, and confirming hands
 * off to SupportLinks.openBuyTime.
 */
package mm.qmt.com.spring.uc.purchase.days;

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
import mm.qmt.com.spring.apage.nav.SupportLinks;
import com.spring.app.UserSession;

public class DayPurchaseAdapter extends BaseAdapter {

    /**
     * Parallel by index: entry i in each list describes one offer, and purchase parses prices,
     * accountCounts, zsDays and paiCoins as integers.
     */
    private List<String> titles;
    private List<String> tips;
    private List<String> prices;
    private List<String> accountCounts;
    private List<String> zsDays;
    private List<String> paiCoins;
    private Context context;
    private Activity activity;
    private TextView statusView;

    HashMap<String,Boolean> selectedItems=new HashMap<String,Boolean>();
    /**
     * Assigned once in the constructor and read on each tap, so binding a phone later needs a new
     * adapter before purchases are allowed.
     */
    private int phoneBound=0;
    public DayPurchaseAdapter(TextView statusView,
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
    }

    /**
     * i must index every list; non-integer price, account count, zs day or pai coin text makes
     * Integer.valueOf throw before the dialog is built.
     */
    public void purchase(final int i){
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
        // There is no fallback here: a user id that is not a decimal integer throws
        // NumberFormatException, and no dialog appears.
        int intUserId = Integer.parseInt(userId);
        UserSession.storeLogin(context, userId);
        // Parsing still runs here, so a non-numeric value from UserSession.getCoinBalance() throws
        // before the dialog appears.
        balance = Integer.parseInt(UserSession.getCoinBalance());

        // Final copies for the anonymous listener, which captures them when the dialog is built.
        final int price1 = price;
        final int balance1 = balance;

        // No balance comparison happens, so this confirmation always shows; account count 30 with
        // price text "50" reads "购买30天，需要50元，确定购买吗？", quoting the price text as stored.
        String message = "购买" + accountCount + "天，需要" + priceText + "元，确定购买吗？";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String params = "&platid=" + 10000000 + "&gameid="+ 10000000 +"&level=" + 0
                        +"&gamename=" + 0 + "&discord=" + 1 +"&balance=" + balance1 + "&money=" + price1 + "&org_day="
                        + accountCount + "&zs_day=" + zsDay;
                // Confirming leaves the list and opens the buy-time page through SupportLinks with
                // the current activity.
                SupportLinks.openBuyTime(activity);
            }
        });
        // The cancel listener is empty, so the dialog simply closes.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();

    }


    @Override
    public int getCount() {
        // The row count follows titles only; a shorter companion list throws
        // IndexOutOfBoundsException in getView.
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
            // View.inflate is static, so the null reference is never dereferenced; this adapter
            // shares the list_ex_buytime_item layout with the coin adapter, so both depend on the
            // same ids.
            view = view.inflate(context, R.layout.list_ex_buytime_item, null);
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

        // Replaced on every bind, so a recycled row purchases the offer at its current position.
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
                    // A position of -1 ends the tap silently; other positions go to purchase.
                    if (i == -1) return;
                    purchase(i);
                }

            }
        });
        return view;
    }

}
