/*
 * Builds one list row per coin package from the config. bindCoinItems turns each
 * productConfig.hostItems entry into six parallel string lists. The CoinExchangeAdapter gets those
 * lists together with the coin and time TextViews. onCreate shows cached session values, and
 * onResume then requests fresh ones through PageLoader into the same two TextViews.
 */
package mm.qmt.com.spring.apage;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import com.spring.app.MyApp;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.exchange.coin.CoinExchangeAdapter;
import mm.qmt.com.spring.uc.update.model.ConfigInfoB;
import mm.qmt.com.spring.uc.fetch.page.PageLoader;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.ui.MyListView;

/**
 * Lists coin-for-time packages from productConfig.hostItems, and refreshes balance texts from
 * timeUrl on every resume.
 */
public class ExchangeCoinActivity extends UcBaseActivity {
    private MyListView listView;

    private TextView coinText, timeText, uidText, rechargeText;
    /**
     * The six lists are parallel: index i of each describes the same package, so they are always
     * appended together.
     */
    private List<String> titles;
    private List<String> names;
    private List<String> costs;
    private List<String> days;
    private List<String> amounts;
    private List<String> bonuses;
    private CoinExchangeAdapter adapter;

    /**
     * Must run before bindCoinItems, which appends into these lists.
     */
    public void initLists() {
        titles = new ArrayList<String>();
        names = new ArrayList<String>();
        costs = new ArrayList<String>();
        days = new ArrayList<String>();
        amounts = new ArrayList<String>();
        bonuses = new ArrayList<String>();
    }

    /**
     * For an item with extField1 30 and extField2 100, the title reads "购买30天，需100乐币". An
     * exception while reading the items is printed and leaves the list view without an adapter.
     */
    public void bindCoinItems() {

        try {
            for (ConfigInfoB info : MyApp.productConfig.hostItems) {
                titles.add("购买"+info.extField1+"天，需" + info.extField2 + "乐币");
                names.add(info.extField7);
                // Appending "" turns each field into a String, whatever its type.
                costs.add(info.extField2 + "");
                days.add(info.extField1 + "");
                amounts.add(info.extField3 + "");
                bonuses.add(info.extField4 + "");
            }
            adapter = new CoinExchangeAdapter(coinText, timeText, titles, names, costs, days, amounts, bonuses, 1, this, this);
            listView.setAdapter(adapter);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Fills the texts from values already held in UserSession, before refreshTimeDisplay runs from
     * onResume.
     */
    protected void refreshTexts() {
        coinText.setText(UserSession.getCoinBalance());
        timeText.setText(UserSession.getTimeLeft());
        refreshUid();
    }


    public void refreshUid() {
        String showName = UserSession.getDisplayUser();
        uidText.setText(showName);
    }

    /**
     * Called from onResume, so it runs on first display and again each time the user returns to
     * this screen.
     */
    public void refreshTimeDisplay() {
        PageLoader.load(LoginUrls.timeUrl, coinText, timeText, this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        setTitle("时长兑换");
        setBackButton(R.string.bt_back, true);
        listView = findViewById(R.id.dh_time);
        coinText = findViewById(R.id.ex_coin);
        timeText = findViewById(R.id.ex_time);
        uidText = findViewById(R.id.ex_uid);
        rechargeText = findViewById(R.id.ex_chongzhi);
        // initLists must come before bindCoinItems. Both rely on listView and the text views found
        // above, which the adapter is built with.
        initLists();
        bindCoinItems();
        refreshTexts();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTimeDisplay();
    }
}
