/*
 * Points version of the exchange screen. bindPointsItems maps each productConfig.dialogItems entry
 * into six parallel string lists for a PointsExchangeAdapter, which also gets the points and time
 * TextViews. refreshTexts shows cached session values: points balance, time left, a device number
 * pair and the display name. refreshTimeDisplay then requests current values through
 * UserInfoRequest. Both run only from onCreate.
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
import mm.qmt.com.spring.uc.exchange.points.PointsExchangeAdapter;
import mm.qmt.com.spring.uc.update.model.ConfigInfo;
import mm.qmt.com.spring.uc.net.user.UserInfoRequest;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.ui.MyListView;
import mm.qmt.com.spring.uc.utils.device.DeviceInfo;

/**
 * Points-for-time counterpart of the coin exchange, reading productConfig.dialogItems; its data
 * loads once in onCreate, not on resume.
 */
public class ExchangeJfActivity extends UcBaseActivity {
    private MyListView listView;

    private TextView coinText, timeText, deviceText, uidText, rechargeText;
    private List<String> titles;
    private List<String> names;
    private List<String> costs;
    private List<String> days;
    private List<String> values;
    private List<String> extras;
    private PointsExchangeAdapter adapter;

    /**
     * Creates fresh empty lists; it must run before bindPointsItems, which appends to them.
     */
    public void initLists() {
        titles = new ArrayList<String>();
        names = new ArrayList<String>();
        costs = new ArrayList<String>();
        days = new ArrayList<String>();
        values = new ArrayList<String>();
        extras = new ArrayList<String>();
    }

    /**
     * Keeps the lists index-aligned, one entry per config item. For example, jfField1 7 and
     * jfField2 500 give the title "兑换7天，需500积分". An exception while reading the items is printed
     * and leaves the list view without an adapter.
     */
    public void bindPointsItems() {

        try {
            for (ConfigInfo info : MyApp.productConfig.dialogItems) {
                titles.add("兑换"+info.jfField1+"天，需" + info.jfField2 + "积分");
                names.add(info.jfField7);
                costs.add(info.jfField2 + "");
                days.add(info.jfField1 + "");
                values.add(info.jfField3 + "");
                extras.add(info.jfField4 + "");
            }
            adapter = new PointsExchangeAdapter(coinText, timeText, titles, names, costs, days, values, extras, 1, this, this);
            listView.setAdapter(adapter);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    protected void refreshTexts() {
        // Here coinText shows the points balance, not coins.
        coinText.setText(UserSession.getPointsBalance());
        timeText.setText(UserSession.getTimeLeft());
        // Joins two DeviceInfo values with an underscore, e.g. 3 and 12 give "3_12".
        deviceText.setText(DeviceInfo.getBotNum()+"_"+ DeviceInfo.getUNum());
        refreshUid();
    }


    public void refreshUid() {
        String showName = UserSession.getDisplayUser();
        uidText.setText(showName);
    }

    /**
     * Called once from onCreate, so returning to this screen does not fetch again.
     */
    public void refreshTimeDisplay() {
        UserInfoRequest.loadUserInfo(LoginUrls.timeUrl, coinText, timeText, this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_jf);
        setTitle("积分兑换时长");
        setBackButton(R.string.bt_back, true);

        listView = findViewById(R.id.dh_time);
        coinText = findViewById(R.id.ex_coin);
        timeText = findViewById(R.id.ex_time);
        deviceText = findViewById(R.id.ex_device);
        uidText = findViewById(R.id.ex_uid);
        rechargeText = findViewById(R.id.ex_chongzhi);
        // These calls rely on listView and the text views found above; refreshTexts also fills
        // uidText through refreshUid.
        initLists();
        bindPointsItems();
        refreshTexts();
        refreshTimeDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
